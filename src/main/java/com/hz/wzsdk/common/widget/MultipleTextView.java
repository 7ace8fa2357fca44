package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A line of three texts: a prefix, the content (e.g. an amount) and a suffix, each with its own
 * colour, size and style.
 */
public class MultipleTextView extends LinearLayout {

    private final TextView prefixView;
    private final TextView contentView;
    private final TextView suffixView;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        prefixView = new TextView(context);
        contentView = new TextView(context);
        suffixView = new TextView(context);
        prefixView.setTag("prefix");
        contentView.setTag("content");
        suffixView.setTag("suffix");
        addView(prefixView);
        addView(contentView);
        addView(suffixView);
    }

    /**
     * The part views by index: 0 prefix, 1 content, 2 suffix.
     */
    public TextView getView(int index) {
        switch (index) {
            case 0:
                return prefixView;
            case 2:
                return suffixView;
            default:
                return contentView;
        }
    }

    public void setPrefixText(CharSequence text) {
        prefixView.setText(text);
    }

    public void setPrefixText(CharSequence text, int color) {
        prefixView.setText(text);
        prefixView.setTextColor(color);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public CharSequence getContentText() {
        return contentView.getText();
    }

    public void setSuffixText(CharSequence text) {
        suffixView.setText(text);
    }

    public void setPrefixTextColor(int color) {
        prefixView.setTextColor(color);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setSuffixTextColor(int color) {
        suffixView.setTextColor(color);
    }

    public void setPrefixTextSize(int unit, float size) {
        prefixView.setTextSize(unit, size);
    }

    public void setContentTextSize(int unit, float size) {
        contentView.setTextSize(unit, size);
    }

    public void setSuffixTextSize(int unit, float size) {
        suffixView.setTextSize(unit, size);
    }

    /**
     * Sizes in pixels.
     */
    public void setPrefixTextSize(float px) {
        setPrefixTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setContentTextSize(float px) {
        setContentTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setSuffixTextSize(float px) {
        setSuffixTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Typeface style of the content (Typeface.NORMAL, BOLD, ...).
     */
    public void setContentTextStyle(int style) {
        contentView.setTypeface(Typeface.defaultFromStyle(style));
    }
}
