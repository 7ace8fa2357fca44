package ad.inner.view;

import app.download.control.DetailViewBinder;

/**
 * What an in-text ad hands its download button besides the download itself: the app's details
 * (rating, version, permission and privacy links) and the ad's source.
 */
public class AdDispatcher {
    public final DetailViewBinder binder;

    public AdDispatcher(DetailViewBinder binder) {
        this.binder = binder;
    }
}
