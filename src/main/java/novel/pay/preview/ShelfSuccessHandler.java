/*
 * Pipeline step run after a successful purchase. It shows a toast with the
 * novel_buy_successed_add_to_shelf text, attaches a BuyRetryAction as the toast's completion
 * callback, posts a FallbackDownloadTask through CursorCloser, and passes the FutureHolder on
 * unchanged.
 */
package novel.pay.preview;

import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.FallbackDownloadTask;
import app.novel.toast.ToastHelper2;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

public class ShelfSuccessHandler extends ImageTask {
    public final BuySuccessTask owner;

    public ShelfSuccessHandler(BuySuccessTask owner) {
        this.owner = owner;
    }

    @Override
    public FutureHolder process(FutureHolder data) {
        // The value 3 is passed straight to ToastHelper2.setDuration, which defines its unit.
        ToastHelper2 toast = ToastHelper2.makeText(PayPreviewManager.getContext(this.owner.manager), PayPreviewManager.getContext(this.owner.manager).getResources().getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3);
        // The callback is set before show so it is already in place when the toast completes.
        toast.completionCallback = new BuyRetryAction(this);
        toast.show();
        CursorCloser.post(new FallbackDownloadTask());
        return data;
    }
}
