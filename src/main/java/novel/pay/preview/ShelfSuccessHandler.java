package novel.pay.preview;

import app.ad.inner.AdTasks.TaskHost.FutureHolder;
import app.ad.inner.AdTasks.TaskHost.ImageTask;
import app.ad.inner.widget.WidgetHost;
import app.download.task.FallbackDownloadTask;
import app.novel.toast.ToastHelper;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

public class ShelfSuccessHandler extends ImageTask {
    public final MenuActionListener listener;

    public ShelfSuccessHandler(MenuActionListener menuActionListener) {
        this.listener = menuActionListener;
    }

    @Override
    public FutureHolder process(FutureHolder data) {
        ToastHelper toast = ToastHelper.makeText(PayPreviewManager.getContext(this.listener.manager), PayPreviewManager.getContext(this.listener.manager).getResources().getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3);
        toast.completionCallback = new BuyRetryAction(this);
        toast.show();
        WidgetHost.CloserHolder.CursorCloser.closeWith(new FallbackDownloadTask());
        return data;
    }
}
