package com.baidu.searchbox.story;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.util.Base64Encoder;

import java.io.Serializable;

import host.app.reader.callback.env.ReaderEnv;
import host.app.reader.callback.impl.base.ReaderManagerCallbackImpl;
import host.app.reader.callback.stat.StatManager;
import host.app.reader.thread.pool.scheduler.TaskScheduler;
import host.lang.text.builder.StringBuilderFactory;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.BookInfo;
import sdk.novel.reader.api.ReaderHooks;
import sdk.novel.reader.api.ReaderListener;
import sdk.novel.reader.business.download.chapter.task.ChapterDownloader;
import sdk.novel.reader.business.pay.PayRecordCache;
import sdk.novel.reader.business.pay.cache.store.local.PayCacheStore;
import sdk.novel.reader.business.session.core.ReaderSession;
import app.novel.detail.NovelLog;
import sdk.novel.reader.common.util.ReaderPerformance;
import sdk.novel.reader.engine.BookUtils;
import sdk.novel.reader.engine.PreviewHelper;
import sdk.novel.reader.engine.ResourceManager;
import sdk.novel.reader.engine.ViewCallback;
import sdk.novel.reader.engine.feature.SessionFlags;
import sdk.novel.reader.engine.feature.runtime.CountdownController;
import sdk.novel.reader.engine.feature.runtime.RuntimeController;
import sdk.novel.reader.engine.feature.runtime.loading.LoadingState;
import sdk.novel.reader.engine.flow.FlowDataManager;
import sdk.novel.reader.engine.state.ReaderState;
import sdk.novel.reader.engine.state.ReaderStateHolder;
import sdk.novel.reader.engine.task.RequestQueue;

public class NovelCoreReaderManagerCallbackImpl extends ReaderManagerCallbackImpl implements ReaderListener {
    
    public long pageStartTime;
    public Context context;
    public PayPreviewManager payPreviewManager;
    public PayPreviewManager altPayPreviewManager;
    public BroadcastReceiver receiver;
    public BookInfo bookInfo = null;
    
    /**
     * 阅读器启动
     */
    public void onReaderStart(Intent launchIntent) {
        
        // 标记阅读器启动
        ReaderPerformance.markReaderStart();
        
        RequestQueue.INSTANCE.flushPendingRequests();
        
        // 重置阅读器状态
        ReaderState readerState = ReaderStateHolder.STATE;
        // Shared reader state is cleared on the calling thread before the background task is
        // queued.
        readerState.pendingItems.clear();
        readerState.currentData = null;
        readerState.lastData = null;
        readerState.setActive(false);
        
        // Book parsing and chapter preload run as a background task, so this method returns before
        // any preload starts. The launch intent is captured as it was passed in.
        TaskScheduler.runAsyncProduce(new Runnable() {
            @Override
            public void run() {
                NovelLog.logDebug("ReaderStart", "s1:onReaderStart()");
                Intent intent = launchIntent;
                if (intent != null) {
                    BookInfo mBookInfo = null;
                    String action = intent.getAction();
                    // There are three launch forms. The JSON action builds the book from
                    // "book_json_info". A plain ACTION_VIEW skips preloading entirely. Any other
                    // action reads a serialized BookInfo from "book_info".
                    if (!"com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
                            return;
                        }
                        Serializable serializableExtra = launchIntent.getSerializableExtra("book_info");
                        // An extra of any other type is ignored, which leaves the book null so
                        // nothing is preloaded.
                        if (serializableExtra != null && (serializableExtra instanceof BookInfo)) {
                            mBookInfo = (BookInfo) serializableExtra;
                        }
                    } else {
                        mBookInfo = BookInfo.fromJson(launchIntent.getStringExtra("book_json_info"));
                    }
                    if (mBookInfo == null) {
                        return;
                    }
                    long bookId = BookUtils.parseBookId(mBookInfo.bookId);
                    // Only a parsed id above zero triggers the preload; zero or negative ids do
                    // nothing.
                    if (bookId > 0) {
                        int bookType = mBookInfo.bookType;
                        long lastChapterId = BookUtils.getLastChapterId(mBookInfo);
                        // Failures in the cache-key step or the preload are logged and swallowed,
                        // so the background task ends without throwing.
                        try {
                            NovelCoreReaderManagerCallbackImpl.buildCacheKey(NovelCoreReaderManagerCallbackImpl.this, mBookInfo.bookId);
                            // Logs the milliseconds elapsed since the reader performance start
                            // mark.
                            NovelLog.logWithLevel("NovelPerformanceUbc", " onReaderStart" + (System.currentTimeMillis() - ReaderPerformance.startTime));
                            DataServiceCallbackImpl.preloadChapterAsync(bookId, bookType, "preload", lastChapterId, null);
                        } catch (Exception e) {
                            NovelLog.logWithLevel("ReaderManagerCallbackImpl", StringBuilderFactory.create("onReaderStart").append(e.getMessage()).toString());
                        }
                    }
                }
            }
        }, "onReaderStart", 1);
    }
    
    /**
     * 页面事件
     */
    @Override
    public void sendTrackEvent(String eventType, long chapterId, String content) {
        // The content is wrapped as {"content": <content>}. If wrapping fails, the raw content is
        // sent unchanged.
        try {
            JSONObject data = new JSONObject();
            data.put("content", content);
            content = data.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        String data = content;
        // With no tracker set, the event is dropped.
        if (StatManager.getTracker() != null) {
            StatManager.getTracker().sendTrack(chapterId, null, data, eventType);
        }
    }
    
    /**
     * 构建参数：书名与作者经 Base64 编码后组成盗版书标识
     */
    @Override
    public String buildParam(String title, String author) {
        // A null or empty title or author falls back to a fixed placeholder. Bytes use the
        // platform default charset. The result has the form "pirated_<title>_<author>", e.g.
        // "pirated_<encoded title>_default_pirated_author" when the author is empty.
        byte[] encode = TextUtils.isEmpty(title) ? null : Base64Encoder.encode(title.getBytes());
        byte[] encode2 = TextUtils.isEmpty(author) ? null : Base64Encoder.encode(author.getBytes());
        StringBuilder sb = new StringBuilder();
        return sb.append("pirated_").append(encode != null ? new String(encode) : "default_pirated_title").append("_").append(encode2 != null ? new String(encode2) : "default_pirated_author").toString();
    }
    
    /**
     * 重置阅读器
     */
    @Override
    public void resetReaderState(Context context) {
        // Unregisters through the stored context, not the parameter. Clearing the field stops a
        // second reset from unregistering again, which Android rejects with an exception.
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        resetReader();
        // Pay state and cache are cleared only when neither the session nor the pay cache is
        // marked retained.
        if (!ReaderSession.getInstance().retained && !PayCacheStore.isCacheRetained()) {
            releasePayState();
            PayCacheStore.clearPayCache();
        }
        if (this.altPayPreviewManager != null) {
            this.altPayPreviewManager = null;
        }
        // The main preview manager is destroyed before being dropped; the alternate one is only
        // dereferenced.
        if (this.payPreviewManager != null) {
            this.payPreviewManager.destroy();
            this.payPreviewManager = null;
        }
        // Flow data and its pending task are cleared before the upload is scheduled.
        FlowDataManager flowManager = FlowDataManager.getInstance();
        flowManager.flowData = null;
        flowManager.pendingTask = null;
        FlowDataManager.syncFlag = false;
        flowManager.scheduleUpload();
        ResourceManager.getInstance().release();
        
        RequestQueue requestQueue = RequestQueue.INSTANCE;
        requestQueue.flushPendingRequests();
        if (RuntimeController.getInstance().activeTask != null) {
            RuntimeController.getInstance().activeTask.stop();
        }
        CountdownController countdownController = CountdownController.sInstance;
        if (countdownController != null && countdownController.timer != null) {
            countdownController.timer.cancel();
        }
        // The static countdown instance is cleared even when it had no timer.
        CountdownController.sInstance = null;
        
        RuntimeController.isRunning = false;
        if (RuntimeController.pendingData != null) {
            RuntimeController.pendingData = null;
        }
        
        // 重置会话标记
        SessionFlags.hasShownTip = false;
        SessionFlags.hasShownGuide = false;
        SessionFlags.hasShownDialog = false;
        SessionFlags.hasShownBanner = false;
        SessionFlags.hasShownPopup = false;
        SessionFlags.hasShownToast = false;
        SessionFlags.hasShownNotice = false;
        SessionFlags.hasShownPrompt = false;
        SessionFlags.hasShownBadge = false;
        SessionFlags.hasShownHint = false;
        
        // Second flush of the request queue. The first runs before the runtime task and countdown
        // are stopped, this one after.
        requestQueue.flushPendingRequests();
        
        PayRecordCache recordCache = PayRecordCache.getInstance();
        recordCache.records.clear();
        recordCache.pendingRecords.clear();
        recordCache.current = null;
        
        ChapterDownloader.getInstance(ReaderEnv.getAppContext()).release();
    }
    
    /**
     * 释放预览
     */
    @Override
    public void releasePreview() {
        // Runs only when a book is set and the session is not finishing. Read time is measured
        // from pageStartTime.
        if (bookInfo != null && !ReaderSession.getInstance().isFinishing()) {
            StatManager.getTracker().recordReadTime(pageStartTime);
            handleBook(bookInfo, 1);
            PreviewHelper.clearPreviewState();
            PreviewHelper.resetPreviewFlags();
        }
    }
    
    /**
     * 清理资源
     */
    @Override
    public void resetLoadingState() {
        LoadingState.isLoading = false;
        if (LoadingState.pendingCallback != null) {
            LoadingState.pendingCallback = null;
        }
        ReaderSession.getInstance();
    }
    
    /**
     * 静态Stub类
     */
    public static class CallbackStub implements ReaderHooks.Callback {
        /**
         * The ViewCallback argument is accepted but not stored.
         */
        public CallbackStub(ViewCallback viewCallback) {
        }
    }
}
