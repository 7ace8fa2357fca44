package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/** A small badge text placed over another view, with a display mode and its margins. */
public class BadgeView extends TextView {
    /** How the badge shows: a plain dot or a text. */
    public enum BadgeMode {
        DOT,
        TEXT
    }

    public BadgeMode badgeMode;

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadgeMode(BadgeMode badgeMode) {
        this.badgeMode = badgeMode;
    }

    public void setBadgeMargin(int top, int right, int bottom, int left) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
