/*
 * Handles the purchase preview callbacks for a multi-chapter pay view. It reads the view's card
 * data, book id and buy info through PayMultiView's static accessors, then hands the work to the
 * shared PayPreviewManager2 singleton or to a bean product request. Cancel, error and count
 * changes each resolve a chapter id from the card's "cid" or its action info, then start a load on
 * the manager. Confirm starts a bean request. State changes write the purchase parameters onto the
 * manager's fields and then open the half-buy panel. PurchaseCallback, ChapterPayCallback and
 * PayNetworkCallback each receive this object, which gives their results a way back to the view.
 */
package app.novel.pay.actions;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.reader.NovelUtils;
import app.novel.task.BeanProductRequest;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.reader.ReaderCardData;
import novel.pay.preview.PayPreviewManager2;
import novel.pay.preview.PreviewStateCallback2;

public class MultiPayActions implements PreviewStateCallback2 {
    public final PayMultiView view;

    public MultiPayActions(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onCancel() {
        // The chapter id comes from "cid" in the card JSON. When that is empty and actionInfo
        // exists, actionInfo.bookTitle (where the card keeps its chapter id) is used; otherwise
        // the empty cid is passed on. Example: no "cid" and bookTitle "123" gives "123".
        String cid = NovelUtils.getJsonString(PayMultiView.getCardData(view).extra, "cid");
        String chapterId = TextUtils.isEmpty(cid) && PayMultiView.getCardData(view).actionInfo != null
                ? PayMultiView.getCardData(view).actionInfo.bookTitle : cid;
        PayPreviewManager2.getInstance().loadBuyTask(view.getContext(), PayMultiView.getBookId(view),
                chapterId, 0, new PurchaseCallback(this));
    }

    @Override
    public void onConfirm() {
        // A positive half-buy price overrides the beans the purchase needs.
        int count = PayMultiView.getCurrentBuyInfo(view).needPayBeans;
        // When there is no pay view the price is 0, so the needed beans are kept. Example:
        // needPayBeans 30 and a purchase price of 50 request 50 beans, while a price of 0 keeps
        // 30.
        int selected = PayMultiView.getPayView(view) != null ? PayMultiView.getPayView(view).getPurchasePrice() : 0;
        if (selected > 0) {
            count = selected;
        }
        NovelBaseTask task = new BeanProductRequest(count);
        // The callback is set before execute, so PayNetworkCallback gets the same count that was
        // sent in the request.
        task.callback = new PayNetworkCallback(this, count);
        task.execute();
    }

    @Override
    public void onError(int count) {
        // Without card data the error is ignored. Otherwise the chapter id is resolved as in
        // onCancel, and the count from the error is forwarded to loadReaderInfo.
        if (PayMultiView.getCardData(view) != null) {
            String cid = NovelUtils.getJsonString(PayMultiView.getCardData(view).extra, "cid");
            String chapterId = TextUtils.isEmpty(cid) && PayMultiView.getCardData(view).actionInfo != null
                    ? PayMultiView.getCardData(view).actionInfo.bookTitle : cid;
            PayPreviewManager2.getInstance().loadReaderInfo(view.getContext(), PayMultiView.getBookId(view),
                    chapterId, 0, count, new ChapterPayCallback(this));
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The range is reset to "all" even when there is no card data and the method returns
        // early.
        PayMultiView.selectRange(view, "all");
        if (PayMultiView.getCardData(view) == null) {
            return;
        }
        String cid = NovelUtils.getJsonString(PayMultiView.getCardData(view).extra, "cid");
        String chapterId = TextUtils.isEmpty(cid) && PayMultiView.getCardData(view).actionInfo != null
                ? PayMultiView.getCardData(view).actionInfo.bookTitle : cid;
        // Stores the purchase parameters on the shared manager before the purchase starts
        PayPreviewManager2.getInstance().payMode = 1;
        PayPreviewManager2 manager = PayPreviewManager2.getInstance();
        ReaderCardData cardData = PayMultiView.getCardData(view);
        long bookId = PayMultiView.getBookId(view);
        manager.chapterInfo = cardData;
        manager.chapterId = "chapter";
        manager.bookId = bookId;
        // The state value passed to this callback is what the manager keeps as its buy count.
        manager.buyCount = state;
        // The half-buy panel opens only after every manager field above has been set.
        PayMultiView.showHalfBuy(view, false, "multi_purchase");
    }

    @Override
    public void onCountChanged(int count) {
        // As in onStateChanged, the range goes back to "all" before the card check. The resolved
        // chapter id, the card and the count then go to loadBuyChapter.
        PayMultiView.selectRange(view, "all");
        if (PayMultiView.getCardData(view) != null) {
            String cid = NovelUtils.getJsonString(PayMultiView.getCardData(view).extra, "cid");
            String chapterId = TextUtils.isEmpty(cid) && PayMultiView.getCardData(view).actionInfo != null
                    ? PayMultiView.getCardData(view).actionInfo.bookTitle : cid;
            PayPreviewManager2.getInstance().loadBuyChapter(view.getContext(), PayMultiView.getBookId(view),
                    chapterId, PayMultiView.getCardData(view), count, 0);
        }
    }
}
