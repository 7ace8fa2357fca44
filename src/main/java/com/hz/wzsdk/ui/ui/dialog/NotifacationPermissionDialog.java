/*
 * Offers to request a notification-related permission. The first button just closes the dialog;
 * the second asks PermissionChecker2 for the permission and closes the dialog on either result,
 * with a toast on grant. Unlike the other dialogs here, it overrides none of the close, back-press
 * or ad hooks, so those keep the AdDialog behaviour.
 */
package com.hz.wzsdk.ui.ui.dialog;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.util.List;

/**
 * Describe : 打开通知权限
 */
public class NotifacationPermissionDialog extends AdDialog {

    private TextView secondButton;
    private TextView firstButton;

    public NotifacationPermissionDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initView() {
        firstButton = findViewById(R.id.dialog_not_btn1);
        secondButton = findViewById(R.id.dialog_not_btn2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notifacation_permission;
    }

    @Override
    protected void bindListeners() {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the request runs, and both outcomes end in dismiss.
                PermissionChecker2.with(getContext())
                        .permission("android.permission.NOTIFICATION_SERVICE")
                        .request()
                        .start(new PermissionCallback2() {
                            @Override
                            public void onGranted(List<String> permissions, boolean isAll) {
                                // isAll is ignored, so a partial grant is treated the same as a
                                // full one.
                                ToastUtils.toast("获取成功");
                                dismiss();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never is ignored; a permanent denial closes the dialog just like
                                // a one-time denial.
                                dismiss();
                            }
                        });
            }
        });
    }
}
