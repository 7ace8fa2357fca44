/*
 * Drives a swipe-to-close panel for a SlidingPaneActivity. Each slide, open or close event goes to
 * the activity's two optional panel listeners and passes an offset to applySlideOffset. During a
 * slide the content view fades; when the panel closes, the activity finishes.
 */
package app.novel.slide;

import android.view.View;

import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

public class SwipeBackListener implements NovelSlidingPaneLayout.PanelSlideListener {
    public final SlidingPaneActivity activity;

    public final int panelWidth;

    public SwipeBackListener(SlidingPaneActivity activity, int panelWidth) {
        super();
        this.activity = activity;
        this.panelWidth = panelWidth;
    }

    @Override
    public void onPanelClosed(View panel) {
        if (SlidingPaneActivity.getPanelListener(this.activity) != null) {
            (SlidingPaneActivity.getPanelListener(this.activity)).onPanelClosed(panel);
        }

        if (SlidingPaneActivity.getSlidePanelListener(this.activity) != null) {
            (SlidingPaneActivity.getSlidePanelListener(this.activity)).onPanelClosed(panel);
        }

        // Resets the offset before the listener is detached and the activity finishes.
        SlidingPaneActivity.applySlideOffset(this.activity, 0.0F);

        NovelSlidingPaneLayout layout = SlidingPaneActivity.getHelper(this.activity).layout;
        if (layout != null) {
            // Detached so that no further slide events reach an activity that is finishing.
            layout.setPanelSlideListener(null);
        }

        this.activity.finish();
        // Zero resources turn off the exit animation, since the slide already moved the content
        // away.
        this.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        View contentView = SlidingPaneActivity.getHelper(this.activity).contentView;
        if (contentView != null) {
            // Fades as the panel opens: slideOffset 0.25 gives alpha 0.75; anything past 1 is
            // clamped to 0.
            float alpha = 1.0F - slideOffset;
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            contentView.setAlpha(alpha);
        }

        if (SlidingPaneActivity.getPanelListener(this.activity) != null) {
            (SlidingPaneActivity.getPanelListener(this.activity)).onPanelSlide(panel, slideOffset);
        }

        if (SlidingPaneActivity.getSlidePanelListener(this.activity) != null) {
            (SlidingPaneActivity.getSlidePanelListener(this.activity)).onPanelSlide(panel, slideOffset);
        }

        // A shift right by 2 divides by four, dropping the remainder: a width of 1080 gives 270,
        // so the value passed runs from -270 at slideOffset 0 up to 0 at slideOffset 1.
        float offset = (float) (this.panelWidth >> 2);
       SlidingPaneActivity.applySlideOffset(this.activity, offset * slideOffset - offset);
    }

    @Override
    public void onPanelOpened(View panel) {
        if (SlidingPaneActivity.getPanelListener(this.activity) != null) {
            (SlidingPaneActivity.getPanelListener(this.activity)).onPanelOpened(panel);
        }

        if (SlidingPaneActivity.getSlidePanelListener(this.activity) != null) {
            (SlidingPaneActivity.getSlidePanelListener(this.activity)).onPanelOpened(panel);
        }

        // Fully open resets the offset to 0, the same value onPanelClosed passes.
        SlidingPaneActivity.applySlideOffset(this.activity, 0.0F);
    }
}
