package novel.pay.preview;

import ad.response.MultiBuyInfo;
import app.ad.inner.widget.WidgetHost;
import app.novel.reader.AdNetworkModule;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewShelfCallback implements AdNetworkModule.RequestCallback {
    public final PayPreviewManager manager;

    @Override
    public void onResult(Object data) {
        MultiBuyInfo info = (MultiBuyInfo) data;
        WidgetHost.CloserHolder.CursorCloser.post(new HidePreviewTask(this, info));
    }

    public PreviewShelfCallback(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onFailure() {
        WidgetHost.CloserHolder.CursorCloser.post(new ShelfFailureTask(this));
    }
}
