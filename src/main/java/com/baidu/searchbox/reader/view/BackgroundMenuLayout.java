package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A row of menu labels standing evenly across its width, the first at the left edge and the last at
 * the right one, so each sits under one level of the slider above it.
 */
public class BackgroundMenuLayout extends RelativeLayout {

    public BackgroundMenuLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int left = count > 1 ? i * (r - l - w) / (count - 1) : 0;
            child.layout(left, 0, left + w, child.getMeasuredHeight());
        }
    }
}
