package novel.pay.preview;

import ad.response.BonusInfo;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PurchaseActionListener implements PayCallback {

    public final PayPreviewManager manager;

    public PurchaseActionListener(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        manager.mainHandler.post(new BuySuccessTask(manager));
    }

    @Override
    public void onError(int errCode) {
        manager.mainHandler.post(new BuyFailureTask(manager));
    }

    @Override
    public void setResult(BonusInfo orderInfo) {
        // Without pay info the result is dropped and nothing is refreshed.
        if (PayPreviewManager.getBonusInfo(manager) == null) {
            return;
        }

        // Status 1 reloads the book preview. Any other status sets the pay mode to 3, sets the
        // pay context with an empty buy type and reports false with the "chapter_purchase" tag.
        if (PayPreviewManager.getBonusInfo(manager).status == 1) {
            PayPreviewManager2.getInstance().loadBookPreview(null, PayPreviewManager.getBookId(manager));
        } else {
            PayPreviewManager2.getInstance().payMode = 3;
            PayPreviewManager2.getInstance().setPayContext(PayPreviewManager.getPayPreviewData(manager), "", PayPreviewManager.getBookId(this.manager));
            PayPreviewManager.requestPurchaseDialog(manager, false, "chapter_purchase");
        }
    }
}
