package novel.pay.preview;

import android.view.View;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.response.MultiBuyInfo;

public class HidePreviewTask implements Runnable {
    public final PreviewShelfCallback shelfCallback;
    public final MultiBuyInfo info;

    public HidePreviewTask(PreviewShelfCallback shelfCallback, MultiBuyInfo info) {
        this.shelfCallback = shelfCallback;
        this.info = info;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The loading view is hidden even when info is null. The dialog binds the info as a multi-buy
        // only when both info and the dialog exist.
        PayPreviewManager.getLoadingView(this.shelfCallback.manager).setVisibility(View.GONE);
        if (this.info != null && PayPreviewManager.getPurchaseDialog(this.shelfCallback.manager) != null) {
            PayPreviewManager.getPurchaseDialog(this.shelfCallback.manager).bindMultiBuyInfo(this.info, PayType.MUTIBUY);
        }
    }
}
