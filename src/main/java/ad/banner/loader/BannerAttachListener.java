/*
 * Keeps the reader lifecycle listener registered with the shared dispatcher only while the banner
 * view is attached to a window, and kicks the banner countdown on each attach.
 */
package ad.banner.loader;

import android.view.View;

import app.reader.callback.ReaderLifecycleListener;
import app.reader.data.ReaderLifecycleDispatcher;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final BannerAdController host;
    public final ReaderLifecycleListener listener;

    public BannerAttachListener(BannerAdController host, ReaderLifecycleListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(listener);
        // With no ad data yet a fresh countdown of 5 is scheduled; otherwise the existing
        // countdown is resumed rather than restarted.
        if (host.adData == null) {
            CountDownManager.getInstance().scheduleCountDown(5);
        } else {
            CountDownManager.getInstance().resumeCountDown();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.remove(listener);
    }
}
