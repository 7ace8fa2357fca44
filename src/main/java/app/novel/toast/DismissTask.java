/*
 * Runnable that detaches the toast view reached through listener.owner from its parent and resets
 * the shared hide state in ToastHelper.
 */
package app.novel.toast;

import android.view.ViewGroup;

import base.app.activity.util.ActivityStack;

public class DismissTask implements Runnable {
    public DismissTask(ToastAnimationEndListener toastAnimationEndListener) {
        this.listener = toastAnimationEndListener;
    }

    public final ToastAnimationEndListener listener;

    @Override
    public void run() {
        // Only when the view is still attached are the hide callbacks cancelled and contentRef and
        // hideTask cleared. The cancels must run before hideTask is nulled, or they would receive
        // null. Afterwards ToastHelper.isShowing returns false.
        if (listener.owner.toastView.getParent() != null) {
            ((ViewGroup) listener.owner.toastView.getParent()).removeView(listener.owner.toastView);
            listener.owner.toastView.removeCallbacks(ToastHelper.hideTask);
            ActivityStack.getMainHandler().removeCallbacks(ToastHelper.hideTask);
            ToastHelper.contentRef = null;
            ToastHelper.hideTask = null;
        }
    }

}
