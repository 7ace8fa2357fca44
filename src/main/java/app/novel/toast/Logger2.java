package app.novel.toast;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.novelaarmerge.R;

/** Hides a clickable toast: plays its exit animation, after which ToastAnimationEndListener takes it away. */
public class Logger2 implements Runnable {
    public final View contentView;
    public final View toastView;

    public Logger2(View contentView, View toastView) {
        this.contentView = contentView;
        this.toastView = toastView;
    }

    @Override
    public void run() {
        if (toastView == null) {
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(toastView.getContext(), R.anim.fade_out);
        exit.setAnimationListener(new ToastAnimationEndListener(this));
        toastView.startAnimation(exit);
    }
}
