package com.baidu.searchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.novel.config.SdkProvider;
import app.ui.view.OverflowMenuListener;

/** The overflow menu's list of items: its colours follow the night mode, as the registered listener tells it. */
public class CommonOverflowMenuView extends LinearLayout {

    public CommonOverflowMenuView(Context context) {
        this(context, null);
    }

    public CommonOverflowMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        applyNightMode(this);
        SdkProvider.registerListener(this, new OverflowMenuListener(this));
    }

    /** Re-applies the colours of the current mode to the menu. */
    public static void applyNightMode(CommonOverflowMenuView view) {
        view.setBackgroundColor(SdkProvider.isNightMode() ? 0xff262626 : 0xffffffff);
    }
}
