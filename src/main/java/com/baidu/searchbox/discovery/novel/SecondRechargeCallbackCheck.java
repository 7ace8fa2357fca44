package com.baidu.searchbox.discovery.novel;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.novel.detail.EvaluateScriptRunnable;

/**
 * The second page's check when it comes back: a recharge page it opened and that closed since
 * leaves its callback's name; the page's callback is then told true, once.
 */
public class SecondRechargeCallbackCheck implements Runnable {
    public final DiscoveryNovelSecondActivity activity;

    public SecondRechargeCallbackCheck(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("key_buy_more_callback", false)) {
            prefs.edit().putBoolean("key_buy_more_callback", false).apply();
            activity.runOnUiThread(new EvaluateScriptRunnable(this, prefs.getString("key_buy_more_callback_name", ""), true));
        }
    }
}
