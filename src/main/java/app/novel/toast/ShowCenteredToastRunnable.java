/*
 * Shows a system Toast built from the given layout, centred with no offset. It registers the toast
 * with ToastUtils2 and applies the highlight animation style before calling show.
 */
package app.novel.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowCenteredToastRunnable implements Runnable {

    /**
     * Creating a Toast needs a thread with a Looper, so run must be executed on such a thread.
     */
    public final Context context;
    public final LinearLayout layout;

    public ShowCenteredToastRunnable(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        final Toast toast = new Toast(context);
        ToastUtils2.trackSystemToast(toast);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastAnimator.applyAnimation(toast, R.style.highlight_toast_animation);
        toast.show();
    }
}
