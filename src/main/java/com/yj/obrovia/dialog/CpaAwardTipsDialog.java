package com.yj.obrovia.dialog;

import android.content.Context;

/** Tells how much the task paid (amount and unit: coins or yuan). */
public class CpaAwardTipsDialog extends TipsDialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener listener;
    private String amount = "";
    private String unit = "";

    private CpaAwardTipsDialog(Context context) {
        super(context);
    }

    public static CpaAwardTipsDialog builder(Context context) {
        return new CpaAwardTipsDialog(context);
    }

    public CpaAwardTipsDialog setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public CpaAwardTipsDialog addConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onConfirm(android.app.Dialog dialog) {
        if (listener != null) listener.onConfirm();
    }

    public CpaAwardTipsDialog setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    @Override
    protected String title() {
        return "恭喜获得奖励";
    }

    @Override
    protected String message() {
        return "+" + amount + unit;
    }

    @Override
    protected String cancelText() {
        return null;
    }
}
