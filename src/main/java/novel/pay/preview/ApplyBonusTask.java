/*
 * Applies fresh buy info to the purchase dialog of a chapter-load callback's manager. It hides the
 * manager's loading view first, even when the info is null. When both the info and the dialog
 * exist, it stores the info on the dialog and refreshes its buy display.
 */
package novel.pay.preview;

import android.view.View;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.response.BuyInfoParser;

public class ApplyBonusTask implements Runnable {
    public final ChapterLoadCallback loadCallback;
    public final BuyInfoParser buyInfo;

    @Override // java.lang.Runnable
    public void run() {
        PayPreviewManager.getLoadingView(this.loadCallback.manager).setVisibility(View.GONE);
        if (this.buyInfo != null && PayPreviewManager.getPurchaseDialog(this.loadCallback.manager) != null) {
            MultiChapterPayView payView = PayPreviewManager.getPurchaseDialog(this.loadCallback.manager);
            BuyInfoParser info = this.buyInfo;
            // The type is fixed to MUTIBUY, so the check below reduces to a non-null test on info.
            PayType type = PayType.MUTIBUY;
            payView.buyButtonInfo = info;
            if (type == PayType.MUTIBUY && info != null) {
                payView.refreshBuyInfo();
                // With no chapters selected, the count inputs are left as they are; otherwise they
                // are synced to the info's charge beans.
                if (payView.selectedCount != 0) {
                    payView.syncCountInputs(info.chargeBeans);
                }
            }
        }
    }

    public ApplyBonusTask(ChapterLoadCallback loadCallback, BuyInfoParser buyInfo) {
        this.loadCallback = loadCallback;
        this.buyInfo = buyInfo;
    }
}
