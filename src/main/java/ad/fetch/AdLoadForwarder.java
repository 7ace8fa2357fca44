/*
 * Turns an ad-load failure into a failure report on a Callback2: onFailed simply calls onFailure
 * on the stored delegate.
 */
package ad.fetch;

import app.core.novel.feature.task.base.Callback2;

public class AdLoadForwarder implements AdLoadListener2 {
    public final Callback2 delegate;

    public AdLoadForwarder(AdDialogClickHandler clickHandler, Callback2 unlockResultCallback) {
        this.delegate = unlockResultCallback;
    }

    @Override
    public final void onFailed() {
        this.delegate.onFailure();
    }
}
