package com.baidu.searchbox.story;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.reader.ReaderPanel;
import ad.inside.view.AdStateListener;
import novel.sdk.reader.core.thread.ui.ReaderHandler;
import app.novel.detail.js.NovelJsInterface;
import org.json.JSONObject;

import app.story.common.web.NovelWebView;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderViewBridge;
import app.story.core.api.listener.ReaderCallback;
import app.book.db.SearchBoxDownloadDao;
import app.story.core.lib.ad.AdStateListenerRoot;
import app.story.core.lib.ad.HypertextWordCallback;
import app.story.core.lib.ad.request.HypertextWordRequest;
import app.story.core.lib.ad.storage.prefs.internal.factory.NovelSpFactory;
import app.novel.toast.ToastHelper2;
import app.novel.reader.NovelBookInfo;
import app.story.core.ui.NovelUtils;
import app.story.core.ui.ReaderHost;
import app.reader.ad.ReaderInnerAdView;
import app.novel.reader.AdManagerHolder;
import ad.fetch.AdRecord;
import app.story.core.ui.ad.NovelAdUtils;
import app.readflow.ReadFlowManager;
import app.novel.reader.NovelAdHelper;
import app.novel.task.NovelErrorReportTask;
import app.story.core.ui.net.task.BaseRequestTask;
import app.story.core.ui.reading.chapter.ad.ChapterAdSession;
import app.novel.task.BookShelfSync;
import app.story.core.ui.state.NovelCoreState;

public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {
    public static boolean isPlaying = false;
    public AdUrlClickListener helper;
    public ViewGroup container;
    public NovelJsInterface jsInterface;
    public Context context;

    public static class DefaultReaderCallback implements ReaderCallback {
        public DefaultReaderCallback(ReaderHost host) {}
    }

    @Override
    public void onPageStateChanged(View view, final int state) {
        // States 0 and 3 both reset the ad status. Only 3 also marks the panel ready and the ad
        // visible. Other states are ignored.
        switch (state) {
            case 0:
                        NovelAdUtils.resetStatus();
                        break;
            case 3:
                        NovelAdUtils.resetStatus();
                        ReaderPanel.setReadyState(true);
                        AdStateListener.setVisible(true);
                        break;
        }
    }

    @Override
    public String getContentById(long id) {
        return SearchBoxDownloadDao.getInstance().getContentById(id);
    }

    @Override
    public void onChapterLoaded(BookInfo chapterId) {
        // A null chapter leaves the ad session and word list untouched.
        if (chapterId == null) {
            return;
        }

        ChapterAdSession.getInstance().adData = chapterId.adData;
        // The ad session is reset to day mode on every chapter load, whatever value setNightMode
        // stored.
        ChapterAdSession.getInstance().setNightMode(false);

        AdStateListenerRoot adStateRoot = AdStateListenerRoot.getInstance();
        // The hypertext word refresh runs only when the listener root has a config.
        if (adStateRoot.config != null) {
            SharedPreferences preferences = NovelSpFactory.get("NOVEL_SP_AD").preferences;
            // The version stays empty when nothing is cached, the prefs are missing or the JSON
            // fails to parse. The refresh request is still sent.
            String version = "";
            String wordList;
            if (preferences == null) {
                wordList = "";
            } else {
                wordList = preferences.getString("key_hypertext_word_list", "");
            }
            // the cached word list carries the version sent with the refresh request
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BaseRequestTask request = new HypertextWordRequest(adStateRoot.config, version);
            // The callback gets the previously cached list along with the listener root.
            request.callback = new HypertextWordCallback(adStateRoot, wordList);
            request.execute();
        }
    }



    @Override
    public void setNightMode(boolean yes) {
        NovelSpFactory.get("NOVEL_SP_APP").putBoolean("key_night_mode", yes);
    }

    @Override
    public void onEvent(String key, String value) {
        // Key and value are ignored; every event just flushes the handler.
        ReaderHandler.flush();
    }

    @Override
    public void onChapterChanged(boolean forward, boolean hasMemoryPage, String cacheFirstContentPageHash, BookInfo chapter) {
        if (isBookChanged(chapter)) {
            NovelAdHelper.reportDetailImageClick(chapter);
        }

        // This is a static flag, so clearing it affects every instance.
        isPlaying = false;

        // Teardown happens only when the chapter asks for its web view to be released. Loading is
        // stopped first and the view is destroyed last. The fields are nulled so a later chapter
        // change skips the teardown.
        if (chapter != null && chapter.releaseWebView) {
            NovelCoreState.getInstance().setContentPageHash(cacheFirstContentPageHash);

            if (helper != null) {
                if (helper.webView != null) {
                    helper.webView.stopLoading();
                }

                NovelWebView storeView = helper.novelStore().webView;
                if (storeView != null) {
                    storeView.setEnabled(false);
                }

                if (helper.webView != null) {
                    helper.webView.clearHistory();
                }
                helper.clearWebState();

                helper.webView.removeAllViews();
                if (helper.webView != null) {
                    helper.webView.destroy();
                }

                helper = null;
            }

            if (jsInterface != null) {
                jsInterface.clearCallbackState();
                jsInterface = null;
            }

            if (container != null) {
                container.removeAllViews();
                container = null;
            }
        }

        // This is posted on every chapter change, even when the chapter is null or nothing was
        // torn down.
        ReaderHandler.post(new ReaderInnerAdView(this, chapter, cacheFirstContentPageHash, forward, hasMemoryPage));
    }

    @Override
    public int getPageIndex(int currentPageIndex) {
        AdRecord pageIndex = AdManagerHolder.INSTANCE.getAdRecord(String.valueOf(NovelUtils.getChapterId()), currentPageIndex);
        // Only a record titled "content" supplies an offset. A missing record or any other title
        // gives 0.
        if (pageIndex != null && pageIndex.title.equals("content")) {
            return pageIndex.chapterEndOffset;
        } else {
            return 0;
        }
    }

    @Override
    public void reportError(BookInfo data, ReaderCardData c) {
        // A report is sent only when both the book and the card data are present.
        if (data != null) {
            if (c != null) {
                NovelBookInfo o1 = new NovelBookInfo(data);
                o1.setChapterId(data.chapterId);
                NovelErrorReportTask o2 = new NovelErrorReportTask(o1, c);
                // run() is called directly, so the report executes on the calling thread before
                // the toast.
                o2.run();

                ToastHelper2.show(context, R.string.novel_error_report_sent).setCancelable(false);
            }
        }
    }

    @Override
    public boolean isFlowStarted() {
        return ReadFlowManager.getInstance().flowStarted;
    }

    @Override
    public void onBookOpened(BookInfo mInfo) {
        // mInfo is dereferenced without a check, so it must not be null.
        BookShelfSync.getInstance().scheduleUpload(false, NovelJsInterface.sharedSource, mInfo.bookId);
        BookShelfSync.getInstance().clearServerTimeStamps();
        NovelCoreState.getInstance().pendingText = "";
    }

    @Override
    public String getStateValue(String key) {
        String val;
        switch (key) {
            case "freezeState":
                val = ReaderPanel.frozen.get() ? "1" : "0";
                break;
            case "ad_mode":
                // TextUtils.isEmpty treats null as empty, so "1" means a non-empty network type
                // for the current chapter.
                val = TextUtils.isEmpty(AdManagerHolder.INSTANCE.getNetworkType(String.valueOf(NovelUtils.getChapterId()))) ? "0" : "1";
                break;
            case "auto_buy":
                NovelUtils.getMenuFile(NovelUtils.getChapterId());
                val = null;
                break;
            // Unknown keys yield null.
            default:
                return null;
        }

        return val;
    }

}
