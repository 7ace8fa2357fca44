/*
 * Animation listener that detaches the owner's toast view from its parent once the animation ends
 * and clears the shared ToastHelper state. If removal throws, a DismissTask is posted instead, and
 * a RemoveToastViewRunnable is always posted on the content view when one exists.
 */
package app.novel.toast;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import base.app.activity.util.ActivityStack;

public class ToastAnimationEndListener implements Animation.AnimationListener {
    public final Logger2 owner;

    public ToastAnimationEndListener(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips removal when the view is already detached or its parent is not a ViewGroup.
        if (owner.toastView.getParent() != null && owner.toastView.getParent() instanceof ViewGroup) {
            try {
                if (owner.toastView.getParent() != null) {
                    ((ViewGroup) owner.toastView.getParent()).removeView(owner.toastView);
                    // The pending hide task is removed from both the view and the main handler so
                    // it cannot run after the view has gone.
                    owner.toastView.removeCallbacks(ToastHelper.hideTask);
                    Runnable hideTask = ToastHelper.hideTask;
                    ActivityStack.getMainHandler().removeCallbacks(hideTask);
                    // Clearing these static fields leaves ToastHelper with no current toast, so
                    // the next toast starts from empty state.
                    ToastHelper.contentRef = null;
                    ToastHelper.hideTask = null;

                }
            } catch (Exception e) {
                // A failed synchronous removal is retried later through a task posted on the toast
                // view itself.
                owner.toastView.post(new DismissTask(this));
            }
        }
        View contentView = owner.contentView;
        if (contentView != null) {
            // This runs whether or not the removal above happened, as long as a content view
            // exists.
            contentView.post(new RemoveToastViewRunnable(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
