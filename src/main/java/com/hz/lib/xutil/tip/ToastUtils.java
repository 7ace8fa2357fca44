package com.hz.lib.xutil.tip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.lib.xutil.XUtil;

/**
 * Toasts shown on the main thread, whatever thread asks.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    private static void show(final Context context, final CharSequence msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void toast(CharSequence msg) {
        show(XUtil.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(XUtil.getContext().getString(resId));
    }

    public static void toast(CharSequence msg, int duration) {
        show(XUtil.getContext(), msg, duration);
    }

    public static void toast(Context context, CharSequence msg) {
        show(context == null ? XUtil.getContext() : context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence msg) {
        toast(msg);
    }

    public static void show(Context context, CharSequence msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, CharSequence msg, int duration) {
        show(context == null ? XUtil.getContext() : context, msg, duration);
    }

    /**
     * A toast at the given gravity.
     */
    public static void showToast(final CharSequence msg, final int gravity, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(XUtil.getContext().getApplicationContext(), msg, duration);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void showToastWhenReady(CharSequence msg) {
        toast(msg);
    }

    /**
     * A long toast.
     */
    public static void toastBig(Context context, CharSequence msg) {
        show(context == null ? XUtil.getContext() : context, msg, Toast.LENGTH_LONG);
    }

    /**
     * A reward toast: the title and the amount gained, with one + before it (callers give "+100金币"
     * or "100金币").
     */
    public static void toastReward(Context context, CharSequence title, CharSequence reward) {
        show(context == null ? XUtil.getContext() : context,
                (title + (String.valueOf(reward).startsWith("+") ? " " : " +") + reward).trim(), Toast.LENGTH_LONG);
    }

    /**
     * A reward toast of a kind (iconRes: coin or cash art). A system toast carries text only, so
     * the kind's art is not drawn.
     */
    public static void toastReward(int iconRes, CharSequence title, CharSequence reward) {
        toastReward(null, title, reward);
    }

    public static void toastReward(CharSequence title, CharSequence reward) {
        toastReward(null, title, reward);
    }
}
