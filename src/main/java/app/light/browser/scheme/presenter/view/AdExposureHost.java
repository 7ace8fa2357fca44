package app.light.browser.scheme.presenter.view;

/**
 * A light page's container view: a click on it goes to its action listener (durationSeconds).
 */
public class AdExposureHost {

    public ActionListener durationSeconds;

    /** Hears the container's click. */
    public interface ActionListener {
        void onActionClick();
    }
}
