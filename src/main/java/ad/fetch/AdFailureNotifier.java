/*
 * Passes an ad load failure on to the wrapped Callback2 as onFailure, and does no other work.
 */
package ad.fetch;

import app.core.novel.feature.task.base.Callback2;

public class AdFailureNotifier implements AdLoadListener2 {

    public final Callback2 delegate;

    public AdFailureNotifier(AdDialogClickHandler outer, Callback2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailed() {
        this.delegate.onFailure();
    }
}
