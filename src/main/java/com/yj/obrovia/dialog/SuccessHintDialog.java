package com.yj.obrovia.dialog;

import android.content.Context;

/** Tells that the feedback was handed in. */
public class SuccessHintDialog extends TipsDialog {
    private SuccessHintDialog(Context context) {
        super(context);
    }

    public static SuccessHintDialog builder(Context context) {
        return new SuccessHintDialog(context);
    }

    @Override
    protected String title() {
        return "提交成功";
    }

    @Override
    protected String message() {
        return "感谢您的反馈，我们会尽快处理";
    }

    @Override
    protected String cancelText() {
        return null;
    }
}
