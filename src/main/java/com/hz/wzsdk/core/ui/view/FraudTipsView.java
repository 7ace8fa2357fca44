/*
 * A small anti-fraud notice that inflates one of six layouts chosen by the ftv_type attribute.
 * Tapping the notice opens a FraudTipsDialog, and the optional close icon hides the whole notice.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.dialog.FraudTipsDialog;

public class FraudTipsView extends LinearLayout {

    private FraudTipsDialog dialog;
    private ImageView closeButton;

    public FraudTipsView(Context context) {
        this(context, null);
    }

    public FraudTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FraudTipsView);
        // The type defaults to 1; a value outside 1–6 inflates nothing, so initViews finds no
        // close icon and the view is empty but still clickable.
        int type = typedArray.getInt(R.styleable.FraudTipsView_ftv_type, 1);
        typedArray.recycle();
        switch (type) {
            case 1: LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud, this); break;
            case 2: LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud2, this); break;
            case 3: LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud3, this); break;
            case 4: LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud4, this); break;
            case 5: LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud5, this); break;
            case 6: LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud6, this); break;
        }
        initViews();
    }

    private void showDialog() {
        // The dialog is created once on first tap and reused; the cast needs an Activity context.
        if (null == dialog) {
            dialog = new FraudTipsDialog((Activity) getContext());
        }
        // The isShowing check keeps repeated taps from showing an already visible dialog again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                showDialog();
            }
        });
        // Only layouts that contain iv_close get a close action; it hides the view with GONE and
        // nothing in this class shows it again.
        if (null != closeButton) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                }
            });
        }
    }
}
