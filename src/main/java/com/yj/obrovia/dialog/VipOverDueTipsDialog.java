package com.yj.obrovia.dialog;

import android.app.Dialog;
import android.content.Context;

/** Tells that the membership (or trial) has run out; submitting opens the payment. */
public class VipOverDueTipsDialog extends TipsDialog {
    public interface SubmitListener {
        void onSubmit();
    }

    private SubmitListener listener;

    private VipOverDueTipsDialog(Context context) {
        super(context);
    }

    public static VipOverDueTipsDialog builder(Context context) {
        return new VipOverDueTipsDialog(context);
    }

    public VipOverDueTipsDialog addSubmitListener(SubmitListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return "会员已到期";
    }

    @Override
    protected String message() {
        return "您的会员已到期，续费后可继续享受会员权益";
    }

    @Override
    protected String confirmText() {
        return "立即续费";
    }

    @Override
    protected void onConfirm(Dialog dialog) {
        if (listener != null) listener.onSubmit();
    }
}
