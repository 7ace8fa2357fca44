/*
 * Login callback that, once a result comes in, asks the network-checked helper for an ad and then
 * finishes the helper's activity.
 */
package app.novel.floatguide.popup;

import app.novel.reader.NovelAdHelper;
import ad.fetch.LoginCallback;

public class FinishOnResultListener implements LoginCallback {
    public final GuideActivityHelper host;

    public FinishOnResultListener(GuideActivityHelper host) {
        this.host = host;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success) {
            host.activity.finish();
        }
        NovelAdHelper.requestAdWithNetworkCheck();
        // This line runs for both outcomes, so a successful result also finishes the activity.
        host.activity.finish();
    }
}
