package app.ad.inner.widget.sub.action.callback.event;

import app.ad.inner.widget.sub.action.callback.binding.AdDispatcher;
import ad.response.AppCard;
import app.data.model.FeatureFlags;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

/**
 * What a tap on the video ad's mask layer leads to: the card, the privacy flag that decides
 * between the landing url and the ad url, the three urls, and the click reports.
 */
public class AdTargetImpl extends AdDispatcher {
    public AppCard card;
    public FeatureFlags privacyFlag;
    public String adDetailUrl;
    public String adLandingUrl;
    public String adUrl;

    public AdTargetImpl(boolean isLarge, AppCard cardInfo, String adSource, FeatureFlags privacyFlag) {
        super(isLarge, cardInfo, adSource);
        this.card = cardInfo;
        this.privacyFlag = privacyFlag;
        // The card's landing page, and the video's banner button scheme as the ad url.
        this.adLandingUrl = url;
        this.adUrl = fallbackUrl;
    }

    public void track(String type) {
        reportClick(type);
    }

    public void setLocation(PageType pageType, AdPosition position) {
        reportAdEvent(pageType, position);
    }
}
