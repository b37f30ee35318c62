package com.lib.utils.myutils.myVolleyUtils;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

public class MyVolleyTools {
    /**
     * Cache key of a query: the user's uid, the url and the params sorted by name, so the same
     * query of the same user always gets the same key whatever the map's order.
     */
    public static String initParmas(SharedPreferences userSPF, String url, Map<String, String> params) {
        StringBuilder key = new StringBuilder(userSPF.getString("uid", "")).append('|').append(url);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return key.toString();
    }
}
