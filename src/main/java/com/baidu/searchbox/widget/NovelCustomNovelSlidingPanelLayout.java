package com.baidu.searchbox.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import app.AdStatsEvents.AdStatsModule.PanelCallback.CompletionCallback;
import app.AdStatsEvents.AdStatsModule.PanelCallback.RestoreCallback;
import app.AdStatsEvents.AdStatsModule.PanelCallback.TouchInterceptor;
import app.AdStatsEvents.AdStatsModule.PanelCallback.TranslucentCallback;

import app.core.novel.feature.task.base.NovelUtils;

/**
 * Sliding panel whose attach, convert and restore steps hold the activity weakly and report
 * results through an optional completion callback.
 */
public class NovelCustomNovelSlidingPanelLayout extends NovelSlidingPaneLayout {
    public WeakReference<Activity> ttzI2űttzI2ĵű;
    public boolean gzCgNŬgzCgNָŬ = true;
    public TouchInterceptor bx18Nůbx18Nيů;
    public boolean Lly9rŭLly9rŢŭ = false;
    public double LRKi2ŮLRKi2ঢŮ = 1.0;
    public CompletionCallback A7pPiŲA7pPiഖŲ;

    public NovelCustomNovelSlidingPanelLayout(Context context) {
        super(context, null, 0);
        pWDKhŋpWDKh̶ŋ();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        pWDKhŋpWDKh̶ŋ();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pWDKhŋpWDKh̶ŋ();
    }

    /**
     * Run by every constructor right after the superclass is set up.
     */
    public void pWDKhŋpWDKh̶ŋ() {
        vKkQcĵvKkQcઝĵ(LRKi2ŮLRKi2ঢŮ);
        kyG5oıkyG5oπı(true);
    }

    public void S8A0XMŐS8A0XMשŐ(TouchInterceptor interceptor) {
        this.bx18Nůbx18Nيů = interceptor;
    }

    @Override
    public void fT3KRSāfT3KRSɗā(Activity activity) {
        // Before Lollipop, or with no window or decor view, the activity is not kept and nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            activity != null &&
            activity.getWindow() != null &&
            activity.getWindow().getDecorView() != null) {

            // Held weakly so the layout does not keep the activity alive.
            ttzI2űttzI2ĵű = new WeakReference<>(activity);
            // Color 0 is fully transparent.
            activity.getWindow().getDecorView().setBackgroundColor(0);

            // Skipped while locked through xdPXiXćxdPXiXਲ਼ć.
            if (!Lly9rŭLly9rŢŭ) {
                pf1ZHŊpf1ZHڔŊ();
            }
        }
    }

    public void ium8FŌium8FఛŌ(boolean enabled) {
        gzCgNŬgzCgNָŬ = enabled;
    }

    @Override
    public void xdPXiXćxdPXiXਲ਼ć(boolean locked) {
        Lly9rŭLly9rŢŭ = locked;
    }

    @Override
    public void J7hqKđJ7hqKؒđ() {
        // With no live activity, completion reports false and nothing is converted.
        if (ttzI2űttzI2ĵű == null || ttzI2űttzI2ĵű.get() == null) {
            if (A7pPiŲA7pPiഖŲ != null) {
                A7pPiŲA7pPiഖŲ.onComplete(false);
            }
            return;
        }

        final Activity activity = ttzI2űttzI2ĵű.get();
        TranslucentCallback callback = new TranslucentCallback(this);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NovelUtils.makeTranslucent(activity, callback);
            } else {
                NovelUtils.clearTranslucent(activity, callback);
            }
        } catch (Throwable e) {
            // A failure during conversion is still reported as false through the same callback.
            callback.onComplete(false);
        }
    }

    public void pf1ZHŊpf1ZHڔŊ() {
        // Unlike conversion, restoring with no live activity reports true.
        if (ttzI2űttzI2ĵű == null || ttzI2űttzI2ĵű.get() == null) {
            if (A7pPiŲA7pPiഖŲ != null) {
                A7pPiŲA7pPiഖŲ.onComplete(true);
            }
            return;
        }

        final Activity activity = ttzI2űttzI2ĵű.get();
        RestoreCallback callback = new RestoreCallback(this);
        NovelUtils.restoreFromTranslucent(activity, callback);
    }

    public void PMjSnōPMjSnམō(boolean isOpen) {
    }

    public void zjxjFŏzjxjF؋ŏ(CompletionCallback callback) {
        this.A7pPiŲA7pPiഖŲ = callback;
    }

    /**
     * Returns the completion callback of the given layout.
     */
    public static CompletionCallback pDYWYŇpDYWYϼŇ(NovelCustomNovelSlidingPanelLayout layout) {
        return layout.A7pPiŲA7pPiഖŲ;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-pointer gestures are never intercepted, so they always reach the children.
        if (ev.getPointerCount() > 1) {
            return false;
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // While disabled through ium8FŌium8FఛŌ, moves are never intercepted.
            if (!gzCgNŬgzCgNָŬ) {
                return false;
            }

            try {
                // The interceptor may veto move interception. An AbstractMethodError, raised when
                // its implementation lacks intercept, is logged and the move falls through to
                // default handling.
                if (bx18Nůbx18Nيů != null && !bx18Nůbx18Nيů.intercept(ev)) {
                    return false;
                }
            } catch (AbstractMethodError ae) {
                ae.printStackTrace();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
