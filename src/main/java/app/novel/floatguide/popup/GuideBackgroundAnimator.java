/*
 * Animator update listener that tints the backdrop of the guide window. On each frame it blends
 * from 0 toward a color resource by the animation's fraction and paints the result on the first
 * child of the activity's decor view. Nothing is painted if the decor view is not a ViewGroup or
 * has no children.
 */
package app.novel.floatguide.popup;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import shared.platform.novel.util.ui.common.AppUtils;

public class GuideBackgroundAnimator implements ValueAnimator.AnimatorUpdateListener {
    // Target to animate
    public final NovelFloatGuideActivity activity;
    // Color evaluator
    public final ArgbEvaluator evaluator;

    public GuideBackgroundAnimator(NovelFloatGuideActivity activity, ArgbEvaluator evaluator) {
        this.activity = activity;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            if (group.getChildCount() > 0) {
                // Fades the first child's background from transparent to novel_color_a5000000
                int targetColor = AppUtils.getColor(R.color.novel_color_a5000000);
                // Uses the animated fraction, so the animator's interpolator shapes the fade. For
                // example, at fraction 0.5 every ARGB channel lands halfway between 0 and the
                // target's channel, alpha included.
                Object result = evaluator.evaluate(valueAnimator.getAnimatedFraction(), 0, targetColor);
                group.getChildAt(0).setBackgroundColor(((Integer) result).intValue());
            }
        }
    }
}
