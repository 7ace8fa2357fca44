/*
 * Closes the voice player activity once an animation stops, whether it ends normally or is
 * cancelled; the start callback only calls the adapter.
 */
package app.novel.download.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class CloseOnAnimationListener extends AnimatorListenerAdapter {
    public final NovelVoicePlayerActivity activity;

    public CloseOnAnimationListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // On Android, Animator.cancel() also calls onAnimationEnd, so one cancelled animation
        // reaches close twice, once here and once below.
        activity.close();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.close();
    }

    @Override
    public void onAnimationStart(Animator animation){
        super.onAnimationStart(animation);
    }
}
