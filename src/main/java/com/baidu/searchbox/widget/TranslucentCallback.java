package com.baidu.searchbox.widget;

import app.ad.inner.AdStatsEvents;

/** Hands the result of turning the window translucent, or opaque again, on to the pane's completion callback. */
public class TranslucentCallback implements AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback {
    public final NovelCustomNovelSlidingPanelLayout layout;

    public TranslucentCallback(NovelCustomNovelSlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onComplete(boolean success) {
        AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback callback =
                NovelCustomNovelSlidingPanelLayout.getCompletionCallback(layout);
        if (callback != null) {
            callback.onComplete(success);
        }
    }
}
