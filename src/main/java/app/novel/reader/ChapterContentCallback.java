/*
 * Handles the result of one chapter content request. It turns the returned ChapterInfo status into
 * one event, sent through ReaderManager.dispatchPreEvent with the request's messageWhat. The
 * constructor captures what the request knew: start time, book, chapter id and title, target card
 * and flags. Both onSuccess and onFailure first log the elapsed time. onSuccess runs its checks in
 * a fixed order: it may drop a stale result, applies the payment result, may post an auto-buy menu
 * task, rewrites status 100 to 103 when show times remain, then branches on status. Results left
 * unhandled end in event 1 after a logged error.
 */
package app.novel.reader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.novel.detail.ReaderStats;
import app.book.db.SearchBoxDownloadDao;
import novel.pay.preview.PayPreviewManager2;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import ad.fetch.AdRecord;
import ad.fetch.NovelAdRepository;
import ad.fetch.NovelForceAdUtils;
import ad.response.ChapterInfo;
import app.core.novel.feature.task.base.Callback2;
import reader.playback.ReaderPresenter;
import app.novel.toast.ToastHelper2;
import base.app.activity.util.ActivityStack;

/**
 * Each instance serves a single request and keeps only final fields. This lets it hand itself to
 * ShowAutoBuyMenuTask as context.
 */
public class ChapterContentCallback implements Callback2<ChapterInfo> {

    public final DataServiceCallbackImpl dataService;
    /**
     * Wall-clock millis at request start. Both callbacks subtract it from the current time: a
     * start of 1000 and a return at 1350 logs "350".
     */
    public final long requestStartTime;
    public final BookInfo chapter;
    public final String chapterTitle;
    public final long chapterId;
    /**
     * Echoed unchanged into every dispatchPreEvent call, so each event carries the identifier of
     * the request that produced it.
     */
    public final long messageWhat;
    /**
     * When true, an abnormal status is kept even for a chapter that is not the current page,
     * instead of being discarded by the first check in onSuccess.
     */
    public final boolean preload;
    /**
     * Its index is compared with ReaderManager's getPageCount to decide whether this request is
     * for the current page. It also serves as the page position stored in ad records.
     */
    public final ReaderCardData cardData;
    public final String bookKey;
    /**
     * Not read here except to pass through to accessLoadContent.
     */
    public final boolean showGuide;

    @Override
    public void onSuccess(ChapterInfo chapterInfo) {
        long duration = System.currentTimeMillis() - this.requestStartTime;
        ReaderStats.logBuyEvent("request_return", "content", String.valueOf(duration), this.chapter.bookId, this.chapterTitle);
        NovelLog.logDebug("ReaderStart", "s3-5 content onSuccess");
        if (chapterInfo != null) {
            NovelLog.logDebug("DataServiceCallbackImpl", "onSuccess():statusCode=" + chapterInfo.getStatus() + " ChapterTitle=" + chapterInfo.getTitle());
            // A result is discarded only when all of these hold: it is not a preload, its status
            // is neither 100 nor 103, its card is not at the current page count, and voice
            // playback is off. Event 7 is then sent with no arguments, and no payment result is
            // applied.
            if (!this.preload
                    && chapterInfo.getStatus() != 100
                    && chapterInfo.getStatus() != 103
                    && this.cardData.index != ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount()
                    && !ReaderPresenter.getInstance().voicePlaying) {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Abandon data because status error and this is not the current chapter");
                }
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 7, new Object[0]);
                return;
            }
            // Runs before every status branch, so payment state is updated even when the result
            // later ends in an error event.
            PayPreviewManager2.getInstance().applyPaymentResult(chapterInfo);
            // Moves the reader to the start of the chapter by method name, only when
            // getEvaCompleteTimes is exactly 1 and the card is the current page.
            if (chapterInfo.getEvaCompleteTimes() == 1
                    && this.cardData.index == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount()) {
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).callReaderMethod("gotoCurrentChapterStartPosition", new Object[0]);
            }
            DataServiceCallbackImpl.checkCatalogCache(this.dataService, this.chapterId);
            if (chapterInfo.getStatus() == 100 &&
                    TextUtils.equals("1", null) &&
                    chapterInfo.getEvaCompleteTimes() == 1 &&
                    !NovelUtils.isGuideShown(DataServiceCallbackImpl.getContext(this.dataService), String.valueOf(this.chapterId))) {
                NovelLog.logDebug("DataServiceCallbackImpl", "status " + chapterInfo.getStatus() + " autoBuyNA " + null + " autoBuyServer " + chapterInfo.getEvaCompleteTimes() + " guideShow " + !NovelUtils.isGuideShown(DataServiceCallbackImpl.getContext(this.dataService), String.valueOf(this.chapterId)));
                // The task runs later on the main thread. markGuideShown is called here, right
                // after posting, not from within the task.
                new Handler(Looper.getMainLooper()).post(new ShowAutoBuyMenuTask(this));
                NovelUtils.markGuideShown(DataServiceCallbackImpl.getContext(this.dataService), String.valueOf(this.chapterId), true);
            }
            // A readable chapter that still has show times left is handled like status 103
            if (chapterInfo.getStatus() == 100 && chapterInfo.getEvaShowTimes() > 0) {
                // Because of this rewrite, a status 100 result with getEvaShowTimes 2 becomes 103,
                // skips the 200 to 101 branches and creates an ad record in the 103 branch.
                chapterInfo.setStatus(103);
            }
            // Checked before any status branch. Any eva-shown result with a non-empty button icon
            // builds the content and sends event 4, whatever its status.
            if (chapterInfo.isEvaShown() && !TextUtils.isEmpty(chapterInfo.getButtonIcon())) {
                ReaderCardData cardData = DataServiceCallbackImpl.buildChapterContent(this.bookKey, chapterInfo, this.chapterId, this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 4, new Object[]{cardData});
                return;
            }
            // Sends event 3 with the built content and logs error -121. It does not reach
            // accessLoadContent.
            if (chapterInfo.getStatus() == 200) {
                ReaderCardData pageContent = DataServiceCallbackImpl.buildChapterContent(this.bookKey, chapterInfo, this.chapterId, this.chapterTitle);
                ReaderStats.logReadError("-121", "show not login", String.valueOf(this.chapterId), this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 3, new Object[]{pageContent});
                return;
            }
            // Sends event 1 with five values from the info, then returns whether or not an ad
            // record is made. Ad handling needs getEvaShowTimes above zero.
            if (chapterInfo.getStatus() == 501) {
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService))
                        .dispatchPreEvent(this.messageWhat, 1, new Object[]{chapterInfo.getBookUrl(), chapterInfo.getAuthorName(), chapterInfo.getWordCount(), chapterInfo.getPageNumber(), chapterInfo.getDisplayText()});
                if (chapterInfo.getEvaShowTimes() > 0) {
                    int forcePagePosition = this.cardData.index;
                    AdRecord adRecord = new AdRecord(this.chapter.bookId, forcePagePosition, this.chapterTitle, chapterInfo.getEvaShowTimes(), chapterInfo.getAutoBuyText(), chapterInfo.getMessage());
                    // The lookup runs before the record is stored, so it sees only earlier records.
                    // The chapter ad check runs only for the current page, and only once per book
                    // and page. The record is stored either way.
                    if (forcePagePosition == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount()
                            && NovelAdRepository.INSTANCE.getAdByTitleAndStatus(this.chapter.bookId, forcePagePosition) == null) {
                        NovelForceAdUtils.showChapterAdIfNeeded(adRecord);
                    }
                    NovelAdRepository.INSTANCE.cacheAdByTitleAndStatus(adRecord);
                }
                return;
            }
            // Clears the chapter's auto-buy flag to "0" whether or not the toast branch runs. It
            // then chooses between two outcomes. A CDN url or a sale activity gives event 4 with
            // the content; if both are empty, it sends event 1 with no arguments.
            if (chapterInfo.getStatus() == 102) {
                if (TextUtils.equals("1", null)) {
                    ToastHelper2.create(DataServiceCallbackImpl.getContext(this.dataService), com.example.novelaarmerge.R.string.novel_pay_autopay_failed).setAutoHide(false);
                    NovelPrefs.setAutoPayFailed(true);
                }
                SearchBoxDownloadDao.getInstance().setAutoBuyFlag(this.chapterId, "0");
                ReaderCardData pageContent = DataServiceCallbackImpl.buildChapterContent(this.bookKey, chapterInfo, this.chapterId, this.chapterTitle);
                if (!TextUtils.isEmpty(chapterInfo.getCdnUrl()) || !TextUtils.isEmpty(chapterInfo.getBookSaleAct())) {
                    ReaderStats.logReadError("-123", "show not pay", String.valueOf(this.chapterId), this.chapterTitle);
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 4, new Object[]{pageContent});
                    return;
                } else {
                    ReaderStats.logReadError("-122", "content and preview content url null error in content", String.valueOf(this.chapterId), this.chapterTitle);
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 1, new Object[0]);
                    return;
                }
            }
            // Same flag reset as status 102, but always sends event 5 with the built content and
            // logs -124.
            if (chapterInfo.getStatus() == 101) {
                if (TextUtils.equals("1", null)) {
                    ToastHelper2.create(DataServiceCallbackImpl.getContext(this.dataService), com.example.novelaarmerge.R.string.novel_pay_autopay_failed).setAutoHide(false);
                    NovelPrefs.setAutoPayFailed(true);
                }
                SearchBoxDownloadDao.getInstance().setAutoBuyFlag(this.chapterId, "0");
                ReaderCardData contentData = DataServiceCallbackImpl.buildChapterContent(this.bookKey, chapterInfo, this.chapterId, this.chapterTitle);
                ReaderStats.logReadError("-124", "show introduce", String.valueOf(this.chapterId), this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 5, new Object[]{contentData});
                return;
            }
            // The only status branch that may open UI and still continue to accessLoadContent
            // afterwards.
            if (chapterInfo.getStatus() == 300) {
                String introduction = chapterInfo.getIntroduction();
                String nextChapterUrl = chapterInfo.getNextChapterUrl();
                // Shadows the field of the same name, so inside this block chapterTitle is the
                // info's chapter title, not the requested one.
                String chapterTitle = chapterInfo.getChapterTitle();
                // Any exception from building the JSON or starting the activity is logged and
                // swallowed, so loading continues below.
                try {
                    if (app.ui.widget.setting.preference.display.NovelUtils.isReadPrivilegeEnabled()) {
                        if (ActivityStack.getTopActivity() != null) {
                            Intent floatIntent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                            floatIntent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
                            floatIntent.putExtra("is_fullscreen", true);
                            // The three dialog texts travel as one JSON string in the extra named
                            // "extra", keyed by the dialog's title, description and button text.
                            JSONObject json = new JSONObject();
                            json.put("buy_31_day_read_privilege_dlg_title", introduction);
                            json.put("buy_31_day_read_privilege_dlg_desc", nextChapterUrl);
                            json.put("buy_31_day_read_privilege_dlg_btn_txt", chapterTitle);
                            floatIntent.putExtra("extra", json.toString());
                            floatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.getTopActivity().startActivity(floatIntent);
                        }
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            } else if (chapterInfo.getStatus() == 103) {
                // Same record logic as status 501. Unlike that branch, it falls through to
                // accessLoadContent afterwards, so content still loads.
                int forcePagePosition = this.cardData.index;
                AdRecord adRecord = new AdRecord(this.chapter.bookId, forcePagePosition, this.chapterTitle, chapterInfo.getEvaShowTimes(), chapterInfo.getAutoBuyText(), chapterInfo.getMessage());
                if (forcePagePosition == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount()
                        && NovelAdRepository.INSTANCE.getAdByTitleAndStatus(this.chapter.bookId, forcePagePosition) == null) {
                    NovelForceAdUtils.showChapterAdIfNeeded(adRecord);
                }
                NovelAdRepository.INSTANCE.cacheAdByTitleAndStatus(adRecord);
            } else if (chapterInfo.getStatus() == 500) {
                // Logs -125 and sends event 1 with no arguments, skipping content loading.
                ReaderStats.logReadError("-125", "status error in content", String.valueOf(this.chapterId), this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 1, new Object[0]);
                return;
            }
            // A true return means the content was handled and nothing more is sent. A false return
            // falls through to the shared error event below.
            if (DataServiceCallbackImpl.accessLoadContent(this.dataService, this.chapter, chapterInfo, this.cardData, this.chapterId, this.showGuide, this.messageWhat)) {
                return;
            }
        }
        // Reached when chapterInfo is null, or when accessLoadContent returns false after a 300,
        // 103 or unmatched status.
        ReaderStats.logReadError("-126", "chapter null in content", String.valueOf(this.chapterId), this.chapterTitle);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 1, new Object[0]);
    }

    @Override
    public void onFailure() {
        // Same duration logging as onSuccess, then error -119 and event 1 with no arguments. No
        // status or payment handling runs.
        long duration = System.currentTimeMillis() - this.requestStartTime;
        ReaderStats.logBuyEvent("request_return", "content", String.valueOf(duration), this.chapter.bookId, this.chapterTitle);
        ReaderStats.logReadError("-119", "net exception in content", String.valueOf(this.chapterId), this.chapterTitle);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).dispatchPreEvent(this.messageWhat, 1, new Object[0]);
    }

    /**
     * Stores each argument as given, with no checks. A null chapter throws a NullPointerException
     * in either callback, since both read chapter.bookId. A null cardData throws wherever its
     * index is read in onSuccess.
     */
    public ChapterContentCallback(DataServiceCallbackImpl dataService, long requestStartTime, BookInfo chapter, String chapterTitle,
            long chapterId, long messageWhat, boolean preload, ReaderCardData cardData, String bookKey, boolean showGuide) {
        this.dataService = dataService;
        this.requestStartTime = requestStartTime;
        this.chapter = chapter;
        this.chapterTitle = chapterTitle;
        this.chapterId = chapterId;
        this.messageWhat = messageWhat;
        this.preload = preload;
        this.cardData = cardData;
        this.bookKey = bookKey;
        this.showGuide = showGuide;
    }
}
