package ad.inner.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import app.ad.inner.widget.sub.AdLayout;

public abstract class AdInnerBaseView extends AdLayout {
    /**
     * Set by start and cleared by stop in subclasses.
     */
    public boolean started;
    public Runnable runnable;
    public Handler handler;

    public AdInnerBaseView(Context context, AttributeSet attrs, boolean theme) {
        super(context, attrs, theme);
    }

    public abstract void start();

    public abstract void stop();
}
