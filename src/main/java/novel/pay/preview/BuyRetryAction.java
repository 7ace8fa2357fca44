package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.toast.CompletionCallback;

public class BuyRetryAction implements CompletionCallback {
    public final ShelfSuccessHandler host;

    public BuyRetryAction(ShelfSuccessHandler handler) {
        this.host = handler;
    }

    @Override
    public void onComplete() {
        // A tap on the toast's jump area opens the novel home for the manager reached through the handler's owner.
        PayPreviewManager.openNovelHome(this.host.owner.manager);
    }
}
