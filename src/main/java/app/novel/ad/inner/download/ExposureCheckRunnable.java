/*
 * Runnable that asks the host's target to check exposure when it runs, and does nothing if the
 * host has no target at that moment.
 */
package app.novel.ad.inner.download;

public class ExposureCheckRunnable implements Runnable {
    public final AdExposureHost host;

    public ExposureCheckRunnable(AdExposureHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (AdExposureHost.getTarget(host) != null) {
            AdExposureHost.getTarget(host).checkExposure();
        }
    }
}
