/*
 * Animator listener that fades the menu view's background from transparent toward the resource
 * colour R.color.a6000000 as the animation advances.
 */
package app.reader.menu;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

public class ColorFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BMenuView menuView;

    public ColorFadeUpdateListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BMenuView menuView = this.menuView;
        Resources resources = menuView.getResources();
        int color = resources.getColor(R.color.a6000000);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // The start value 0 is fully transparent; at fraction 0.5 each ARGB channel lies halfway
        // between transparent and the resource colour.
        Object result = evaluator.evaluate(animation.getAnimatedFraction(), 0, color);

        menuView.setBackgroundColor(((Integer) result).intValue());
    }
}
