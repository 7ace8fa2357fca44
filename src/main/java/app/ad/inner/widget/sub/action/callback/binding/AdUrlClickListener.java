/*
 * Handles clicks on the tail ad in the feed page: hot area, username and icon clicks share
 * openDetail with TAIL_ positions, and turnToNextPage tells the reader to turn the page and
 * reports a "nextpage" click. openDetail picks its url the same way as AdDispatcher but leaves the
 * video controls as they are and logs the event under FEEDPAGE_TAIL.
 */
package app.ad.inner.widget.sub.action.callback.binding;

import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.ad.inner.widget.sub.action.callback.tail.AdTask;
import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.AppCard;
import app.reader.ReaderManager;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdUrlClickListener extends AdTarget implements AdTask {
    public AdUrlClickListener(boolean isLarge, AppCard cardInfo, String adSource) {
        super(isLarge, cardInfo, adSource, null);
    }

    public void clickHotArea() {
        openDetail("addetailurl", AdPosition.TAIL_HOTAREA);
    }

    public void clickUsername() {
        openDetail("addetailurl", AdPosition.TAIL_USERNAME);
    }

    public void clickIcon() {
        openDetail("addetailurl", AdPosition.TAIL_ICON);
    }

    public void turnToNextPage() {
        ReaderManager.getInstance(UbcUtils.getAppContext())
                .setReaderProperty("turn_to_next_page", "");
        reportClick("nextpage");
    }

    /**
     * When both url and fallbackUrl are empty, this returns after the exit report but before any
     * click report.
     */
    public final void openDetail(String type, AdPosition position) {
        AdVideoController.reportAdExit(AdPosition.BUTTON);

        String url;
        if (!TextUtils.isEmpty(this.url)) {
            url = this.url;
        } else if (!TextUtils.isEmpty(fallbackUrl)) {
            url = fallbackUrl;
        } else {
            return;
        }
        NovelUtils.openUrl(url);

        if (!TextUtils.isEmpty(type)) reportClick(type);
        if (position != null) reportAdEvent(PageType.FEEDPAGE_TAIL, position);
    }
}
