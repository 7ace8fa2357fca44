package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.response.BeanProduct;
import novel.pay.preview.MultiChapterPayView;

/**
 * Puts the fetched bean offers into the multi-chapter view's purchase panel and fills the panel
 * for the beans the request was made for.
 */
public class AdVideoItem implements Runnable {
    public final PayNetworkCallback callback;
    public final BeanProduct product;

    public AdVideoItem(PayNetworkCallback callback, BeanProduct product) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void run() {
        MultiChapterPayView payView = PayMultiView.getPayView(callback.actions.view);
        if (product != null && payView != null) {
            payView.payData = product;
            payView.bindPreview(callback.type);
        }
    }
}
