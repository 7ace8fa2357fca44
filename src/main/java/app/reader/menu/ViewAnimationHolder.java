/*
 * Pairs a view with an animation and starts the animation only if it has not started yet; every
 * method synchronizes on the holder.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 持有一个View及其动画
 */
public class ViewAnimationHolder {

    /**
     * The constructor ignores both of its arguments, so the view and the animation must be set
     * directly through the public fields.
     */
    public ViewAnimationHolder(Context context, ViewGroup root) {
    }

    /** 持有的动画View */
    public View animatedView;
    /** 持有的动画 */
    public Animation animation;

    /** 如果没有执行，就开始执行动画 */
    public synchronized void startAnimationIfIdle() {
        // Once hasStarted returns true, further calls do nothing for this animation object.
        if(this.animatedView != null && this.animation != null && !this.animation.hasStarted()) {
            this.animatedView.startAnimation(this.animation);
        }
    }

    /** 刷新动画 */
    public synchronized void refresh() {
        this.startAnimationIfIdle();
    }

    /** 清除动画对View的绑定关系(但动画本身可重用) */
    public synchronized void clearView() {
        this.animatedView = null;
    }
}
