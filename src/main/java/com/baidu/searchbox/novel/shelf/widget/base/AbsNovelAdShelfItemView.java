package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;

import app.stats.report.AdPosition;

/**
 * An ad's cell on the shelf (looked up by AdTarget): a click on a part of the ad goes to
 * onAdClick with the part clicked.
 */
public abstract class AbsNovelAdShelfItemView extends NovelBaseShelfItemView {
    public AbsNovelAdShelfItemView(Context context) {
        super(context);
    }

    public abstract void onAdClick(AdPosition position);
}
