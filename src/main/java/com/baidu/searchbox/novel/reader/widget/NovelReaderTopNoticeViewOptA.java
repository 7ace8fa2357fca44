/*
 * Builds the reader's top notice banner for operation variant A, with a title, description,
 * button, icon and a background image that can come from a URL. The base view supplies the layout
 * ID hook, the view-binding hook and the theme hook. bindViews caches the child views, and
 * applyTheme then switches the placeholder color, the background source and the night mask using
 * those cached references and the imageUrl field.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewOptA extends NovelReaderTopNoticeBaseView {

    public View placeholderView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonText;
    public View nightMask;
    public NovelContainerImageView backgroundImage;
    public NovelContainerImageView iconImage;
    public NovelContainerImageView buttonBgImage;
    /**
     * Set by callers before applyTheme runs; while it is null or empty, applyTheme leaves the
     * background image untouched in both modes.
     */
    public String imageUrl;

    public NovelReaderTopNoticeViewOptA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_operation_a;
    }

    @Override
    public void bindViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonText = findViewById(R.id.tv_button);
        nightMask = findViewById(R.id.v_night_mask);
        backgroundImage = findViewById(R.id.sd_background);
        iconImage = findViewById(R.id.sd_icon);
        buttonBgImage = findViewById(R.id.sd_button_bg);

        // Each image is opted out of the global color filter. Night styling comes only from the
        // mask and the night drawable that applyTheme sets.
        if (backgroundImage != null) {
            backgroundImage.setUseGlobalColorFilter(false);
        }
        if (iconImage != null) {
            iconImage.setUseGlobalColorFilter(false);
        }
        if (buttonBgImage != null) {
            buttonBgImage.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        // At night a bundled drawable replaces the URL image. In day mode the image is reloaded
        // from imageUrl, so switching modes back and forth restores the remote image.
        if (backgroundImage != null && !TextUtils.isEmpty(imageUrl)) {
            if (isNightMode) {
                backgroundImage.setImageResource(R.drawable.novel_bg_reader_top_notice_operate_a_night);
            } else {
                backgroundImage.setImageUrl(imageUrl);
            }
        }
        if (nightMask != null) {
            nightMask.setVisibility(isNightMode ? VISIBLE : GONE);
        }
    }
}
