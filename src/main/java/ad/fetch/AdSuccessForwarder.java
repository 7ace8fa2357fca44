/*
 * Used by AdDialogClickHandler for chapter-end reward ads: it casts the result to AdResult and
 * passes it to the wrapped Callback2 as onSuccess.
 */
package ad.fetch;

import app.core.novel.feature.task.base.Callback2;
import app.novel.ad.video.AdResult;

public class AdSuccessForwarder implements ResultCallback {

    public final Callback2 delegate;

    public AdSuccessForwarder(AdDialogClickHandler outer, Callback2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(Object result) {
        AdResult adResult = (AdResult) result;
        this.delegate.onSuccess(adResult);
    }
}
