package com.baidu.searchbox.story;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelAdHelper;
import novel.kernel.reader.ad.NovelUtils;
import app.novel.reader.ReaderStateRunnable;
import app.novel.ad.AdAuthHelper;
import ad.fetch.NovelForceAdUtils;
import app.catalog.LastPageHelper;
import novel.kernel.reader.ad.manager.PiratedMenuManager;
import app.reader.data.ReaderAdManager;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.ad.AdCache;
import app.reader.ad.BannerStateListener;
import app.reader.ad.ReaderInnerAdView;
import app.reader.BookInfo;
import app.reader.ReaderState;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import novel.voice.bridge.NovelMessageHandler;
import novel.kernel.reader.biz.interact.danmu.local.config.DanmuConfigManager;
import app.animation.json.BlurUtil;
import novel.kernel.reader.biz.interact.model.bean.DanmuConfigData;
import novel.kernel.reader.biz.interact.model.bean.DanmuItemHolder;
import novel.kernel.reader.biz.message.center.impl.record.MessageManager;
import app.novel.detail.NovelLog;
import app.novel.detail.ReaderStats;
import app.novel.reader.bottom.BottomTipView;
import app.novel.reader.bottom.ReaderPvReporter;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.download.task.UrlDownloadTask;
import app.ad.inner.widget.novel.reader.CursorCloser;
import platform.novel.reader.ui.page.bottom.panel.ReaderPanelController;
import platform.novel.reader.ui.page.bottom.panel.ReaderTipController;
import platform.novel.reader.ui.page.bottom.tip.ReaderTipView;
import app.chapter.tailad.ChapterTailAd;

public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {
    public static boolean readerLaunched = false;

    /**
     * Dispatches a reader event by key, with action as its payload. The return value is null
     * unless a branch returns a string.
     */
    @Override
    public String buildUrl(String key, String action) {
        String k = key;
        try {
            switch (k) {
                case "set_default_bottom_str":
                    BottomTipView.getInstance().bottomText = action;
                    break;
                case "readerpv":
                    if (ReaderPvReporter.getInstance() != null) {
                        ReaderPvReporter.getInstance().reportPv(action);
                    }
                    NovelAdHelper.handleRewardCode(action);

                    // A null store or a missing key both read as -1, so the first page view stores
                    // 0.
                    SharedPreferences preferences = BlurUtil.getStore("NOVEL_SP_HUDONG").novelStore;
                    int count = preferences != null ?
                            preferences.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1) : -1;
                    BlurUtil.getStore("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", count + 1);
                    int strategy = 0;
                    DanmuItemHolder itemHolder = DanmuConfigManager.getItemHolder();
                    if (itemHolder != null) {
                        DanmuConfigData.PeldaTix peldaTix = itemHolder.peldaTix;
                        if (peldaTix != null) {
                            DanmuConfigData.Operation operation = peldaTix.operation;
                            if (operation != null) {
                                strategy = operation.strategy;
                            }
                        }
                    }
                    // Restart the chapter-turn counter each time it reaches the configured interval
                    if (strategy > 0 && count % strategy == 0) {
                        // The test uses count, the value before the increment written just above,
                        // so this write replaces it. With strategy 3, a stored 6 gives count 6,
                        // writes 7, then resets to 1. A stored 5 writes 6 and stays. When nothing
                        // is stored, count is -1, which only matches when strategy is 1.
                        BlurUtil.getStore("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                        DanmuConfigManager.danmuReset = true;
                    }
                    break;
                case "start_reader_params":
                    try {
                        // If the JSON does not parse, both fields keep their previous values. If a
                        // key is missing, optInt gives 0 and optBoolean gives false.
                        JSONObject object = new JSONObject(action);
                        ReaderStats.chapterIndex = object.optInt("chapterIndex");
                        ReaderStats.cacheEnabled = object.optBoolean("useCache");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case "beforelastpage":
                    LastPageHelper.markBeforeLastPage(action);
                    break;
                case "reader_onScrollStateChanged":
                // These keys are listed so they are consumed here as no-ops instead of reaching
                // the default handler.
                case "reader_on_turn_page":
                    break;
                case "checkAd":
                    NovelAdHelper.handleRewardCode(action);
                    break;
                case "resetad":
                    if (ReaderAdManager.getInstance().adState != null) {
                        ReaderAdManager.getInstance().adState.resetAdState();
                    }
                    break;
                case "resetChapterTailAdData":
                    if (ReaderAdManager.getInstance().cacheEntry != null) {
                        ReaderAdManager.getInstance().cacheEntry.setAdState(0);
                    }
                    break;
                case "onCanvasAdStateChange":
                    try {
                        ReaderInnerAdView innerAdHolder = ReaderAdManager.getInstance().adState;
                        if (innerAdHolder == null) {
                            break;
                        }
                        // Ad events are dropped when there is no holder, no listener, or the user
                        // is logged in. action must parse as 0 to 3. Other numbers are ignored,
                        // and non-numeric text throws and is logged.
                        BannerStateListener callback = innerAdHolder.bannerListener;
                        if (callback == null) {
                            break;
                        }
                        if (NovelUtils.isLoggedIn()) {
                            break;
                        }
                        int state = Integer.parseInt(action);
                        switch (state) {
                            case 0:
                                callback.onSuccess();
                                break;
                            case 1:
                                callback.onStart();
                                break;
                            case 2:
                                callback.onFailure();
                                break;
                            case 3:
                                // Only the inner ad's finish event resets ad auth. The
                                // chapter-tail finish below does not.
                                callback.onFinish();
                                AdAuthHelper.resetAuth();
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        NovelLog.logException(e);
                        break;
                    }
                case "onCanvasChapterTailAdStateChange":
                    try {
                        ChapterTailAd holder = ReaderAdManager.getInstance().cacheEntry;
                        if (holder == null) {
                            break;
                        }
                        BannerStateListener callback = holder.adHolder;
                        if (callback == null) {
                            break;
                        }
                        if (NovelUtils.isLoggedIn()) {
                            break;
                        }
                        int event = Integer.parseInt(action);
                        switch (event) {
                            case 0:
                                callback.onSuccess();
                                break;
                            case 1:
                                callback.onStart();
                                break;
                            case 2:
                                callback.onFailure();
                                break;
                            case 3:
                                callback.onFinish();
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        NovelLog.logException(e);
                        break;
                    }
                case "reader_on_pause":
                    onReaderPause();
                    NovelForceAdUtils.readCachedAdState();
                    ReaderPanelController.setPanelVisible(true, false);
                    ReaderTipView.setTipVisible(true, false);
                    ReaderTipController.setTipVisible(true, false);
                    break;
                case "need_show_ad":
                    // This is the only key answered with a flag, "1" or "0". Every other handled
                    // key returns null.
                    if (NovelForceAdUtils.isUrlAllowed(action)) {
                        return "1";
                    }
                    return "0";
                case "setCurPageId":
                    AdCache.getInstance().setCurPageId(action);
                    break;
                case "record_status_check_message":
                    MessageManager.getInstance().dispatchMessage(action);
                    break;
                case "show_last_page":
                    // Set when the last page is shown and cleared again on the resume key below.
                    NovelAdHelper.hasClickUrls = true;
                    break;
                // The key must match the sender's spelling exactly.
                case "rerader_on_resume":
                    CursorCloser.closeCursor(new UrlDownloadTask());
                    NovelAdHelper.hasClickUrls = false;
                    break;
                case "pirated_menu_closed":
                    PiratedMenuManager.getInstance().onMenuClosed();
                    break;
                default:
                    // Unknown keys go to the message handler, and its non-null result becomes the
                    // return value.
                    String logEvent = NovelMessageHandler.getInstance().handleMessage(k, action);
                    if (logEvent != null) {
                        return logEvent;
                    }
                    break;
            }
        } catch (Exception e2) {
            NovelLog.logException(e2);
        }
        return null;
    }

    @Override
    public void onReceiveMessage(BookInfo bookInfo, ReaderState.TextCallback textCallback) {
        // Without book info there is nothing to forward, so no event is logged.
        if (bookInfo == null) {
            return;
        }
        String bookId = bookInfo.bookId;
        String chapterId = bookInfo.chapterId;
        String pageId = bookInfo.pageId;
        String chapterTitle = bookInfo.chapterTitle;
        String payState = bookInfo.payState;
        // The book's identifiers, title and pay state are passed unchanged, together with the
        // caller's text callback.
        ReaderRepositoryHolder.repository.logEvent(bookId, chapterId, pageId, chapterTitle, payState, textCallback);
    }

    public static class CallbackStub implements AdStateListener {
        public CallbackStub(ReaderStateRunnable readerCallback) {
        }
    }
}
