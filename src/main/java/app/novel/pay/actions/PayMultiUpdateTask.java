/*
 * Puts a fetched product into the multi-chapter pay view and rebinds its preview using the network
 * callback's type. It does nothing when the product or the pay view is null.
 */
package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.response.BeanProduct;
import novel.pay.preview.MultiChapterPayView;

/**
 * 更新购买预览数据
 */
public class PayMultiUpdateTask implements Runnable {
    public final BeanProduct product;
    public final PayNetworkCallback chapterAd;

    public PayMultiUpdateTask(PayNetworkCallback chapterTailAdData, BeanProduct beanProduct) {
        chapterAd = chapterTailAdData;
        product = beanProduct;
    }

    @Override
    public void run() {
        if (product != null && PayMultiView.getPayView(chapterAd.actions.view) != null) {
            // 更新多章购买预览数据
            MultiChapterPayView chapterView = PayMultiView.getPayView(chapterAd.actions.view);
            // The product is assigned before bindPreview, so the rebuilt preview reads the new
            // data.
            chapterView.payData = product;
            chapterView.bindPreview(chapterAd.type);
        }
    }
}
