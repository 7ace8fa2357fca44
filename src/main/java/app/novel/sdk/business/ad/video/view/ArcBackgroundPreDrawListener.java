/*
 * Sets up a NovelArcBackgroundView's arc height and animation duration on its first pre-draw pass,
 * once the view has a real size. A preset height is applied first, a height ratio then overrides
 * it, and a tenth-of-height fallback applies if the arc is still zero; a zero duration becomes
 * 500.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.discovery.novel.video.view.NovelArcBackgroundView;

public class ArcBackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final NovelArcBackgroundView view;

    public ArcBackgroundPreDrawListener(NovelArcBackgroundView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before any check, so the setup runs at most once per registration and is not
        // retried if the view still has no size.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.view.getWidth() > 0 && this.view.getHeight() > 0) {
            if (NovelArcBackgroundView.getPresetArcHeight(this.view) != 0) {
                NovelArcBackgroundView arcView = this.view;
                NovelArcBackgroundView.setArcHeight(arcView, NovelArcBackgroundView.getPresetArcHeight(arcView));
            }
            // -1 marks no ratio; a ratio of 0.2 on a 300 px view gives an arc of 60, replacing any
            // preset height.
            if (NovelArcBackgroundView.getArcHeightRatio(this.view) != -1.0f) {
                NovelArcBackgroundView arcView = this.view;
                NovelArcBackgroundView.setArcHeight(arcView, (int) (NovelArcBackgroundView.getArcHeightRatio(arcView) * ((float) this.view.getHeight())));
            }
            // Fall back to an arc of a tenth of the view's height
            if (NovelArcBackgroundView.getArcHeight(this.view) == 0) {
                NovelArcBackgroundView arcView = this.view;
                NovelArcBackgroundView.setArcHeight(arcView, (int) (((float) arcView.getHeight()) * 0.1f));
            }
            if (NovelArcBackgroundView.getAnimDuration(this.view) == 0) {
                NovelArcBackgroundView.setAnimDuration(this.view, 500);
            }
        }
        // Returning true lets the current frame go on drawing.
        return true;
    }
}
