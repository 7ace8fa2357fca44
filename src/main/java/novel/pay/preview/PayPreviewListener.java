/*
 * Receives the pay preview request result: a successful product is handed, with this listener, to
 * MarkMoreMenu through CursorCloser.runOnMain, and a failure hides the manager's loading view and
 * shows a fixed error toast.
 */
package novel.pay.preview;

import ad.response.BeanProduct;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.novel.feature.task.base.Callback2;
import app.novel.toast.ToastHelper2;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Handles the pay preview request result. Any result that is not a BeanProduct throws
 * ClassCastException at the cast.
 */
public class PayPreviewListener implements Callback2 {

    public final PayPreviewManager manager;
    /**
     * Kept for MarkMoreMenu, which receives this listener.
     */
    public final int position;

    public PayPreviewListener(PayPreviewManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        BeanProduct payResult = (BeanProduct) result;
        CursorCloser.runOnMain(new MarkMoreMenu(this, payResult));
    }

    @Override
    public void onFailure() {
        // The loading view may be absent, so it is checked before hiding.
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).hide();
        }
        ToastHelper2.makeText(PayPreviewManager.getContext(manager), "网络异常，请稍后再试")
                .show();
    }
}
