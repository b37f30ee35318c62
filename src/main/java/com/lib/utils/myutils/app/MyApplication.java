/*
 * Holds the process-wide application object: onCreate stores it for getInstance, starts xUtils and
 * passes the private files dir to ContentData.initDirs. getInstance returns null until onCreate
 * has run. The activity list changes only when activities call addActivity and removeActivity
 * themselves.
 */
package com.lib.utils.myutils.app;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.lib.utils.myutils.util.ContentData;

import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up xUtils and the app's folders, and keeps the open activities.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public boolean isLoging = false;
    public RequestQueue requestQueue;
    private List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ContentData.initDirs(getFilesDir());
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
