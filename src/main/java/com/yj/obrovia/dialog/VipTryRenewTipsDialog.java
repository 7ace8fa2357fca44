package com.yj.obrovia.dialog;

import android.content.Context;

/** Tells that the VIP trial has ended; when it closes the listener runs (the payment opens). */
public class VipTryRenewTipsDialog extends TipsDialog {
    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener listener;

    private VipTryRenewTipsDialog(Context context) {
        super(context);
    }

    public static VipTryRenewTipsDialog builder(Context context) {
        return new VipTryRenewTipsDialog(context);
    }

    public VipTryRenewTipsDialog addDismissListener(DismissListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return "体验会员已结束";
    }

    @Override
    protected String message() {
        return "开通会员可继续享受会员权益";
    }

    @Override
    protected String cancelText() {
        return null;
    }

    @Override
    protected void onDismissed() {
        if (listener != null) listener.onDismiss();
    }
}
