/*
 * Draws the ad video's replay button, an icon plus a label, from its own layout. applyTheme swaps
 * both to night or day styling. No click handling is bound here, and the remaining hooks are
 * empty.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * 广告重播按钮
 */
public class NovelAdVvReplayBtnView extends BaseNovelCustomView {

    public ImageView replayIcon;
    public TextView replayText;

    public NovelAdVvReplayBtnView(Context context, AttributeSet attrs) {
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
        // Each view comes from the inflated layout and is null if its id is absent, so applyTheme
        // checks each one separately.
        replayIcon = (ImageView) findViewById(R.id.iv_replay_icon);
        replayText = (TextView) findViewById(R.id.tv_replay_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_replay_btn;
    }

    @Override
    public void bindListeners() {
        // DO NOTHING
    }

    @Override
    public void applyTheme() {
        boolean isNight = isNightMode();
        if (replayIcon != null) {
            // The icon switches between separate night and day drawables instead of being tinted.
            replayIcon.setImageResource(isNight ? R.drawable.novel_ic_vv_replay_btn_night
                    : R.drawable.novel_ic_vv_replay_btn_day);
        }

        if (replayText != null) {
            // The label uses the same colours as the other ad video labels here: half-transparent
            // white at night and opaque white by day.
            replayText.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }
    }

    @Override
    public void release() {

    }
}
