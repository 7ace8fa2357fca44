/*
 * On a successful purchase of ad-free reading, shows the success toast and logs a click event for
 * the ad page; errors are ignored.
 */
package ad.fetch;

import com.example.novelaarmerge.R;

import app.novel.reader.NovelAdHelper;
import app.novel.toast.ToastHelper2;
import app.ad.inner.union.stats.UbcUtils;

public final class FreeAdBuyCallback implements AdLoadHandler {
    @Override
    public void onSuccess() {
        ToastHelper2.makeText(UbcUtils.getAppContext(), R.string.novel_buy_success_msg_for_free_ad).show(false);
        NovelAdHelper.logNoAdEvent("click", "adpage", "buyover");
    }

    /**
     * Any error code is dropped without a message or log.
     */
    @Override
    public void onError(int i) {
    }
}
