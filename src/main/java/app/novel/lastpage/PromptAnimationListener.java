/*
 * Shows the +1 image while the holder's prompt animation runs and hides it again when the
 * animation ends.
 */
package app.novel.lastpage;

import android.view.View;
import android.view.animation.Animation;

public class PromptAnimationListener implements Animation.AnimationListener {

    public final LastPagePromptHolder holder;

    public PromptAnimationListener(LastPagePromptHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        holder.promptAddOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.promptAddOne.setVisibility(View.GONE);
        // clearAnimation detaches the finished animation from the image.
        holder.promptAddOne.clearAnimation();
    }

}
