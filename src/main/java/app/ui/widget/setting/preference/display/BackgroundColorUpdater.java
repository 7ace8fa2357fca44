/*
 * Applies each animated color frame from a ValueAnimator to a view, using the card color for
 * RelativeCardView and the plain background color for any other view.
 */
package app.ui.widget.setting.preference.display;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;


    public BackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, for example from ValueAnimator.ofArgb; other
        // value types fail this cast.
        int newColor = (Integer) valueAnimator.getAnimatedValue();
        if (this.view != null) {
            if (this.view instanceof RelativeCardView) {
                ((RelativeCardView) this.view).setCardColor(newColor);
            } else {
                this.view.setBackgroundColor(newColor);
            }
        }
    }
}
