/*
 * Callback for a bean product request, bound to one MultiPayActions and an int type. On success,
 * the result is cast to BeanProduct and passed on for the update. On failure, a network-error
 * toast is shown using the actions' view context.
 */
package app.novel.pay.actions;

import ad.response.BeanProduct;
import app.core.novel.feature.task.base.Callback2;
import app.novel.toast.ToastHelper2;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class PayNetworkCallback implements Callback2 {

    public final MultiPayActions actions;
    public final int type;

    public PayNetworkCallback(MultiPayActions actions, int type) {
        this.actions = actions;
        this.type = type;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the request delivers anything other than a
        // BeanProduct.
        final BeanProduct beanproduct = (BeanProduct) obj;
        // The result is handled by PayMultiUpdateTask on the main thread through CursorCloser.runOnMain, not inline.
        CursorCloser.runOnMain(new PayMultiUpdateTask(this, beanproduct));

    }

    @Override
    public void onFailure() {
        ToastHelper2.makeText(this.actions.view.getContext(),
        "网络异常，请稍后再试").show();
    }
}
