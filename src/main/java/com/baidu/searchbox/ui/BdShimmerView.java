package com.baidu.searchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.novel.config.SdkProvider;
import app.ui.view.ShimmerViewListener;

/** A loading placeholder block: its colour follows the night mode, as the registered listener tells it. */
public class BdShimmerView extends View {

    public BdShimmerView(Context context) {
        this(context, null);
    }

    public BdShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyNightMode();
        SdkProvider.registerListener(this, new ShimmerViewListener(this));
    }

    /** Re-applies the placeholder colour of the current mode. */
    public void applyNightMode() {
        setBackgroundColor(SdkProvider.isNightMode() ? 0xff303030 : 0xffeeeeee);
    }
}
