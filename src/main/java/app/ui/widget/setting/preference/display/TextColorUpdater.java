/*
 * Applies each animated Integer color frame from a ValueAnimator as a TextView's text color,
 * ignoring frames when the view is null.
 */
package app.ui.widget.setting.preference.display;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;


    public TextColorUpdater(TextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int newColor = (Integer) valueAnimator.getAnimatedValue();
        if (this.view != null) {
            this.view.setTextColor(newColor);
        }
    }
}
