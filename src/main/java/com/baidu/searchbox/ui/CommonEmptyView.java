package com.baidu.searchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.novel.config.SdkProvider;
import app.ui.view.EmptyViewListener;

/** The empty-state view: its colours follow the night mode, as the registered listener tells it. */
public class CommonEmptyView extends LinearLayout {

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyNightMode();
        SdkProvider.registerListener(this, new EmptyViewListener(this));
    }

    /** Re-applies the colours of the current mode. */
    public void applyNightMode() {
        setBackgroundColor(SdkProvider.isNightMode() ? 0xff191919 : 0xffffffff);
    }
}
