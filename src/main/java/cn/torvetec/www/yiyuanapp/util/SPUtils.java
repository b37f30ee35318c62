package cn.torvetec.www.yiyuanapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small text values kept across starts in one preferences file.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, String.valueOf(object));
        editor.apply();
    }

    /**
     * The stored text, or defaultObject when nothing is stored under the key.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, (String) defaultObject);
    }
}
