/*
 * Centered blocking dialog that shows a solution message rendered from HTML and closes through its
 * OK button. The constructor stores the text and turns off cancelling on back and on outside
 * touch. initView renders the text and bindListeners wires OK to dismiss.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

/**
 * 解决方案提示dialog
 *
 */
public class SolutionTipsDialog extends AdDialog {

    private ShapeTextView solutionView;
    private ShapeTextView okButton;
    private String solutionText;

    public SolutionTipsDialog(Activity activity, String solutionText) {
        super(activity);
        this.solutionText = solutionText;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndRatio(Gravity.CENTER, 0.85f);
    }


    @Override
    protected void initView() {
        solutionView = findViewById(R.id.stv_solution);
        okButton = findViewById(R.id.stv_ok);

        // solutionText is parsed as HTML, so any tags in it become styled text rather than literal
        // characters.
        solutionView.setText(Html.fromHtml(solutionText));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_solution_tips;
    }

    @Override
    protected void bindListeners() {

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
