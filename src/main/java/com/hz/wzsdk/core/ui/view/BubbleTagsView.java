package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * A row of tags, each in a small rounded bubble, wrapping onto new lines when the row is full.
 */
public class BubbleTagsView extends FlexboxLayout {

    public BubbleTagsView(Context context) {
        this(context, null);
    }

    public BubbleTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * Replaces the tags shown; an empty or null list shows none.
     */
    public void setData(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (6 * density);
        int padV = (int) (2 * density);
        int gap = (int) (4 * density);
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            view.setTextColor(Color.parseColor("#FF7A1F"));
            view.setPadding(padH, padV, padH, padV);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(8 * density);
            bubble.setColor(Color.parseColor("#FFF1E6"));
            view.setBackground(bubble);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, gap, gap);
            addView(view, lp);
        }
    }
}
