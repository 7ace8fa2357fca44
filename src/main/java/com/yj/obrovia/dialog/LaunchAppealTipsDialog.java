package com.yj.obrovia.dialog;

import android.app.Dialog;
import android.content.Context;

/** Explains an appeal before it is started; confirming starts it. */
public class LaunchAppealTipsDialog extends TipsDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    private LaunchAppealTipsDialog(Context context) {
        super(context);
    }

    public static LaunchAppealTipsDialog builder(Context context) {
        return new LaunchAppealTipsDialog(context);
    }

    public LaunchAppealTipsDialog addConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String title() {
        return "发起申诉";
    }

    @Override
    protected String message() {
        return "申诉后平台将介入审核，请如实填写申诉理由并提供截图";
    }

    @Override
    protected void onConfirm(Dialog dialog) {
        if (listener != null) listener.onConfirm();
    }
}
