package com.yj.obrovia.dialog;

import android.app.Dialog;
import android.content.Context;

/** A notice with a title, a text and a confirming button of the caller's word. */
public class NoticeDialog extends TipsDialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    private String title = "";
    private String desc = "";
    private String confirm = "确定";
    private ConfirmListener listener;

    private NoticeDialog(Context context) {
        super(context);
    }

    public static NoticeDialog builder(Context context) {
        return new NoticeDialog(context);
    }

    public NoticeDialog addTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog addDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public NoticeDialog addConfirmListener(String text, ConfirmListener listener) {
        this.confirm = text;
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return title;
    }

    @Override
    protected String message() {
        return desc;
    }

    @Override
    protected String confirmText() {
        return confirm;
    }

    @Override
    protected void onConfirm(Dialog dialog) {
        if (listener != null) listener.onConfirm();
    }
}
