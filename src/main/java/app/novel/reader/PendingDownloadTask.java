/*
 * Runnable that stores an activity, a browser profile and an activity event callback, each set
 * once at construction. Its run method is empty, so executing it has no effect.
 */
package app.novel.reader;

import android.app.Activity;

import app.browser.kernel.BrowserProfile;

public final class PendingDownloadTask implements Runnable {

    public final Activity activity;
    public final BrowserProfile profile;
    public final ActivityEventCallback listener;

    public PendingDownloadTask(Activity activity, BrowserProfile browserProfile,
                               ActivityEventCallback callback) {
        this.activity = activity;
        this.profile = browserProfile;
        this.listener = callback;
    }

    @Override
    public void run() {
    }

}
