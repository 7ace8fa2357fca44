/*
 * Modal dialog that shows a reason text and one button chosen by type. The button is either a
 * resubmit button that calls back an OnReasonListener or an acknowledge button that only
 * dismisses.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class ReasonDialog extends AdDialog {

    private TextView closeBtn;
    private TextView resubmitBtn;
    private TextView contentView;

    private OnReasonListener listener;
    private int type;
    private String content;

    public ReasonDialog(Activity activity, int type, String content, OnReasonListener listener) {
        super(activity);
        this.listener = listener;
        this.type = type;
        this.content = content;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);

    }

    @Override
    protected void initView() {
        closeBtn = findViewById(R.id.confirm_btn);
        resubmitBtn = findViewById(R.id.cancle_btn);
        contentView = findViewById(R.id.content);
        // Null or empty content shows as blank text.
        if (TextUtils.isEmpty(content))
            contentView.setText("");
        else
            contentView.setText(content);

        // Type 1 shows only the resubmit button, backed by the cancle_btn view; any other type
        // shows only the close button, backed by confirm_btn.
        if (type == 1) {
            closeBtn.setVisibility(View.GONE);
            resubmitBtn.setVisibility(View.VISIBLE);
            resubmitBtn.setText("重新提交");
            closeBtn.setText("取消");
        } else {
            closeBtn.setVisibility(View.VISIBLE);
            resubmitBtn.setVisibility(View.GONE);
            closeBtn.setText("好的");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reason;
    }

    @Override
    protected void bindListeners() {
        closeBtn.setOnClickListener(view -> onCloseClick(view));
        resubmitBtn.setOnClickListener(view -> onResubmitClick(view));
    }

    /**
     * Closing does not notify the listener; only resubmit calls confirm, and it does so after
     * dismissing.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    private void onResubmitClick(View view) {
        dismiss();
        listener.confirm();
    }

    public interface OnReasonListener {
        void confirm();
    }
}
