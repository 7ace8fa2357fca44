package com.yj.obrovia.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Lets the user choose how to pay: WeChat or Alipay (each choice hands on to its listener). */
public class PayDialog {
    public interface AlipayListener {
        void onAlipayClick();
    }

    public interface WeChatPayListener {
        void onWeChatPayClick();
    }

    private final Context context;
    private AlipayListener alipay;
    private WeChatPayListener weChat;

    private PayDialog(Context context) {
        this.context = context;
    }

    public static PayDialog builder(Context context) {
        return new PayDialog(context);
    }

    public PayDialog addAlipayListener(AlipayListener listener) {
        this.alipay = listener;
        return this;
    }

    public PayDialog addWeChatpayListener(WeChatPayListener listener) {
        this.weChat = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("选择支付方式")
                .setItems(new String[]{"微信支付", "支付宝支付"}, (d, which) -> {
                    if (which == 0 && weChat != null) weChat.onWeChatPayClick();
                    if (which == 1 && alipay != null) alipay.onAlipayClick();
                })
                .show();
    }
}
