/*
 * Extends the mask layer view with a cover image taken from its own layout. initViews looks up the
 * cover image after the parent's views. refreshTheme reloads coverUrl after the parent's theme
 * work.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.reader.ad.AdImageLoader;

/** 广告视频封面视图 */
@Deprecated
public class NovelAdVvCoverViewLarge extends NovelAdVvMaskLayerViewLarge {
    public NovelContainerImageView coverImageView;

    public boolean noRoundCorners;
    public String coverUrl;

    public NovelAdVvCoverViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();

        coverImageView = findViewById(R.id.cover_image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_cover_large;
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();

        if (coverImageView != null) {
            // The image is rounded unless noRoundCorners is set, and it is reloaded on every theme
            // refresh.
            AdImageLoader.loadImageWithCache(coverImageView, coverUrl, !noRoundCorners);
        }
    }
}
