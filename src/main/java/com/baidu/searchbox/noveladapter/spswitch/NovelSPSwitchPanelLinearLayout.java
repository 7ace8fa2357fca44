package com.baidu.searchbox.noveladapter.spswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel under an input box that takes the soft keyboard's place (the emotion panel of the
 * danmu input dialog, R.id.panel_root).
 */
public class NovelSPSwitchPanelLinearLayout extends LinearLayout {
    public NovelSPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public NovelSPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
