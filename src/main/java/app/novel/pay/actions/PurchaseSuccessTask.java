/*
 * Stores a received MultiBuyInfo on the controller's multi pay view.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.response.MultiBuyInfo;

public class PurchaseSuccessTask implements Runnable {
    public final PurchaseCallback callback;
    public final MultiBuyInfo info;

    public PurchaseSuccessTask(PurchaseCallback callback, MultiBuyInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        // A null info, or a view without card data, leaves the current buy info unchanged.
        if (info != null
                && PayMultiView.getCardData(callback.controller.view) != null) {
            PayMultiView.setBuyInfoOf(callback.controller.view, info);
        }
    }
}
