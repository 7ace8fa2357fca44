package com.hz.bridge.cocoscreator;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.lang.ref.WeakReference;

/**
 * The game's activity for the bridges, and the threads they use: the UI thread, and the game
 * (GL) thread where scripts are evaluated, which is the main thread here.
 */
public class ActivityHolder {

    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static void runOnUiThread(Runnable runnable) {
        Activity a = getActivity();
        if (a != null) {
            a.runOnUiThread(runnable);
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnGameThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnGlThread(Runnable runnable) {
        runOnGameThread(runnable);
    }

    public static void evaluateJs(final String script) {
        runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
