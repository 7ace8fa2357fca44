package com.yj.obrovia.dialog;

import android.app.Dialog;
import android.content.Context;

import com.yj.obrovia.module.RiskConfirmListener;

/** Warns that an app of the named kind is installed (a risk for the ASO tasks); confirming runs the action. */
public class RiskNotesDialog extends TipsDialog {
    private String name = "";
    private RiskConfirmListener listener;

    private RiskNotesDialog(Context context) {
        super(context);
    }

    public static RiskNotesDialog builder(Context context) {
        return new RiskNotesDialog(context);
    }

    public RiskNotesDialog addName(String name) {
        this.name = name == null ? "" : name;
        return this;
    }

    public RiskNotesDialog addConfirmListener(RiskConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return "风险提示";
    }

    @Override
    protected String message() {
        return "检测到您安装了" + name + "，做任务前请先查看该应用的任务记录";
    }

    @Override
    protected String confirmText() {
        return "查看";
    }

    @Override
    protected void onConfirm(Dialog dialog) {
        if (listener != null) listener.run(dialog);
    }
}
