/*
 * Runnable that removes a ToastCustom's anchor and title views from its window manager and clears
 * both fields. An error is swallowed unless the toast is still marked as showing.
 */
package app.novel.toast;

import android.view.View;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

public class ToastViewRemover implements Runnable {
    public final ToastCustom toast;

    public ToastViewRemover(ToastCustom toast) {
        this.toast = toast;
    }

    public void run() {
        try {
            View anchor = toast.anchorView;
            if (anchor != null) {
                // removeViewImmediate is called only for views that are still attached, but the
                // field is cleared in either case.
                if (!(anchor.getParent() == null)) {
                    toast.windowManager.removeViewImmediate(toast.anchorView);
                }
                toast.anchorView = null;
            }
            View title = toast.titleView;
            if (title != null) {
                if (title.getParent() != null) {
                    toast.windowManager.removeViewImmediate(toast.titleView);
                }
                toast.titleView = null;
            }
        } catch (Throwable e) {
            // Errors while the toast is no longer showing are ignored; while it is still showing
            // they are rethrown to the caller.
            if (toast.showing) {
                throw e;
            }
        }
    }
}
