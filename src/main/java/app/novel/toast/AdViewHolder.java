package app.novel.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/** Puts a clickable toast into the screen's content view and plays its enter animation. */
public class AdViewHolder implements Runnable {
    public final View contentView;
    public final Context context;
    public final View toastView;
    public final FrameLayout.LayoutParams layoutParams;
    public final Animation enterAnimation;

    public AdViewHolder(View contentView, Context context, View toastView,
                        FrameLayout.LayoutParams layoutParams, Animation enterAnimation) {
        this.contentView = contentView;
        this.context = context;
        this.toastView = toastView;
        this.layoutParams = layoutParams;
        this.enterAnimation = enterAnimation;
    }

    @Override
    public void run() {
        if (toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        ((ViewGroup) contentView).addView(toastView, layoutParams);
        ToastHelper.contentRef = new WeakReference<>(contentView);
        ToastHelper.rootView = toastView;
        if (enterAnimation != null) {
            toastView.startAnimation(enterAnimation);
        }
    }
}
