package app.ad.inner.widget.sub.action.callback.handler;

import ad.response.AppCard;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

/**
 * What the taps on the bar under an ad video lead to: the ad's card, its detail page (or the
 * fallback page) and the click report, flagged with the ad url key set before.
 */
public class BottomActionHandler {
    public AppCard appCard;
    public String detailUrl;
    public String fallbackUrl;
    public String adUrl;

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void reportEvent(PageType from, AdPosition position) {
        StatsReporter.reportClick(from, position, adUrl);
    }
}
