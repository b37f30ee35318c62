/*
 * Lazily created singleton that caches SharedPreferences by file name, so repeated lookups of
 * NAME_USER or NAME_BASEDATA return the same object.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ConfigSPF {

	private static ConfigSPF configSPF = null;
	private Context mContext = null;
	private Map<String, SharedPreferences> spfMap = new HashMap<>();

	// 用户信息记录
	public static final String NAME_USER = "user";
	// 基础信息记录
	public static final String NAME_BASEDATA = "baseData";

	private ConfigSPF() {

	}

	public static ConfigSPF getInstance() {
		if (configSPF == null)
			configSPF = new ConfigSPF();
		return configSPF;
	}

	/**
	 * 获取SharedPreferences配置存储
	 * 
	 * @param context
	 * @param spfName
	 * @return
	 */
	public SharedPreferences getConfigSPF(Context context, String spfName) {
		SharedPreferences preferences;
		// The context is used only on the first lookup of a name. Later calls return the cached
		// instance whatever context they pass, including null.
		if (spfMap.containsKey(spfName)) {
			preferences = spfMap.get(spfName);
		} else {
			// MODE_PRIVATE limits the file to the calling app.
			preferences = context.getSharedPreferences(spfName, Context.MODE_PRIVATE);
			spfMap.put(spfName, preferences);
		}
		return preferences;
	}
}
