/*
 * Drives a shelf-group edit screen's animation frame by frame: each update reads the animator's
 * fraction and, when the activity has a book container, moves that container by a shrinking offset
 * and passes the same fraction to each shelf item view inside it, so the container and its items
 * stay in step.
 */
package app.novel.shelfgroup.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

public class ShelfAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NovelShelfGroupEditActivity activity;
    /**
     * Starting vertical offset in pixels. For example, with 200 the container sits at 200 at
     * fraction 0, at 100 at fraction 0.5 and at rest at fraction 1.
     */
    public final int translationOffset;

    public ShelfAnimationUpdater(NovelShelfGroupEditActivity activity, int i) {
        this.activity = activity;
        this.translationOffset = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (NovelShelfGroupEditActivity.getBookContainer(this.activity) != null) {
            // The container only slides while not in edit mode 1; the items always follow the fraction.
            if (NovelShelfGroupEditActivity.getEditMode(this.activity) != 1) {
                NovelShelfGroupEditActivity.getBookContainer(this.activity).setTranslationY(this.translationOffset * (1.0f - animatedFraction));
            }
            for (int i = 0; i < NovelShelfGroupEditActivity.getBookContainer(this.activity).getChildCount(); i++) {
                View childAt = NovelShelfGroupEditActivity.getBookContainer(this.activity).getChildAt(i);
                if (childAt instanceof AbsNovelBookShelfItemView) {
                    ((AbsNovelBookShelfItemView) childAt).setAnimationFraction(animatedFraction);
                }
            }
        }
    }
}
