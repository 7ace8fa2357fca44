/*
 * Adapts the callback interface onto a sliding panel layout: the flag toggles whether the panel
 * can slide, and is then reported to any completion callback attached to that layout.
 */
package app.slide.panel;

import app.ad.inner.AdStatsEvents;
import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;

public class PanelSlideListener implements PanelCallback {
    public final NovelCustomNovelSlidingPanelLayout panelLayout;

    public PanelSlideListener(NovelCustomNovelSlidingPanelLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    /**
     * Applies the flag to the layout, then to the completion callback registered on it.
     */
    public void setSlideEnabled(boolean enabled) {
        this.panelLayout.setSlideable(enabled);
        AdStatsEvents.AdStatsModule.TranslucentHelper.CompletionCallback callback =
                NovelCustomNovelSlidingPanelLayout.getCompletionCallback(this.panelLayout);
        // With no completion callback attached, only the slideable flag changes.
        if (callback != null) {
            callback.onComplete(enabled);
        }
    }
}
