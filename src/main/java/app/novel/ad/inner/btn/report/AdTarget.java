package app.novel.ad.inner.btn.report;

import java.util.List;

import app.novel.ad.inner.btn.reader.listener.base.ReaderAdActionListener;

/**
 * Base of the detail-page ad click reporters: what the ad was built with (privacy consent, detail
 * url, its context, the show and click tracking urls, the page it came from, its business tag)
 * and the statistics slots the reports read.
 */
public abstract class AdTarget implements ReaderAdActionListener {
    public final boolean isPrivacyAgreed;
    public final String detailUrl;
    public final String context;
    public List<String> showTrackers;
    public List<String> clickTrackers;
    /** The page the ad came from, as the reports take it. */
    public final String fromPage;
    public final String bizTag;
    /** Whether the ad belongs to the novel store (its report code differs). */
    public boolean novelStore;
    /** The report's source and page ids and the statistics context (null when not given). */
    public String cachedPath;
    public String pageId;
    public String ubcContext;

    public AdTarget(boolean isPrivacyAgreed, String detailUrl, String context, List<String> showTrackers,
            List<String> clickTrackers, int fromPage, String bizTag) {
        this.isPrivacyAgreed = isPrivacyAgreed;
        this.detailUrl = detailUrl;
        this.context = context;
        this.showTrackers = showTrackers;
        this.clickTrackers = clickTrackers;
        this.fromPage = String.valueOf(fromPage);
        this.bizTag = bizTag;
    }
}
