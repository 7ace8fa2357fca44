/*
 * Shows the remaining time of an ad video in one text view inflated from its own layout.
 * applyTheme recolours that text for night or day, and the other base-class hooks do nothing.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * 广告视频剩余时间
 */
public class NovelAdVvRemainTimeView extends BaseNovelCustomView {

    /**
     * Looked up in initViews and null if the layout lacks the id, which applyTheme checks for.
     */
    public TextView remainTimeView;

    public NovelAdVvRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {
        // DO NOTHING
    }

    @Override
    public void initViews() {
        remainTimeView = (TextView) findViewById(R.id.tv_ad_remain_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_remain_time;
    }

    @Override
    public void bindListeners() {
        // DO NOTHING
    }

    @Override
    public void applyTheme() {
        boolean isNight = isNightMode();

        if (remainTimeView != null) {
            // At night the text is white at alpha 0x7F, about half opacity; by day it is opaque
            // white.
            remainTimeView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }
    }

    @Override
    public void release() {

    }
}
