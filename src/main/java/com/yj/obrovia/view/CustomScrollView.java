package com.yj.obrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that tells when it reaches its top or its end; {@link #start()} scrolls it slowly to the end. */
public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private OnScrollChangeListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /** Scrolls smoothly to the end (the screen shows the user where to look). */
    public void start() {
        post(() -> {
            int end = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
            smoothScrollTo(0, end);
            if (end == 0 && listener != null) listener.onScrollToEnd();
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0) return;
        if (t <= 0) listener.onScrollToStart();
        else if (t + getHeight() >= getChildAt(0).getHeight()) listener.onScrollToEnd();
    }
}
