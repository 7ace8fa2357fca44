/*
 * Routes clicks on the parts of an ad card to one shared openDetail, each passing the
 * "addetailurl" type and its own position tag. openDetail hides the video controls, records a
 * video exit, opens the card's url or its fallback, then reports the click and a detail-page event
 * through the AdTarget base.
 */
package app.ad.inner.widget.sub.action.callback.binding;

import android.text.TextUtils;

import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.AppCard;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdDispatcher extends AdTarget {
    public AdDispatcher(boolean isLarge, AppCard cardInfo, String adSource) {
        super(isLarge, cardInfo, adSource, null);
    }

    public void clickButton() {
        openDetail("addetailurl", AdPosition.BUTTON);
    }

    public void clickHotArea() {
        openDetail("addetailurl", AdPosition.HOT_AREA);
    }

    public void clickIcon() {
        openDetail("addetailurl", AdPosition.ICON);
    }

    public void clickTitle() {
        openDetail("addetailurl", AdPosition.TITLE);
    }

    public void clickUsername() {
        openDetail("addetailurl", AdPosition.USERNAME);
    }

    public final void openDetail(String type, AdPosition position) {
        AdVideoController.setControlsVisible(false);
        AdVideoController.reportAdExit(AdPosition.BUTTON);

        // The card's url wins; fallbackUrl, set from the video's banner scheme, is used only when
        // url is empty, and with both empty the method returns before opening anything or
        // reporting the click.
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

        if (position != null) reportAdEvent(PageType.NOVELDETAIL, position);
    }
}
