package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells the news task's reader how the reward is earned; OK confirms.
 */
public class TaskDialog {

    private final Activity activity;
    private final PopupCallbacks.PopupCallback callback;

    public TaskDialog(Activity activity, PopupCallbacks.PopupCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("浏览新闻满规定时间即可获得奖励，倒计时结束前请勿离开")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }
}
