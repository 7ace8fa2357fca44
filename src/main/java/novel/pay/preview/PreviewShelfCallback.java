/*
 * Handles the shelf request result for the pay preview by posting follow-up work through
 * CursorCloser.post instead of running it inline. On success it posts a HidePreviewTask carrying
 * the MultiBuyInfo; on failure it posts a ShelfFailureTask. Both tasks reach the manager through
 * this callback's field.
 */
package novel.pay.preview;

import ad.response.MultiBuyInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.core.novel.feature.task.base.Callback2;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewShelfCallback implements Callback2 {
    public final PayPreviewManager manager;

    @Override
    public void onSuccess(Object data) {
        MultiBuyInfo info = (MultiBuyInfo) data;
        CursorCloser.post(new HidePreviewTask(this, info));
    }

    public PreviewShelfCallback(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onFailure() {
        CursorCloser.post(new ShelfFailureTask(this));
    }
}
