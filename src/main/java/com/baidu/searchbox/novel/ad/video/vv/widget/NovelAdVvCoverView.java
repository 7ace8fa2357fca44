package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.reader.ad.AdImageLoader;

/**
 * The poster of a vertical video ad, shown over the player until the video plays. Its tag tells
 * the controller whether the poster is showing (false) or has been left (true).
 */
public class NovelAdVvCoverView extends NovelContainerImageView {

    /** Whether the ad sits in a book's detail page rather than in the reader. */
    public boolean detailMode;

    public NovelAdVvCoverView(Context context) {
        super(context);
    }

    public NovelAdVvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAd(boolean detailMode, String posterUrl) {
        this.detailMode = detailMode;
        AdImageLoader.displayImage(this, posterUrl);
    }
}
