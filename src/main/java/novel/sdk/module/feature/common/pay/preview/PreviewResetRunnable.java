package novel.sdk.module.feature.common.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/** Shows the pay preview of the current card again from its data (after its pay state was reset). */
public class PreviewResetRunnable implements Runnable {
    public final PayPreviewManager manager;

    public PreviewResetRunnable(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getPayPreviewData(manager) != null) {
            manager.updateData(PayPreviewManager.getPayPreviewData(manager));
        }
    }
}
