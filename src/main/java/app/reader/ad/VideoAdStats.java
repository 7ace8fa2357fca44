/*
 * Static helpers that report show events for a video ad card through two channels,
 * NovelAdHelper.logAdEvent and CursorCloser.reportEvent. Both read the reader's page-turn mode and
 * send "0" when it is 2 (isStory), else "1". reportDetailShow reports against the novel detail
 * page with the card style mapped by AdViewFactory.mapShelfType. reportVideoShow reports against
 * the video page and uses that mapped style only when fromDetail is true, else the fixed tag
 * "force". A null card makes either method return without reporting.
 */
package app.reader.ad;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import lib.novel.core.business.stat.type.ClickEvent;
import app.reader.ReaderManager;
import app.novel.reader.NovelAdHelper;
import ad.fetch.NovelForceAdUtils;
import ad.response.AppCard;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;

@Deprecated
public abstract class VideoAdStats {

    static {
        new AtomicBoolean(false);
    }

    public static void reportDetailShow(AppCard forceCard) {

        if (forceCard == null) return;

        Context context = UbcUtils.getContext();
        final ReaderManager readerManager = ReaderManager.getInstance(context);
        final boolean isStory = readerManager.pageTurnMode == 2;

        // Force strategy is read with false here, unlike the video report, which passes true.
        NovelAdHelper.logAdEvent(ClickEvent.SHOW, PageType.NOVELDETAIL, AdPosition.VIDEO,
                NovelAdHelper.getPageSourceTag(),
                isStory ? "0" : "1",
                "" + NovelForceAdUtils.getForceStrategyValue(false),
                null, "0");

        CursorCloser.reportEvent("novel", "show",
                "afd", "720", "", forceCard.style,
                AdViewFactory.mapShelfType(forceCard.style));
    }


    public static void reportVideoShow(AppCard card, boolean fromDetail) {

        if (card == null) {
            return;
        }
        final Context context = UbcUtils.getContext();
        final ReaderManager readerManager = ReaderManager.getInstance(context);
        final boolean isStory = readerManager.pageTurnMode == 2;
        if (fromDetail) {
            CursorCloser.reportEvent("novel", "show",
                    "afd", "720", "", card.style, AdViewFactory.mapShelfType(card.style));
        } else {
            CursorCloser.reportEvent("novel", "show",
                    "afd", "720", "", card.style, "force");
        }


        // Final two fields are "1","0" when called from detail and "","1" otherwise.
        NovelAdHelper.logAdEvent(ClickEvent.SHOW,
                PageType.NAVIDEO, AdPosition.VIDEO,
                NovelAdHelper.getPageSourceTag(),
                isStory ? "0" : "1",
                String.valueOf(NovelForceAdUtils.getForceStrategyValue(true)),
                fromDetail ? "1" : "",
                fromDetail ? "0" : "1");

    }

}
