package app.light.browser.scheme.presenter;

/** Posted once the page has loaded or been released: the page's toolbar tells the screen the page is ready. */
public class CleanupTask implements Runnable {
    public final LightBrowserPresenter presenter;

    public CleanupTask(LightBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        LightBrowserPresenter.getController(presenter).refreshItem();
    }
}
