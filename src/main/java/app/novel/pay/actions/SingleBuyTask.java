/*
 * Puts a received BeanProduct on the single pay view's MultiChapterPayView and rebinds its preview
 * at the position held by the request callback.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.response.BeanProduct;
import novel.pay.preview.MultiChapterPayView;

public class SingleBuyTask implements Runnable {
    public final PayRequestCallback request;
    public final BeanProduct product;

    public SingleBuyTask(PayRequestCallback request, BeanProduct product) {
        this.request = request;
        this.product = product;
    }

    @Override
    public void run() {
        // When the product is null or there is no pay view, nothing changes and the preview keeps
        // its previous data.
        if (product != null
                && PaySingleView.getPayView(request.presenter.view) != null) {
            MultiChapterPayView payView = PaySingleView.getPayView(request.presenter.view);
            BeanProduct beanProduct = product;
            int position = request.position;
            // The product is assigned before bindPreview(position) is called.
            payView.payData = beanProduct;
            payView.bindPreview(position);
        }
    }
}
