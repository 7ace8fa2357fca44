/*
 * Interprets the reply to a buy order and tells a reader handler the outcome. A null reply or a
 * failed request gives onError(0), and a reply whose status is "-1" gives onError(-1). Any other
 * status counts as success: it clears cached ad state across several holders and only then calls
 * onSuccess. Every call to the listener is skipped when the listener is null.
 */
package ad.fetch;

import java.util.Stack;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.ReaderItemBase;
import app.novel.bookshelf.action.ShelfModeHolder;
import app.reader.ReaderManager;
import ad.hypertext.AdStateHolder;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class UnlockResponseHandler implements Callback2 {
    public final AdLoader host;
    public final AdLoadHandler listener;

    public UnlockResponseHandler(AdLoader compatResponseHandler, AdLoadHandler abstractReaderActivity) {
        this.host = compatResponseHandler;
        this.listener = abstractReaderActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes a BuyOrderData; a null value is handled just below.
        BuyOrderData buyResult = (BuyOrderData) obj;
        if (buyResult == null) {
            AdLoadHandler abstractReaderActivity = this.listener;
            if (abstractReaderActivity == null) {
                return;
            }
            abstractReaderActivity.onError(0);
            return;
        }
        // Comparing with "-1".equals means a null status counts as success rather than throwing.
        if (!"-1".equals(buyResult.status)) {
            // These steps run before the listener is told, so its onSuccess sees the cleared ad
            // state.
            NovelAdRepository.INSTANCE.clear();
            NovelForceAdUtils.updateTailAdState();
            ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("clear_banner_ad", "");

            AdLoader.loadAdWithoutCallback(this.host);
            // The item stack may be null, so it is cleared only when present; updateState then
            // runs either way.
            Stack<ReaderItemBase> stack = AdStateHolder.instance.itemStack;
            if (stack != null) {
                stack.clear();
            }
            AdStateHolder.instance.updateState();
            CursorCloser.post(new ShelfModeHolder(2));
            AdLoadHandler abstractReaderActivity2 = this.listener;
            if (abstractReaderActivity2 != null) {
                abstractReaderActivity2.onSuccess();
                return;
            }
            return;
        }
        AdLoadHandler abstractReaderActivity3 = this.listener;
        if (abstractReaderActivity3 == null) {
            return;
        }
        // -1 makes PayRetryCallback attach a new AdHolder instead of showing the purchase-failed
        // message.
        abstractReaderActivity3.onError(-1);
    }

    @Override
    public void onFailure() {
        AdLoadHandler abstractReaderActivity = this.listener;
        // A failed request is reported with the same code 0 as a null reply.
        if (abstractReaderActivity != null) {
            abstractReaderActivity.onError(0);
        }
    }
}
