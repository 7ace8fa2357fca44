/*
 * Builds the VIP top notice banner, with a title, description, button and a banner background
 * loaded by name. bindViews caches the children and starts the banner load. applyTheme only
 * recolors the placeholder and toggles the night mask, so the banner background is not changed on
 * theme switches.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.bottom.BannerImageLoader;

public class NovelReaderTopNoticeViewVIP extends NovelReaderTopNoticeBaseView {

    public View placeholderView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonText;
    public View nightMask;
    public RelativeLayout bannerLayout;

    public NovelReaderTopNoticeViewVIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_vip;
    }

    @Override
    public void bindViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonText = findViewById(R.id.tv_button);
        nightMask = findViewById(R.id.v_night_mask);
        // A new loader is created on each bind and always requests the same day-named background,
        // whatever the current mode. Any night look comes from the mask in applyTheme.
        BannerImageLoader imageLoader = new BannerImageLoader();
        imageLoader.loadShelfImage(getContext(),getResources(),bannerLayout,"novel_bg_reader_top_notice_view_vip_day");
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (nightMask != null) {
            nightMask.setVisibility(isNightMode ? VISIBLE : GONE);
        }
    }
}
