/*
 * Fades in the dialog's backdrop. On each animator frame it paints the first child of the
 * activity's window decor view with a color interpolated from 0 toward a color resource, so the
 * backdrop darkens as the animation advances.
 */
package app.novel.piracy;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * Update the dialog's background color to simulate the decreasing transparent.
 *
 */
public class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener{
    public final NovelPiratedDialogActivity activity;
    public final ArgbEvaluator evaluator;

    public BackgroundColorUpdater(NovelPiratedDialogActivity activity, ArgbEvaluator evaluator) {
        this.activity = activity;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final View decorView = activity.getWindow().getDecorView();
        // Nothing is painted when the decor view is not a ViewGroup or has no children.
        if(decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)decorView;
            if(group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                // The result is an ARGB color, not a fraction: 0 (fully transparent) at fraction
                // 0, the resource color at 1, and each channel halfway at 0.5.
                int fraction = (Integer) evaluator.evaluate(
                        animation.getAnimatedFraction(), 0, NovelUtils.getColor(R.color.novel_color_a5000000));
                child.setBackgroundColor(fraction);
            }
        }
    }
}
