/*
 * Holds one shelf ad's reporting fields, all set once by the constructor and publicly writable.
 * reportExposure sends two exposure events. The first is a "show" event through CursorCloser, with
 * an extra string built from the ad id and position and a type mapped from the ad id. The second
 * is a show report carrying the page count and channel. Nothing checks that any field is set, so
 * null ids or channels pass straight to the helpers.
 */
package app.novel.shelf.widget.ad;

import android.text.TextUtils;

import app.novel.shelf.stat.NovelStatHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;

import app.stats.report.AdPageInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdShelfEventReporter {

    public String adId;
    public int position;
    public int adType;
    public String pageSource;
    public String sourceName;
    public String extraTag;
    public String extraInfo;
    public String extraValue;
    public String title;
    public String slotId;
    public String statCode;
    public int pageCount;
    public String channel;

    public AdShelfEventReporter(String adId, int position, int adType,
                                String pageSource, String sourceName,
                                String extraTag, String extraInfo, String extraValue,
                                String title,
                                String slotId, String statCode,
                                int pageCount, String channel) {
        this.adId = adId;
        this.position = position;
        this.adType = adType;
        this.pageSource = pageSource;
        this.sourceName = sourceName;
        this.extraTag = extraTag;
        this.extraInfo = extraInfo;
        this.extraValue = extraValue;
        this.title = title;
        this.slotId = slotId;
        this.statCode = statCode;
        this.pageCount = pageCount;
        this.channel = channel;
    }

    /**
     * The two reports go out in a fixed order: the CursorCloser event first, then the page-count
     * and channel report. The ad id feeds both the extra string and the mapped type of the first
     * event.
     */
    public void reportExposure() {
        CursorCloser.report(NovelStatHelper.getSourceTag(true), "show", "afd", "1349",
                null, NovelStatHelper.buildExtra(adId, position),
                NovelStatHelper.mapAdType(adId));
        PageType pageType = PageType.NOVELDETAIL;
        AdPosition pos = AdPosition.IMAGE;
        String commentCount = String.valueOf(adType);

        String pageInfo = "";
        if (AdPageInfo.SHOW != null) {
            pageInfo = AdPageInfo.SHOW.value;
        }

        String pageTypeName = "";
        if (pageType != null) {
            pageTypeName = pageType.value;
        }

        String posName = "";
        if (pos != null) {
            posName = pos.value;
        }

        TextUtils.isEmpty(slotId);

        NovelStatHelper.reportShow(pageCount, channel);
    }
}
