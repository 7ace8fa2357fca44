/*
 * Passes a reward-ad result on to a Callback2 as onSuccess, cast to AdResult; a non-null result of
 * another type throws ClassCastException.
 */
package ad.fetch;

import app.core.novel.feature.task.base.Callback2;
import app.novel.ad.video.AdResult;

public class AdResultForwarder implements ResultCallback {

    public final Callback2 delegate;

    public AdResultForwarder(AdDialogClickHandler outer, Callback2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(Object result) {
        this.delegate.onSuccess((AdResult) result);
    }
}
