/*
 * Adds a custom toast's views to its window manager and schedules its dismissal. For a cancelable
 * toast, any earlier title view is detached first. A new clickable FrameLayout is then added with
 * createLayoutParams and recorded as both messageView and titleView. The content view is detached
 * from any ViewGroup parent, added with the toast's layoutParams and recorded as anchorView.
 * Finally dismissTask is posted after duration times 1000 ms, so a duration of 3 gives 3000 ms.
 */
package app.novel.toast;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

public class AddToastViewRunnable implements Runnable {

    public final ToastCustom toast;

    public AddToastViewRunnable(ToastCustom toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        try {
            if (toast.cancelable) {
                // A ViewGroup parent removes the view itself; any other non-null parent means it
                // is removed through the window manager instead.
                if (toast.titleView != null && toast.titleView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) toast.titleView.getParent()).removeView(toast.titleView);
                } else if (toast.titleView != null && toast.titleView.getParent() != null) {
                    toast.windowManager.removeView(toast.titleView);
                }
                WindowManager.LayoutParams params = toast.createLayoutParams();
                toast.messageView = new FrameLayout(toast.context);
                toast.messageView.setClickable(true);
                toast.windowManager.addView(toast.messageView, params);
                // Recording the new layer as titleView lets a later run remove it before adding
                // another.
                toast.titleView = toast.messageView;
            }
            if (toast.contentView != null && toast.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) toast.contentView.getParent()).removeView(toast.contentView);
            }
            toast.windowManager.addView(toast.contentView, toast.layoutParams);
            toast.anchorView = toast.contentView;
            // call dismiss method after window shows
            toast.handler.postDelayed(toast.dismissTask, toast.duration * 1000);
        } catch (Throwable th) {
            // errors are only propagated while the flag is set
            if (toast.showing) {
                throw th;
            }
        }
    }
}
