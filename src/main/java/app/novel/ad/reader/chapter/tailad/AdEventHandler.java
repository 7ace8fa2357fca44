package app.novel.ad.reader.chapter.tailad;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.ad.BannerStateListener;

/**
 * The tail host's banner states: a finished banner redraws the host's root.
 */
public class AdEventHandler implements BannerStateListener {
    public final AdHostTargetRunnable host;

    public AdEventHandler(AdHostTargetRunnable host) {
        this.host = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
        CursorCloser.post(new Runnable() {
            @Override
            public void run() {
                if (host.adRootView != null) {
                    host.adRootView.invalidate();
                }
            }
        });
    }
}
