/*
 * Receives the result of the buy task started in MultiPayActions.onCancel. It does no work itself:
 * it posts a success task carrying the MultiBuyInfo, or a network-error toast, through
 * CursorCloser.post.
 */
package app.novel.pay.actions;

import app.ad.inner.widget.novel.reader.CursorCloser;
import ad.response.MultiBuyInfo;
import app.core.novel.feature.task.base.Callback2;

public class PurchaseCallback implements Callback2 {
    public final MultiPayActions controller;

    @Override
    public void onSuccess(Object obj) {
        MultiBuyInfo info = (MultiBuyInfo) obj;
        CursorCloser.post(new PurchaseSuccessTask(this, info));
    }

    @Override
    public void onFailure() {
        CursorCloser.post(new NetworkErrorToastTask(this));
    }

    public PurchaseCallback(MultiPayActions controller) {
        this.controller = controller;
    }
}
