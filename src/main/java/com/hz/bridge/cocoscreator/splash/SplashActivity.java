/*
 * Launch screen that tries to show a splash ad, then shows the wallow layout for two seconds, then
 * starts the Cocos main activity. Control moves through messages on a main-thread Handler: ad
 * loading starts 500 ms after creation, a 3 s timeout starts with the load, and the jump to main
 * follows 2 s after the wallow layout appears. The static launchTime and shouldShowAd are shared
 * by every instance in the process. A relaunch within a minute of the last recorded launch goes
 * straight to main, and the wallow layout is shown at most once per process.
 */
package com.hz.bridge.cocoscreator.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.error2.AdStatus;
import com.hz.ad.sdk.ads.banner.AdListener;
import com.hz.bridge.cocoscreator.R;
import com.hz.sdk.core.utils.LogUtils;

import app.ads.wrapper.proxy.SplashAd;

public class SplashActivity extends Activity {

    private int MSG_LOAD_AD = 200;
    private int MSG_AD_TIMEOUT = 201;
    private int MSG_JUMP_MAIN = 202;
    private SplashAd splashAd;
    private FrameLayout adContainer;
    private static boolean shouldShowAd = true;
    private static long launchTime;
    /**
     * 60 000 ms window during which a new launch skips the ad.
     */
    private static long LAUNCH_TIMEOUT_MS = 60 * 1000;

    /**
     * Bound to the main looper, so the message handling that swaps layouts and starts activities
     * runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_AD) {
                loadAd();
            } else if (msg.what == MSG_AD_TIMEOUT) {
                showWallow();
            } else if (msg.what == MSG_JUMP_MAIN) {
                jumpToMain();
            }
        }
    };

    private void loadAd() {
        // The timeout is queued before the container check, so even with no container the flow
        // reaches showWallow about 3 s later.
        handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 3000);

        if (adContainer == null) {
            LogUtils.log("[开屏广告], ad container is null");
            return;
        }
        splashAd = new SplashAd(this, "", "");
        splashAd.setAdListener(new AdListener() {

            @Override
            public void onNoAdError(AdStatus adStatus) {
                LogUtils.log("[开屏广告], onNoAdError, adError: " + adStatus.getMessage());
                // Cancelling the timeout keeps it from calling showWallow a second time.
                handler.removeMessages(MSG_AD_TIMEOUT);
                showWallow();
            }

            @Override
            public void onAdClick() {
                // empty impl
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                LogUtils.log("[开屏广告], onAdShow");
            }

            @Override
            public void onAdLoadError(AdStatus adStatus) {
                // empty impl
            }

            @Override
            public void onAdComplete() {
                // empty impl
            }

            @Override
            public void onAdLoaded(boolean fetchDelayByLoad) {
                LogUtils.log("[开屏广告], onAdLoaded");
                // Once the ad is loaded the timeout no longer applies; leaving the ad then depends
                // on onAdDismiss.
                handler.removeMessages(MSG_AD_TIMEOUT);
                splashAd.showAd(adContainer);
            }

            @Override
            public void onAdDismiss() {
                LogUtils.log("[开屏广告], onAdDismiss");
                showWallow();
            }
        });
        splashAd.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Within the timeout of the last launch: skip the splash ad
        if (!isLaunchExpired()) {
            jumpToMain();
        } else {
            // Records this launch so that a relaunch within LAUNCH_TIMEOUT_MS skips the ad.
            setLaunchTime(System.currentTimeMillis());

            setContentView(R.layout.hz_activity_splash);
            adContainer = findViewById(R.id.adContainer);
            handler.sendEmptyMessageDelayed(MSG_LOAD_AD, 500);
        }
    }

    public static boolean isLaunchExpired() {
        // launchTime starts at 0, so on the first launch the difference is the whole epoch time
        // and the ad path is taken; Math.abs makes a recorded time more than a minute in the
        // future count as expired too.
        return Math.abs(System.currentTimeMillis() - launchTime) > LAUNCH_TIMEOUT_MS;
    }

    private void showWallow() {
        try {
            if (shouldShowAd) {
                // Cleared before anything else, so every later call in this process takes the else
                // branch and jumps straight to main.
                shouldShowAd = false;
                if (splashAd != null) {
                    splashAd.destroy();
                }
                setContentView(R.layout.hz_activity_wallow);
                handler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 2000);
            } else {
                jumpToMain();
            }
        } catch (Throwable e) {
            LogUtils.e("[开屏广告] 跳转失败", e);
        }
    }

    private void jumpToMain() {
        try {
            // finish only marks the activity to close, so startActivity below still runs from this
            // instance.
            finish();
            // Loaded by name, so any failure is caught and logged below rather than stopping the
            // build.
            Class<?> clazz = Class.forName("org.cocos2dx.javascript.AppActivity");
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e("[开屏广告] 跳转失败", e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Drops every pending load, timeout and jump message so none fires after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    public static void setLaunchTime(long launchTime) {
        SplashActivity.launchTime = launchTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses, so they do not close the splash
        // screen while it runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
