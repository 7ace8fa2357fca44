/*
 * Animation listener that keeps the activity's menu bar invisible while a hide animation plays,
 * and detaches the animation from the bar when it ends.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideAnimationListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;

    public HideAnimationListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LiteReaderActivity.getMenuBar(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LiteReaderActivity.getMenuBar(activity).setVisibility(View.INVISIBLE);
        LiteReaderActivity.getMenuBar(activity).clearAnimation();
    }

    /**
     * Repeats do nothing, so a repeating animation leaves the bar invisible throughout.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
