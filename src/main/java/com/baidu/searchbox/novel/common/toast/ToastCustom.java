/*
 * Shows a custom view as a toast-type window through WindowManager instead of the system Toast.
 * The constructor prepares one LayoutParams for a wrap-content, translucent, non-focusable window
 * near the bottom center. It also creates a main-looper Handler, so show and cancel work from any
 * thread by posting AddToastViewRunnable and ToastViewRemover tasks that receive this instance.
 * Callers set the content with makeText or setView and may adjust duration, animation and position
 * before calling show, since those runnables read this object's fields when they run.
 */
package com.baidu.searchbox.novel.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.toast.AddToastViewRunnable;
import app.novel.toast.ToastHelper2;
import app.novel.toast.ToastViewRemover;

// 基于WindowManager显示自定义View的Toast
public class ToastCustom {
    public Context context;
    public WindowManager windowManager;
    public Runnable showTask, dismissTask;
    public Handler handler;

    public View anchorView;
    public View titleView;
    public View messageView;
    public View contentView;
    /**
     * Marked volatile so that a value written on one thread is visible to a task running on the
     * main looper.
     */
    public volatile int duration;
    public boolean showing;        //保存显示状态
    public boolean cancelable;       //是否能关闭

    public WindowManager.LayoutParams layoutParams;

    @SuppressLint("PrivateResource")
    public ToastCustom(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        dismissTask = new ToastViewRemover(this);

        // 设置Toast的布局信息
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽度自适应
        layoutParams.format = PixelFormat.TRANSLUCENT;//半透明
        layoutParams.windowAnimations = R.style.toast_animation;// 动画
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST; // Toast类型

        layoutParams.setTitle("Toast");
        //  设置 保持屏幕常亮+非模态触摸+不可获取焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y is an offset measured from the bottom edge, so -30 shifts the
        // window 30 px toward the bottom rather than up.
        layoutParams.y = -30;

        duration = 2;
        showing = false;
    }

    /**
     * 创建显示文本的Toast
     *
     * @param context  context
     * @param msg      内容
     * @param duration 时间
     */
    public static ToastCustom makeText(Context context, CharSequence msg, int duration) {
        ToastCustom toast = new ToastCustom(context);
        TextView textView = new TextView(context);
        textView.setText(msg);
        toast.contentView = textView;
        // Unlike setDuration, the value is stored as given, so makeText with 0 or a negative
        // number keeps it instead of falling back to 2.
        toast.duration = duration;
        return toast;
    }

    /**
     * 非正数时使用默认值2
     * @param duration
     */
    public void setDuration(int duration) {
        // For example, 0 or -5 becomes 2, while 3 stays 3.
        this.duration = duration <= 0 ? 2 : duration;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
    public void setWindowAnimations(int resId) {
        if (layoutParams != null) {
            layoutParams.windowAnimations = resId;
        }
    }

    public void setView(View view) {
        contentView = view;
        contentView.setClickable(true);
    }

    public void show() {
        if (showTask != null) {
            // Dropping a still-pending show task means several quick show calls lead to one add on
            // the main thread, made for the latest call.
            handler.removeCallbacks(showTask);
        }
        showTask = new AddToastViewRunnable(this);
        handler.post(showTask);
    }

    public void cancel() {
        if (handler != null) {
            // Removal is posted to the main thread, and any pending run of dismissTask is dropped
            // so it does not run a second removal later.
            handler.post(new ToastViewRemover(this));
            handler.removeCallbacks(dismissTask);
        }
    }

    public void setPosition(int gravity, int w1, int w2) {
        if (layoutParams != null) {
            layoutParams.gravity = gravity;
            // w1 and w2 become the x and y offsets, read relative to the given gravity.
            layoutParams.x = w1;
            layoutParams.y = w2;
        }
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        // Builds a separate full-screen parameter set with a vertical margin from ToastHelper2; it
        // does not touch the layoutParams field set up by the constructor.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 全屏
        params.height = WindowManager.LayoutParams.MATCH_PARENT;// 全屏
        params.verticalMargin = ToastHelper2.getVerticalMargin(context);
        params.flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.type = WindowManager.LayoutParams.TYPE_TOAST; // Toast类型
        return params;
    }
}
