package com.baidu.searchbox.discovery.novel;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.novel.detail.EvaluateScriptRunnable;

/**
 * The second page's check when it comes back: a recharge page it opened and that closed since
 * leaves its callback's name; the page's callback is then told true, once. (Saved under its
 * synthetic name, as EvaluateScriptRunnable names it.)
 */
public class DiscoveryNovelSecondActivity$1 implements Runnable {
    public final DiscoveryNovelSecondActivity this$0;

    public DiscoveryNovelSecondActivity$1(DiscoveryNovelSecondActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this$0);
        if (prefs.getBoolean("key_buy_more_callback", false)) {
            prefs.edit().putBoolean("key_buy_more_callback", false).apply();
            this$0.runOnUiThread(new EvaluateScriptRunnable(this, prefs.getString("key_buy_more_callback_name", ""), true));
        }
    }
}
