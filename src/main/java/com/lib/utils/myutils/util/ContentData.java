/*
 * Holds static values shared across the app. These are four folder paths under a given root, which
 * initDirs creates and fills in, plus a date format, a version code, and helpers for the context's
 * class name and network state. The paths stay empty strings until initDirs runs, so any code that
 * builds files from them must come after that call.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * App-wide folders and values. The folders live under the app's files dir and are set by
 * MyApplication at start.
 */
public class ContentData {
    public static String BASE_PICS = "";
    public static String BASE_SUBJECT_DB = "";
    public static String BASE_LOG = "";
    public static String BASE_MAIN_LOG = "";
    public static int myAppVerCode = 0;
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void initDirs(File root) {
        BASE_PICS = mkdir(root, "pics");
        BASE_SUBJECT_DB = mkdir(root, "db");
        BASE_LOG = mkdir(root, "log");
        BASE_MAIN_LOG = mkdir(root, "mainlog");
    }

    private static String mkdir(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getRunningActivityName(Context context) {
        return context.getClass().getName();
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
