package com.yj.obrovia.dialog;

import android.app.Dialog;
import android.content.Context;

/** Tells that the membership is open until the given time; submitting opens the payment (renewal). */
public class VipOpenTipsDialog extends TipsDialog {
    private String time = "";
    private VipOverDueTipsDialog.SubmitListener listener;

    private VipOpenTipsDialog(Context context) {
        super(context);
    }

    public static VipOpenTipsDialog builder(Context context) {
        return new VipOpenTipsDialog(context);
    }

    public VipOpenTipsDialog addTimeTips(Object time) {
        this.time = String.valueOf(time);
        return this;
    }

    public VipOpenTipsDialog addDialogSubmitCListener(VipOverDueTipsDialog.SubmitListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return "会员开通成功";
    }

    @Override
    protected String message() {
        return "会员有效期至：" + time;
    }

    @Override
    protected String confirmText() {
        return "续费";
    }

    @Override
    protected String cancelText() {
        return "知道了";
    }

    @Override
    protected void onConfirm(Dialog dialog) {
        if (listener != null) listener.onSubmit();
    }
}
