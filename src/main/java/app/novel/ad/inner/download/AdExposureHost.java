package app.novel.ad.inner.download;

/** Holds the ad view whose exposure an ExposureCheckRunnable checks when it runs. */
public class AdExposureHost {
    public Target target;

    public static Target getTarget(AdExposureHost host) {
        return host.target;
    }

    /** An ad view that checks whether it is shown enough to count as exposed. */
    public interface Target {
        void checkExposure();
    }
}
