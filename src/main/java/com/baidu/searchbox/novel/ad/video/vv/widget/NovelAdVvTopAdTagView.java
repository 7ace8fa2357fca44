/*
 * Shows the ad tag label at the top of an ad video, inflated from its own layout. applyTheme
 * recolours the label for night or day, and the other hooks do nothing.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * ad tag view
 */
public class NovelAdVvTopAdTagView extends BaseNovelCustomView {

    public TextView adTagView;

    public NovelAdVvTopAdTagView(Context context, AttributeSet attrs) {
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
        // Null if the layout has no such id; applyTheme checks for that case.
        adTagView = (TextView) findViewById(R.id.tv_ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_top_ad_tag;
    }

    @Override
    public void bindListeners() {
        // DO NOTHING
    }

    @Override
    public void applyTheme() {
        boolean isNight = isNightMode();

        if (adTagView != null) {
            // 0x7FFFFFFF keeps white but lowers alpha to 127 of 255 at night; the day colour is
            // opaque white.
            adTagView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }
    }

    @Override
    public void release() {

    }
}
