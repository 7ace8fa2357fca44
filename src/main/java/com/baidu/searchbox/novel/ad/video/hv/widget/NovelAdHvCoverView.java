package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.reader.ad.AdImageLoader;

/**
 * The poster of a horizontal video ad, shown over the player until the video plays. Its tag tells
 * the controller whether the poster is showing (false) or has been left (true).
 */
public class NovelAdHvCoverView extends NovelContainerImageView {

    /** Whether the ad plays by itself once the poster is left. */
    public boolean autoPlay;

    public NovelAdHvCoverView(Context context) {
        super(context);
    }

    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(boolean autoPlay, String posterUrl) {
        this.autoPlay = autoPlay;
        AdImageLoader.displayImage(this, posterUrl);
    }
}
