package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the SDK's task pages: back, close, the title, the task's tip and a feedback button
 * on the right.
 */
public class TitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView closeView;
    private final TextView titleView;
    private final TextView tipView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = addText(context, "返回", 0);
        closeView = addText(context, "关闭", 0);
        titleView = addText(context, "", 1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(17);
        tipView = addText(context, "说明", 0);
        tipView.setVisibility(GONE);
        rightView = addText(context, "建议反馈", 0);
    }

    private TextView addText(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** The tip button shows only for a task that has a tip. */
    public void setOnTipClickListener(OnClickListener listener) {
        tipView.setVisibility(VISIBLE);
        tipView.setOnClickListener(listener);
    }

    public View getTipView() {
        return tipView;
    }
}
