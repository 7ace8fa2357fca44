/*
 * Detaches the owner's toastView from its ViewGroup parent and clears ToastHelper.rootView. It
 * does nothing when the view is null, has no parent, or has a parent that is not a ViewGroup.
 */
package app.novel.toast;

import android.view.ViewGroup;

public class RemoveToastViewRunnable implements Runnable {

    public final ToastAnimationEndListener listener;

    public RemoveToastViewRunnable(ToastAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.toastView != null && listener.owner.toastView.getParent() != null) {
            if (listener.owner.toastView.getParent() instanceof ViewGroup) {
                ((ViewGroup) listener.owner.toastView.getParent()).removeView(listener.owner.toastView);
                ToastHelper.rootView = null;
            }
        }
    }
}
