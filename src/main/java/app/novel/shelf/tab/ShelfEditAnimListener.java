/*
 * Moves the shelf edit screen into place as a value animator's fraction goes from 0 to 1. The
 * shelf container slides up from offset pixels below, the title bar slides down from one bar
 * height above, and the bottom bar rises from one bar height below. Each book item view in the
 * container also gets the fraction. Every view is null-checked on each frame, so a missing one is
 * just skipped.
 */
package app.novel.shelf.tab;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

public class ShelfEditAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final NovelShelfEditActivity activity;
    public final int offset;

    public ShelfEditAnimListener(NovelShelfEditActivity editActivity, int translationOffset) {
        activity = editActivity;
        offset = translationOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();

        if (NovelShelfEditActivity.getShelfContainer(this.activity) != null) {
            // E.g. offset 200 at fraction 0.25 gives a translation of 150.
            NovelShelfEditActivity.getShelfContainer(this.activity).setTranslationY((1.0F - fraction) * (float) this.offset);

            for (int i = 0; i < NovelShelfEditActivity.getShelfContainer(this.activity).getChildCount(); ++i) {
                View child = NovelShelfEditActivity.getShelfContainer(this.activity).getChildAt(i);
                if (child instanceof AbsNovelBookShelfItemView) {
                    ((AbsNovelBookShelfItemView) child).setAnimationFraction(fraction);
                }
            }
        }

        if (NovelShelfEditActivity.getTitleBar(this.activity) != null) {
            // The negative value moves the bar up, so at fraction 0 it sits a full bar height
            // above its place.
            NovelShelfEditActivity.getTitleBar(this.activity).setTranslationY(0.0F - (1.0F - fraction) * (float) NovelShelfEditActivity.getTitleBarHeight(this.activity));
        }

        if (NovelShelfEditActivity.getBottomBar(this.activity) != null) {
            NovelShelfEditActivity.getBottomBar(this.activity).setTranslationY((1.0F - fraction) * (float) NovelShelfEditActivity.getBottomBarHeight(this.activity));
        }
    }
}
