/*
 * Gift-reward variant of the top notice banner with its own layout. Unlike the add-shelf variant,
 * its banner background is loaded once by name through BannerImageLoader in initViews. refreshView
 * only switches the placeholder color and the night mask.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.bottom.BannerImageLoader;

public class NovelReaderTopNoticeViewGiftReward extends NovelReaderTopNoticeBaseView {

    public View topPlaceholderView;
    public RelativeLayout bannerLayout;
    public NovelContainerImageView iconView;
    public TextView titleView;
    public TextView buttonView;
    public View nightMaskView;

    public NovelReaderTopNoticeViewGiftReward(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        buttonView = (TextView) findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        iconView = (NovelContainerImageView) findViewById(R.id.sd_icon);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        if (iconView != null) {
            iconView.setUseGlobalColorFilter(false);
        }
        // Only the day image name is loaded, and only once; refreshView leaves the banner alone
        // and handles night mode through the placeholder color and the mask.
        BannerImageLoader imageLoader = new BannerImageLoader();
        imageLoader.loadShelfImage(getContext(), getResources(), bannerLayout, "novel_bg_reader_top_notice_view_gift_reward_day");
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_gift_reward;
    }

    @Override
    public void refreshView() {
        // Uses the same colors as the add-shelf banner: 0xFF100A08 at night and 0xFFFDF0EB by day,
        // both fully opaque.
        boolean isNightMode = isNightMode();
        if (topPlaceholderView != null) {
            topPlaceholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (nightMaskView != null) {
            nightMaskView.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }
}
