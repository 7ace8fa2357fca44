/*
 * Reports banner and reward-video ad events, deferring them while the user is logged out and
 * replaying them later. When NovelUtils.isLoggedIn() is false, each queue or notify method sets
 * one of the static flags; when logged in, it reports immediately. The two flush methods send each
 * pending report and clear its flag. Only the reset and flush methods are synchronized on the
 * class, so they do not interleave with each other.
 */
package app.reader.ad;

import app.novel.reader.NovelUtils;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.novel.reader.NovelAdHelper;
import app.reader.data.ReaderAdManager;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.BookInfo;
import lib.novel.core.business.stat.type.ClickEvent;
import novel.pay.preview.NovelEventReporter;

// Events that cannot be reported yet are remembered in these flags and replayed by the flush methods.
public abstract class BannerAdController {
    /**
     * A flush method clears each flag right after sending its report, so a second flush does not
     * send the same report again.
     */
    public static boolean pendingReportShow = false;
    public static boolean pendingEncourage = false;
    public static boolean pendingDetailShow = false;
    public static boolean pendingAdFail = false;
    public static boolean pendingNovelShow = false;
    /**
     * Replayed as reportVideoShow with true; pendingRequestNoPrompt replays the same call with
     * false.
     */
    public static boolean pendingRequestWithFlag = false;
    public static boolean pendingDiscardEvent = false;
    public static boolean pendingRequestNoPrompt = false;
    public static boolean queueEncourageEvent = false;
    public static boolean pendingShowBanner = false;

    /** A new ad is bound: the show reports still waiting for the previous one are dropped. */
    public static synchronized void resetShowState() {
        pendingReportShow = false;
        pendingShowBanner = false;
    }

    /**
     * Needs neither a login nor an ad state. It sends pending reports for whatever
     * NovelAdHelper.getCurrentAdItem() returns at flush time: first the detail show, then the
     * video show without the flag, then the video show with it.
     */
    public static synchronized void flushPendingRequests() {
        if (pendingDetailShow) {
            VideoAdStats.reportDetailShow(NovelAdHelper.getCurrentAdItem());
            pendingDetailShow = false;
        }
        if (pendingRequestNoPrompt) {
            VideoAdStats.reportVideoShow(NovelAdHelper.getCurrentAdItem(), false);
            pendingRequestNoPrompt = false;
        }
        if (pendingRequestWithFlag) {
            VideoAdStats.reportVideoShow(NovelAdHelper.getCurrentAdItem(), true);
            pendingRequestWithFlag = false;
        }
    }

    public static synchronized void flushPendingEvents() {
        // With no ad state yet, every flag stays set, so a later call after the state exists still
        // sends the reports.
        if (ReaderAdManager.getInstance().adState == null) {
            return;
        }
        if (pendingEncourage) {
            pendingEncourage = false;
        }
        if (pendingShowBanner) {
            NovelAdHelper.reportDetailImageClick(ClickEvent.SHOW);
            pendingShowBanner = false;
        }
        if (pendingNovelShow) {
            HashMap<String, String> params = new HashMap<>();
            String bookId = String.valueOf(NovelUtils.getCatalogUpdateTime());
            String page = "novel";
            String source = NovelEventReporter.sourceModule;
            BookInfo bookInfo = ReaderRepositoryHolder.repository.bookInfo;
            // For a transcoded book the page and source switch to the hijack values. The book id
            // is rebuilt from the book key and source only when it came out empty.
            if (bookInfo != null && bookInfo.isTranscoded) {
                if (TextUtils.isEmpty(bookId)) {
                    bookId = new NovelCoreReaderManagerCallbackImpl(UbcUtils.getAppContext())
                            .buildParam(bookInfo.bookKey, bookInfo.bookSource);
                }
                page = "novel_hijack";
                source = "aladdin_zhuanma";
            }
            // The book id is the only extra parameter logged with this show event.
            params.put("bookid", bookId);
            AdViewFactory.logEvent("1024", "show", "adpagebanner", "banner", page, source, params);
            pendingNovelShow = false;
        }
        if (queueEncourageEvent) {
            CursorCloser.logEvent(AdViewFactory.getSourceTag(true), "show", "afd", "1086", "addetailurl", null, "encourage");
            queueEncourageEvent = false;
        }
        if (pendingDiscardEvent) {
            NovelAdHelper.reportDetailImageClick(ClickEvent.DISCARD);
            NovelAdHelper.reportReaderEvent("adcontenterror");
            pendingDiscardEvent = false;
        }
        if (pendingReportShow) {
            NovelAdHelper.reportShowUrls();
            pendingReportShow = false;
        }
        if (pendingAdFail) {
            NovelAdHelper.reportReaderEvent("adcontenterror");
            NovelAdHelper.reportDetailImageClick(ClickEvent.FAIL);
            pendingAdFail = false;
        }
    }

    /**
     * Logged out, the failure waits in pendingAdFail, not pendingDiscardEvent. Logged in, it
     * reports adcontenterror and then a FAIL click, the same two calls, in the same order, that
     * the flush makes.
     */
    public static void queueDiscardEvent() {
        if (!NovelUtils.isLoggedIn()) {
            pendingAdFail = true;
        } else {
            NovelAdHelper.reportReaderEvent("adcontenterror");
            NovelAdHelper.reportDetailImageClick(ClickEvent.FAIL);
        }
    }

    /**
     * Logged in, the show URLs are reported at once; logged out, they wait in pendingReportShow
     * until a flush or until resetShowState drops them.
     */
    public static void queueReportShow() {
        if (!NovelUtils.isLoggedIn()) {
            pendingReportShow = true;
        } else {
            NovelAdHelper.reportShowUrls();
        }
    }

    /**
     * A shown banner reports its show; while logged out it waits in pendingShowBanner.
     */
    public static void notifyBannerShown() {
        if (!NovelUtils.isLoggedIn()) {
            pendingShowBanner = true;
        } else {
            NovelAdHelper.reportDetailImageClick(ClickEvent.SHOW);
        }
    }

    public static void queueEncourage() {
        if (!NovelUtils.isLoggedIn()) {
            pendingEncourage = true;
        } else {
            ReaderInnerAdView adState = ReaderAdManager.getInstance().adState;
        }
    }
}
