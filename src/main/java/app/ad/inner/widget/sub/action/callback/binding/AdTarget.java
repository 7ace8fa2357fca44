/*
 * Holds the ad card fields that the click and show handlers share, plus two reporting helpers. The
 * constructor copies the card fields once. Subclasses then read url, fallbackUrl, shelfType,
 * position and slotKey, and call reportClick and reportAdEvent after opening a url.
 */
package app.ad.inner.widget.sub.action.callback.binding;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.data.model.FeatureFlags;
import lib.novel.core.business.stat.type.ClickEvent;
import app.reader.ReaderManager;
import app.novel.reader.NovelAdHelper;
import ad.response.AppCard;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public abstract class AdTarget {
    public boolean enabled;
    public AppCard item;
    public FeatureFlags flags;
    public String adSource;
    public String appTitle;
    public String shelfType;
    public String url;
    public String fallbackUrl;
    public String slotKey;
    public int position;
    public AppCard.VideoInfo videoInfo;

    /**
     * Builds the event's source, image size and subtype from the large flag and the card style,
     * then logs it as a "click" with the given type.
     */
    public void reportClick(String type) {
        String source = AdViewFactory.getSourceTag(enabled);
        String size = app.anim.layer.util.AdTarget.getImageSize(enabled, false);
        String subtype = AdViewFactory.mapShelfType(shelfType);
        CursorCloser.reportEvent(source, "click", "afd", size, type, shelfType, subtype);
    }

    public AdTarget(boolean isLarge, AppCard cardInfo, String adSource, FeatureFlags flags) {
        this.enabled = isLarge;
        // With a null card every card field stays null or zero, so url and fallbackUrl are both
        // empty and a subclass's openDetail returns without opening anything.
        if (cardInfo != null) {
            this.item = cardInfo;

            this.shelfType = cardInfo.style;
            // The detail url is the card's landing page.
            this.url = cardInfo.lpRealUrl;
            this.appTitle = cardInfo.title;
            this.videoInfo = cardInfo.videoInfo;
            if (this.videoInfo != null) {
                this.fallbackUrl = this.videoInfo.bannerButtonScheme;
            }
            this.position = cardInfo.position;
            // The ad's doc id keys its slot in the position report.
            this.slotKey = cardInfo.docId;
        }
        this.adSource = adSource;
        this.flags = flags;
    }

    public void reportAdEvent(PageType pageType, AdPosition pidType) {
        // A page turn mode of 2 gives mode 1 and the string "0"; any other mode, for example 0,
        // gives "1".
        int mode = ReaderManager.getInstance(UbcUtils.getAppContext()).pageTurnMode == 2 ? 1 : 0;
        String _mode = mode != 0 ? "0" : "1";
        NovelAdHelper.logAdEvent(
                ClickEvent.CLICK, pageType, pidType, adSource, _mode, null, null, "0");
        NovelAdHelper.trackClickUrls();
    }
}
