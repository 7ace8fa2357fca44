/*
 * Runnable that builds and shows a platform Toast wrapping a given view, anchored bottom-centre
 * and raised by a pixel offset.
 */
package app.novel.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final
class ShowSystemToastRunnable implements Runnable {
    public final Context context;
    public final View view;
    public final int yOffset;

    public ShowSystemToastRunnable(Context context, View view, int yOffset) {
        this.context = context;
        this.view = view;
        this.yOffset = yOffset;
    }


    @Override
    @SuppressLint("PrivateResource")
    public void run() {
        Toast toast = new Toast(context);
        // The toast is registered before show so that ToastUtils2.cancelAllToasts can already
        // reach it while it is on screen.
        ToastUtils2.trackSystemToast(toast);
        toast.setView(view);
        // yOffset is measured upward from the bottom edge because of the BOTTOM gravity; the
        // horizontal offset stays 0.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        ToastAnimator.applyAnimation(toast, R.style.toast_animation);
        toast.show();
    }
}
