package sdk.reader.core.feature.main.pay.recharge;

import android.content.Context;

import app.novel.detail.helper.NovelDetailHelper;

/** The recharge flow of the native pages. */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** The recharge page a native page opened has closed: the detail page on top shows its bought state anew. */
    public void onRechargePageClosed(Context context) {
        NovelDetailHelper.refreshPurchaseStatus();
    }
}
