/*
 * Abstract ad view that holds the handler, the pending runnable and the started flag that
 * subclasses use to schedule a delayed exposure check between onViewShown and onViewHidden.
 */
package app.novel.ad.inner.download;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import ad.inner.view.AdInnerBaseView;

public abstract class ExposureAdView extends AdInnerBaseView {
    public Handler handler;
    public Runnable exposureRunnable;
    public boolean exposureTimerStarted;

    public ExposureAdView(Context context, AttributeSet attrs, boolean z) {
        super(context, attrs, z);
    }

    public abstract void onViewShown();
    public abstract void onViewHidden();
}
