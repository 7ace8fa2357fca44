package com.yj.obrovia.dialog;

import android.app.Dialog;
import android.content.Context;

/** The rules of a game task, shown before it is taken; confirming takes it. */
public class CplNotesDialog extends TipsDialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener listener;

    private CplNotesDialog(Context context) {
        super(context);
    }

    public static CplNotesDialog builder(Context context) {
        return new CplNotesDialog(context);
    }

    public CplNotesDialog addConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return "任务须知";
    }

    @Override
    protected String message() {
        return "请使用新账号注册游戏，按阶段完成任务后奖励自动发放";
    }

    @Override
    protected String confirmText() {
        return "开始任务";
    }

    @Override
    protected void onConfirm(Dialog dialog) {
        if (listener != null) listener.onConfirm();
    }
}
