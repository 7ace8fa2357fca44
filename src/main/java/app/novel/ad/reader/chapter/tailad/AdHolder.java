package app.novel.ad.reader.chapter.tailad;

import android.view.View;

/**
 * Hides the tail host's root when no ad view could be made for it.
 */
public class AdHolder implements Runnable {
    public final AdHostTargetRunnable host;

    public AdHolder(AdHostTargetRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.adRootView != null && host.isIllegal) {
            host.adRootView.setVisibility(View.GONE);
        }
    }
}
