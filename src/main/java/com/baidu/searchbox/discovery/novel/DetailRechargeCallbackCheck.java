package com.baidu.searchbox.discovery.novel;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.novel.detail.DetailSyncTask;

/**
 * The detail screen's check when it comes back: a recharge page the detail page opened
 * (openBeanRechargePage) and that closed since (closeBeanRechargePage) leaves its callback's name;
 * the page's callback is then told true, once.
 */
public class DetailRechargeCallbackCheck implements Runnable {
    public final DiscoveryNovelDetailActivity activity;

    public DetailRechargeCallbackCheck(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("key_buy_more_callback", false)) {
            prefs.edit().putBoolean("key_buy_more_callback", false).apply();
            activity.runOnUiThread(new DetailSyncTask(this, prefs.getString("key_buy_more_callback_name", ""), true));
        }
    }
}
