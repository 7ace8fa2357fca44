package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** The layout a home tab item inflates its title and icon stubs into. */
public class TabItemViewLayout extends RelativeLayout {
    public TabItemViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The tab host builder hands each item the listener that shows its tab on a tap. */
    public void setOnTabClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
