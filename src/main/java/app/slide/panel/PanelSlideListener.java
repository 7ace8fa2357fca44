package app.slide.panel;

import com.baidu.searchbox.novel.common.ui.bdview.slide.CustomSlidingPanelLayout;

public class PanelSlideListener implements PanelCallback {
    public final CustomSlidingPanelLayout panelLayout;

    public PanelSlideListener(CustomSlidingPanelLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    /**
     * Applies the flag to the layout, then to any listener registered on it. That listener must be
     * a PanelSlideListener or the cast throws ClassCastException.
     */
    public void setSlideEnabled(boolean enabled) {
        this.panelLayout.setSlideable(enabled);
        if (CustomSlidingPanelLayout.getSlideListener(this.panelLayout) != null) {
            ((PanelSlideListener) CustomSlidingPanelLayout.getSlideListener(this.panelLayout)).setSlideEnabled(enabled);
        }
    }
}
