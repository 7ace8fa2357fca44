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
    /** The delayed refresh of the view and its handler, under the names the views use. */
    public Runnable refreshRunnable;
    public Handler uiHandler;
    public Handler refreshHandler;
    public Runnable postRunnable;
    public Handler postHandler;
    /**
     * Whether the ad's images skip the image cache: the constructor's flag, under the names the
     * views read it by.
     */
    public boolean cacheDisabled;
    public boolean noCache;
    public boolean useCache;

    public AdInnerBaseView(Context context, AttributeSet attrs, boolean theme) {
        super(context, attrs, theme);
        cacheDisabled = theme;
        noCache = theme;
        useCache = theme;
    }

    public abstract void start();

    public abstract void stop();
}
