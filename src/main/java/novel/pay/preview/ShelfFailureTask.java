/*
 * Runnable for a failed shelf request: it hides the manager's loading view if one exists, then
 * shows a fixed network-error toast using the manager's context.
 */
package novel.pay.preview;

import app.novel.toast.ToastHelper2;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class ShelfFailureTask implements Runnable {
    public final PreviewShelfCallback callback;

    public ShelfFailureTask(PreviewShelfCallback previewShelfCallback) {
        this.callback = previewShelfCallback;
    }

    @Override
    public void run() {
        // The loading view may be absent, so the hide is guarded, while the toast is always shown.
        if (PayPreviewManager.getLoadingView(this.callback.manager) != null) {
            PayPreviewManager.getLoadingView(this.callback.manager).hide();
        }
        ToastHelper2.makeText(PayPreviewManager.getContext(this.callback.manager), "网络异常，请稍后再试").show();
    }
}
