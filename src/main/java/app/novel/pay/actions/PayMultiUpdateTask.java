package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.response.BeanProduct;
import novel.pay.preview.MultiChapterPayView;

/**
 * 更新购买预览数据
 */
public class PayMultiUpdateTask implements Runnable {
    public final BeanProduct product;
    public final ChapterTailAdData chapterAd;

    public PayMultiUpdateTask(ChapterTailAdData chapterTailAdData, BeanProduct beanProduct) {
        chapterAd = chapterTailAdData;
        product = beanProduct;
    }

    @Override
    public void run() {
        // Does nothing without a product or a chapter view, but chapterAd itself must be non-null.
        if (product != null && PayMultiView.getChapterView(chapterAd.bootstrap.payView) != null) {
            // 更新多章购买预览数据
            MultiChapterPayView chapterView = PayMultiView.getChapterView(chapterAd.bootstrap.payView);
            // The product is set before refresh so the refresh uses the new data.
            chapterView.product = product;
            chapterView.refresh(chapterAd.novelStore);
        }
    }
}
