/*
 * Add-to-shelf variant of the top notice banner. It uses its own layout, looks up the placeholder,
 * banner, icon, text and night mask views, and on refreshView switches colors and backgrounds
 * between day and night. Touch and click handling are inherited from NovelReaderTopNoticeBaseView.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewAddShelf extends NovelReaderTopNoticeBaseView {

    public View topPlaceholderView;
    public RelativeLayout bannerLayout;
    public NovelContainerImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public View nightMaskView;

    public NovelReaderTopNoticeViewAddShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        buttonView = (TextView) findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        // The icon is the only child touched in initViews, so it is null-checked before it opts
        // out of the global color filter.
        if (iconView != null) {
            iconView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_add_shelf;
    }

    @Override
    public void refreshView() {
        // Night mode is read once so all three views switch together. The placeholder gets an
        // opaque ARGB color literal, the banner a day or night drawable, and the mask is shown
        // only at night.
        boolean isNightMode = isNightMode();
        if (topPlaceholderView != null) {
            topPlaceholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundResource(isNightMode ? R.drawable.novel_bg_reader_top_notice_view_800_night :
                    R.drawable.novel_bg_reader_top_notice_view_800_day);
        }
        if (nightMaskView != null) {
            nightMaskView.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }

}
