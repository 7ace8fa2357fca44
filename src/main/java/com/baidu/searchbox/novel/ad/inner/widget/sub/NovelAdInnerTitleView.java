package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.novel.config.SdkProvider;

/** The title line of an in-text ad: at most two lines, in the day or night text colour. */
public class NovelAdInnerTitleView extends TextView {
    public NovelAdInnerTitleView(Context context) {
        this(context, null);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(16);
    }

    public NovelAdInnerTitleView setTitle(CharSequence title) {
        setText(title);
        setTextColor(SdkProvider.isNightMode() ? Color.parseColor("#FF8A8A8A") : Color.parseColor("#FF1F1F1F"));
        return this;
    }
}
