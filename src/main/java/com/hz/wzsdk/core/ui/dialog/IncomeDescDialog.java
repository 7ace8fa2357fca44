/*
 * Shows a centered income-explanation dialog that cannot be cancelled; its own OK button dismisses
 * it, and the base-class hooks enable close, full-screen mode and ad loading.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

/**
 * 收益说明
 */
public class IncomeDescDialog extends AdDialog {

    private ShapeTextView okButton;

    public IncomeDescDialog(Activity activity) {
        super(activity);

        // Back presses and outside taps are ignored, so OK is this dialog's own way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setGravityAndDim(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_income_desc;
    }

    @Override
    protected void initView() {
        okButton = findViewById(R.id.stv_ok);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
