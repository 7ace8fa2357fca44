/*
 * A sliding pane layout that every constructor sets up as slideable with a parallax offset of 1.0.
 * It filters touch interception and, once a slide finishes, makes the hosting activity
 * translucent. onInterceptTouchEvent turns down multi-touch events, and turns down move events
 * when touch is disabled or the optional TouchInterceptor rejects them; any other event goes to
 * the base class. onPanelSlideFinished uses the weakly held activity when it is still alive.
 * Otherwise it disables sliding on the stored callback, which must be a PanelSlideListener.
 */
package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import app.anim.layer.AdViewFactory;
import app.slide.panel.PanelCallback;
import app.slide.panel.PanelSlideListener;
import app.slide.panel.TouchInterceptor;

public class CustomSlidingPanelLayout extends SlidingPaneLayout {
    public TouchInterceptor interceptor;
    public boolean mTouchEnabled = true;
    public PanelCallback mSlideListener;
    public double mParallaxOffset = 1.0;
    /**
     * Held weakly so the layout does not keep the activity alive. When it is unset or cleared,
     * onPanelSlideFinished takes the callback branch instead.
     */
    public WeakReference<Activity> mActivityRef;

    public CustomSlidingPanelLayout(Context context) {
        super(context, null, 0);
        initPanel();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPanel();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPanel();
    }

    public static PanelCallback getSlideListener(CustomSlidingPanelLayout layout) {
        return layout.mSlideListener;
    }

    public void initPanel() {
        // Field initializers run before this body, so mParallaxOffset is already 1.0 here.
        setParallaxOffset(mParallaxOffset);
        setSlideable(true);
    }

    public void setInterceptor(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // ignore multi-touch events
        if (ev.getPointerCount() > 1) {
            return false;
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mTouchEnabled) {
                return false;
            }
            // An AbstractMethodError from the interceptor is only printed, and the event then
            // falls through to the base class as if it were accepted.
            try {
                if (interceptor != null && !interceptor.intercept(ev)) {
                    return false;
                }
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.mTouchEnabled = touchEnabled;
    }

    public void setSlideListener(PanelCallback slideListener) {
        mSlideListener = slideListener;
    }

    @Override
    public void onPanelSlideFinished() {
        if (mActivityRef != null && mActivityRef.get() != null) {
            Activity context = mActivityRef.get();
            final PanelSlideListener mPanelSlideListener = new PanelSlideListener(this);
            try {
                // API 21 and above use the direct translucency call, and older levels use the
                // fallback. Any Throwable from either call disables sliding on the newly created
                // listener.
                if (Build.VERSION.SDK_INT >= 21) {
                    AdViewFactory
                            .setActivityTranslucent(context, mPanelSlideListener);
                } else {
                    AdViewFactory
                            .setTranslucentFallback(
                                    context, mPanelSlideListener);
                }
            } catch (Throwable e) {
                mPanelSlideListener.setSlideEnabled(false);
            }
        } else {
            if (mSlideListener != null) {
                // This cast throws ClassCastException if the callback is some other PanelCallback
                // implementation.
                PanelSlideListener panelSlideListener = (PanelSlideListener) mSlideListener;
                panelSlideListener.setSlideEnabled(false);
            }
        }
    }
}
