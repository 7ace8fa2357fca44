/*
 * Keeps at most one full-screen loading dialog in a static slot, shown through static methods and
 * closed through dismissDelayed. showDialog replaces any dialog still visible and shows the new
 * one only for an Activity context that is not finishing, stamping the shared show time.
 * dismissDelayed reads that time to keep the dialog up for at least one second, rescheduling
 * itself through TaskExecutor until the second has passed. onKey reads the same time to swallow
 * the back key during the first twenty seconds.
 */
package com.hz.ad.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.R;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    /**
     * Wall-clock milliseconds of the latest show. It is static, so it belongs to whichever dialog
     * was shown last.
     */
    private static long currentShowTime;
    private static volatile LoadingDialog instance;

    private LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.custon_loading_style);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);

        this.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
        setOnKeyListener(this);
        getWindow().setDimAmount(0.75f);
    }


    /**
     * 显示dialog
     *
     * @param context Context
     * @param message CharSequence
     */
    public static void show(Context context, CharSequence message) {
        showDialog(context, message, true);
    }

    /**
     * 默认显示dialog
     *
     * @param context Context
     */
    public static void showDefault(Context context) {
        show(context, "数据加载中…");
    }

    /**
     * 显示dialog
     *
     * @param context    Context
     * @param message    CharSequence
     * @param cancelable boolean
     */
    public static void showDialog(Context context, CharSequence message, boolean cancelable) {
        // A previous dialog that is still showing is closed and dropped before a new one is built;
        // a hidden one is simply overwritten below.
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }

        // A non-Activity context is ignored without notice, and by then any earlier visible dialog
        // has already been closed.
        if (!(context instanceof Activity)) {
            return;
        }

        WeakReference<Activity> mTargetActivity = new WeakReference<>((Activity) context);
        instance = new LoadingDialog(mTargetActivity.get(), message);
        // Cancelable only matters once the 20-second window in onKey has passed, because back
        // presses are consumed until then.
        instance.setCancelable(cancelable);

        if (instance != null && !instance.isShowing() && !mTargetActivity.get().isFinishing()) {
            currentShowTime = System.currentTimeMillis();
            instance.show();
        }
    }

    /**
     * 取消dialog
     */
    public static void dismissDelayed() {
        if (instance != null && instance.isShowing()) {
            // Remaining display time. For example, a dialog shown at t=0 and dismissed at t=300 ms
            // gives 700, so the dismissal is retried after 700 ms, when time is no longer
            // positive.
            long time = 1000 - Math.abs(System.currentTimeMillis() - currentShowTime);
            if (time > 0) {//至少展示1s以上

                final LoadingDialog target = instance;
                TaskExecutor.getInstance().runDelayed(new Task() {
                    @Override
                    public void work(Object... objects) {
                        // The delayed task acts only if no newer dialog replaced this one
                        // meanwhile, so a freshly shown dialog is never closed by an old request.
                        if (instance == target) {
                            LoadingDialog.dismissDelayed();
                        }
                    }
                }, time);

                return;
            }
            instance.dismiss();
        }
        // Also reached when the dialog is not showing, which clears the reference.
        instance = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //取消覆盖，不释放实例
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        long dis = Math.abs(System.currentTimeMillis() - currentShowTime);

        // 显示超过20秒后不再拦截返回键
        if (dis > 20000) {
            return false;
        }

        // Within the first 20 s only back events with repeat count zero are consumed. Held-key
        // repeats, and every key after 20 s, fall through to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

}
