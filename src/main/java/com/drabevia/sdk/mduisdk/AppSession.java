package com.drabevia.sdk.mduisdk;

import android.content.Context;

/**
 * The CPA task being tried in this run (one at a time); an empty AppInfo when none.
 */
public class AppSession {

    private static AppInfo current = new AppInfo();

    public static synchronized AppInfo getCurrent() {
        return current;
    }

    public static synchronized void setCurrent(Context context, AppInfo appInfo) {
        current = appInfo == null ? new AppInfo() : appInfo;
    }
}
