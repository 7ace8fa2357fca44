package com.baidu.searchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that dims while pressed; in dark mode (the toolbar over photos) it dims less, so
 * that its light text stays readable on the dark background.
 */
public class SelectorTextView extends TextView {

    private boolean darkMode;

    public SelectorTextView(Context context) {
        this(context, null);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? (darkMode ? 0.7f : 0.5f) : 1f);
    }
}
