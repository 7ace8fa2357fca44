package com.yj.obrovia.dialog;

import android.content.Context;

/** Tells that a membership was paid: which one and until when (type 1: months, else trial). */
public class PaySuccessDialog extends TipsDialog {
    private int type;
    private String name = "";
    private String time = "";
    private String extra = "";

    private PaySuccessDialog(Context context) {
        super(context);
    }

    public static PaySuccessDialog builder(Context context) {
        return new PaySuccessDialog(context);
    }

    public PaySuccessDialog addTips(int type, String name, String time, String extra) {
        this.type = type;
        this.name = name == null ? "" : name;
        this.time = time == null ? "" : time;
        this.extra = extra == null ? "" : extra;
        return this;
    }

    @Override
    protected String title() {
        return "支付成功";
    }

    @Override
    protected String message() {
        return (type == 1 ? "您已开通" : "您已体验") + name + "，有效期至" + time + extra;
    }

    @Override
    protected String cancelText() {
        return null;
    }
}
