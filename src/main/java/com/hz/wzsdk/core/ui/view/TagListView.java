package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A row of an app's tags, each a small framed label.
 */
public class TagListView extends LinearLayout {

    private int spacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The usual gap between two tags.
     */
    public void setDefaultDecoration() {
        spacing = dp(4);
    }

    public void setData(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            label.setTextColor(Color.parseColor("#FF666666"));
            label.setPadding(dp(4), dp(1), dp(4), dp(1));
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(2));
            frame.setStroke(1, Color.parseColor("#FFCCCCCC"));
            label.setBackground(frame);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (getChildCount() > 0) {
                params.leftMargin = spacing;
            }
            addView(label, params);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
