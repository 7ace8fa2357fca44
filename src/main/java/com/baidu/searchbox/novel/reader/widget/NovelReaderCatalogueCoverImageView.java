/*
 * Shows a cover image inside the reader's catalogue, tinted with a fixed color resource, and lets
 * callers put a text label on it. setCoverText stores the text in a field and then calls
 * refreshView, which pushes it to the cover view. Text set before the cover view has been found is
 * therefore kept and applied on a later refresh.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class NovelReaderCatalogueCoverImageView extends BaseNovelCustomView {

    public NovelTemplateImageCover coverImageView;
    public String coverText;

    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean shouldInitOnCreate() {
        return true;
    }
    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    public void setCoverText(String text) {
        coverText = text;
        refreshView();
    }

    @Override
    public void initViews() {
        coverImageView = (NovelTemplateImageCover) findViewById(R.id.sdv_image_view);
        coverImageView.setCoverColor(NovelUtils.getColor(R.color.GC59));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_catalogue_cover_image;
    }

    @Override
    public void refreshView() {
        // Skips the update when the cover view is missing or the text is null or empty, so an
        // empty string never clears a label already shown.
        if (coverImageView != null && !TextUtils.isEmpty(coverText)) {
            coverImageView.setText(coverText);
        }
    }

    @Override
    public void release() {

    }

}
