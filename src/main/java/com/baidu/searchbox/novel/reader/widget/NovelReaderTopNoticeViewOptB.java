/*
 * Builds the image-only top notice for operation variant B. bindViews caches the night mask and
 * the image, and applyTheme shows the mask only in night mode, leaving the image itself unchanged.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewOptB extends NovelReaderTopNoticeBaseView {

    public View nightMask;
    public NovelContainerImageView imageView;

    public NovelReaderTopNoticeViewOptB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_operation_b;
    }

    @Override
    public void bindViews() {
        nightMask = findViewById(R.id.v_night_mask);
        imageView = findViewById(R.id.sd_img);
        // The image is excluded from the global color filter, so the mask toggled in applyTheme is
        // the only night treatment it gets.
        if (imageView != null) {
            imageView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        if (nightMask != null) {
            nightMask.setVisibility(isNightMode ? VISIBLE : GONE);
        }
    }
}
