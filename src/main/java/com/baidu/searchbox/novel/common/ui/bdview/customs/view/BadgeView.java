package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.config.SdkProvider;
import app.ui.view.badge.BadgeViewListener;

/** A small badge text placed over another view, with a display mode, a type, a style and margins. */
public class BadgeView extends TextView {
    /** How the badge shows: a plain dot or a text. */
    public enum BadgeMode {
        DOT,
        TEXT
    }

    /** The kind of badge; a small text badge uses a small font. */
    public enum Type {
        SMALL_TEXT
    }

    /** The look of a badge attached to an icon. */
    public enum Style {
        ICON_SMALL_TXT_NORMAL
    }

    public BadgeMode badgeMode;
    public Type type;
    public Style style;

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reports the badge with its mode and text (its listener does so on each state change). */
    public void recordEventWithParams() {
        app.ad.inner.widget.novel.reader.CursorCloser.logEvent("novel", "show", "badge",
                badgeMode == null ? null : badgeMode.name(), String.valueOf(getText()));
    }

    public void setBadgeMode(BadgeMode badgeMode) {
        this.badgeMode = badgeMode;
    }

    public void setType(Type type) {
        this.type = type;
        if (type == Type.SMALL_TEXT) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
    }

    public void setBadgeMargin(int top, int right, int bottom, int left) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /** Puts the badge into the target's parent, at the target's top right corner. */
    public void attachTo(View target, ViewGroup parent, Style style) {
        this.style = style;
        if (target == null || parent == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent instanceof RelativeLayout) {
            if (target.getId() == View.NO_ID) {
                target.setId(View.generateViewId());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
            parent.addView(this, params);
        } else {
            parent.addView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SdkProvider.registerListener(this, new BadgeViewListener(this));
        refreshNightMode();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkProvider.unregisterListener(this);
    }

    /** Shows the badge in the current day or night look (dimmed at night). */
    public void refreshNightMode() {
        setAlpha(SdkProvider.isNightMode() ? 0.5f : 1f);
    }
}
