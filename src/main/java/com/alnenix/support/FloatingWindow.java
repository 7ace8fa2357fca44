package com.alnenix.support;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The task helper's overlay: the task's description and how long it has been open, refreshed
 * each second by ScreenShotTimerTask.
 */
public class FloatingWindow {

    public final Context context;
    public final String title;
    public final View rootView;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long startMillis = System.currentTimeMillis();

    public FloatingWindow(Service service, String title) {
        this.context = service;
        this.title = title == null ? "" : title;
        textView = new TextView(service);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        textView.setTextColor(Color.WHITE);
        textView.setPadding(16, 8, 16, 8);
        textView.setText(this.title);
        rootView = textView;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Shows the description with the seconds since the helper opened. */
    public void refresh() {
        final long seconds = (System.currentTimeMillis() - startMillis) / 1000;
        handler.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(title + " " + seconds + "S");
            }
        });
    }
}
