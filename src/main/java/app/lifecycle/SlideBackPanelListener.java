package app.lifecycle;

import android.view.View;

import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

/**
 * The slide-back pane's listener of a SlideBackActivity: hands panel events on to the activity's
 * panel callbacks, moves the screen below with the slide, and finishes the activity when the pane
 * closes.
 */
public class SlideBackPanelListener implements NovelSlidingPaneLayout.PanelSlideListener {
    public final SlideBackActivity activity;

    public final int panelWidth;

    public SlideBackPanelListener(SlideBackActivity activity, int panelWidth) {
        this.activity = activity;
        this.panelWidth = panelWidth;
    }

    @Override
    public void onPanelClosed(View panel) {
        if (SlideBackActivity.getSecondPanelCallback(activity) != null) {
            SlideBackActivity.getSecondPanelCallback(activity).onPanelClosed(panel);
        }
        if (SlideBackActivity.getPanelCallback(activity) != null) {
            SlideBackActivity.getPanelCallback(activity).onPanelClosed(panel);
        }
        SlideBackActivity.slideBackgroundFor(activity, 0.0F);

        NovelSlidingPaneLayout layout = SlideBackActivity.getSlidePanelHolder(activity).layout;
        if (layout != null) {
            layout.setPanelSlideListener(null);
        }
        activity.finish();
        // the swipe has already moved the pane off screen
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        View contentView = SlideBackActivity.getSlidePanelHolder(activity).contentView;
        if (contentView != null) {
            float alpha = 1.0F - slideOffset;
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            contentView.setAlpha(alpha);
        }
        if (SlideBackActivity.getSecondPanelCallback(activity) != null) {
            SlideBackActivity.getSecondPanelCallback(activity).onPanelSlide(panel, slideOffset);
        }
        if (SlideBackActivity.getPanelCallback(activity) != null) {
            SlideBackActivity.getPanelCallback(activity).onPanelSlide(panel, slideOffset);
        }
        // the screen below moves from a quarter of the width to the left back to its place
        float offset = (float) (panelWidth >> 2);
        SlideBackActivity.slideBackgroundFor(activity, offset * slideOffset - offset);
    }

    @Override
    public void onPanelOpened(View panel) {
        if (SlideBackActivity.getSecondPanelCallback(activity) != null) {
            SlideBackActivity.getSecondPanelCallback(activity).onPanelOpened(panel);
        }
        if (SlideBackActivity.getPanelCallback(activity) != null) {
            SlideBackActivity.getPanelCallback(activity).onPanelOpened(panel);
        }
        SlideBackActivity.slideBackgroundFor(activity, 0.0F);
    }
}
