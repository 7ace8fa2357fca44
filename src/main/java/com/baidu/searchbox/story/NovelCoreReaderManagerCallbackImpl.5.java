package com.baidu.searchbox.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import com.example.novelaarmerge.R;
import java.util.ArrayList;
import java.util.List;

import app.eventbus.poster.PosterFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.loader.manager.ImageManager;
import app.ad.inner.reader.model.BookEntity;
import app.ad.inner.reader.model.base.BaseComponent;
import app.ad.inner.util.speech.state.TtsStateHolder;
import app.ad.inner.util.thread.handler.DelayedTaskRunner;
import app.ad.inner.util.tts.config.TtsModelJsonStore;
import app.base.text.util.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import app.reader.callback.SizeChangeListener;
import novel.sdk.reader.api.listener.ReaderActionListener;
import app.novel.detail.NovelLog;
import app.novel.detail.DownloadStatusStore;
import reader.playback.ReaderPresenter;
import novel.sdk.reader.engine.page.core.ReaderState;
import app.novel.tts2.NovelTtsUtils;
import novel.sdk.reader.engine.plugin.model.bean.ChapterEntity;
import app.ui.callback.PluginRegistry;
import novel.sdk.reader.engine.plugin.registry.message.dispatch.ReaderMessageDispatcher;
import novel.sdk.reader.engine.tts.stat.report.TtsReporter;
import novel.sdk.reader.engine.tts.stat.report.TtsStatLogger;
import app.novel.toast.ToastHelper2;
import novel.sdk.reader.history.helper.ReadHistoryHelper;
import app.novel.reader.NovelBookInfo;
import novel.sdk.reader.story.NovelUtils;
import novel.sdk.reader.story.ReaderSession;
import app.novel.reader.ResetFlagTask;
import app.novel.reader.StoryDownloadTask;
import app.novel.reader.TtsTrialDialogTask;
import ad.response.OnlineBookInfo;
import novel.sdk.reader.story.data.ReaderBookData;
import app.readflow.ReadFlowManager;
import app.readflow.ReadFlowState;
import app.readflow.WeekReadTimeInfo;

public class NovelCoreReaderManagerCallbackImpl extends BaseComponent implements ReaderViewBridge {

    public Context mContext;

    public static final boolean DEBUG = UbcUtils.debugEnabled;

    public BroadcastReceiver mReceiver;
    public ViewGroup mRootView;
    public ReaderBookData mBookData = null;


    /**
     * The session argument is not stored.
     */
    public static class CallbackStub
            implements ReaderActionListener {
        public CallbackStub(ReaderSession session) {
        }
    }

    @Override
    public void showTailAd(int pageMode, SizeChangeListener sizeChangeListener,
                           boolean isVipHelp) {
        // The static tail-ad listener is replaced before any dispatch, so only the latest caller's
        // listener is kept.
        ReaderPresenter.getInstance().registerLoader();
        NovelUtils.tailAdListener = sizeChangeListener;
        ChapterEntity plugin = PluginRegistry.getPlugin(ReaderState.getInstance().getCurrentChapterCid());
        // Either flag sends the page mode and current chapter plugin at once as message 1000.
        // Otherwise a trial dialog task runs after 500 ms.
        if (isVipHelp || NovelTtsUtils.isTtsLibReady()) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", pageMode);
            bundle.putSerializable("entity", plugin);
            ReaderMessageDispatcher.sendMessage(1000, bundle);
        } else {
            DelayedTaskRunner.runDelayed(new TtsTrialDialogTask(this, pageMode), 500);
        }
    }

    public static final Object lock = new Object();
    public static boolean isAutoPlay = false;

    @Override
    public void checkTtsLib(boolean isVip, Runnable callback) {
        // The shared static lock is registered on the hub on every call, on both paths.
        PosterFactory.getHub().register(lock);

        StoryDownloadTask storyDownloadTask = new StoryDownloadTask(this, callback, isVip);

        // The static isAutoPlay flag picks the path. When it is set, no model list is read or
        // preloaded; a toast that does not dismiss itself is shown and the repeat tap is logged
        // instead.
        if (!isAutoPlay) {
            String ttsJson;
            if (isVip) {
                ttsJson = TtsModelJsonStore.getTtsModelJsonVip();
            } else {
                ttsJson = TtsModelJsonStore.getTtsModelJson();
            }
            // The callback reaches the downloader only through preloadModels. With empty or
            // malformed JSON, or no usable model_name entries, it is not passed on here.
            if (!TextUtils.isEmpty(ttsJson)) {
                try {
                    List<String> components = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(ttsJson);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            // Entries that are not objects or lack a non-empty model_name are
                            // skipped, not treated as errors.
                            if (obj != null) {
                                String yyjModelName = obj.optString("model_name", "");
                                if (!TextUtils.isEmpty(yyjModelName)) {
                                    components.add(yyjModelName);
                                }
                            }
                        }
                        if (components.size() > 0 && ImageManager.getInstance() != null) {
                            ImageManager.getInstance().preloadModels(components, storyDownloadTask);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Scheduled 5000 ms after every non-guarded call, even when parsing failed or nothing
            // was preloaded.
            DelayedTaskRunner.runDelayed(new ResetFlagTask(this), 5 * 1000);
        } else {


            ToastHelper2.create(this.mContext, this.mContext.getString(R.string.novel_download_speech_lib_is_installing)).setAutoDismiss(false);
            try {
                JSONObject message = new JSONObject();
                message.put("errorinfo", "quick click button");
                TtsStatLogger.getInstance().logEvent("tts", "-4", "2", "check tts lib finish", message);
            } catch (  Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        // the instances are not kept
        new ReadHistoryHelper();
        new ReadHistoryHelper();

        long gid = ReadFlowManager.getInstance().currentGid;

        NovelLog.logDebug("ReadFlow", "prepare to get read history from db ,gid =" + gid);

        OnlineBookInfo deepCopy = DownloadStatusStore.SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);

        // A null record is queried once more. If both queries fail, both durations stay 0 and
        // "history" is written as 0.
        if (deepCopy == null) {
            NovelLog.logDebug("ReadFlow", "get read history from db fail!!!" + deepCopy);
            deepCopy = DownloadStatusStore.SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
            if (deepCopy == null) {
                NovelLog.logDebug("ReadFlow", "get read history from db fail again!!!" + deepCopy);
            }
        }

        long total_read_time_in_db = 0;
        long current_read_time_in_db = 0;
        if (deepCopy != null) {
            NovelLog.logDebug("ReadFlow", StringHelper.newBuilder("get read history from db succeed!!!")
                    .append(deepCopy.historyJson).toString());
            String json = deepCopy.historyJson;

            try {
                if (!TextUtils.isEmpty(json)) {
                    JSONArray array = new JSONArray(json);
                    // When several entries match, the last one's durations are kept. A non-object
                    // element throws and ends the loop with the values read so far.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        if (TextUtils.equals(null, temp.getString("account"))) {
                            total_read_time_in_db = temp.optLong("history_duration");
                            current_read_time_in_db = temp.optLong("new_duration");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Sum of both stored durations, e.g. history_duration 3600 plus new_duration 120 gives
            // 3720.
            result.put("history", total_read_time_in_db + current_read_time_in_db);

            NovelLog.logDebug("ReadFlow", "get read history from db:" + total_read_time_in_db + current_read_time_in_db + "s");


            ReadFlowState state = ReadFlowManager.getInstance().getFlowState();
            WeekReadTimeInfo task = ReadFlowManager.getInstance().getPendingTask();
            if (state != null) {
                result.put("week_readtime", state.weekReadTime);

                // A pending task with a non-zero week time overrides the state's value. With no
                // state, only "history" is written.
                if (task != null && task.weekReadTime != 0 ) {
                    result.put("week_readtime", task.weekReadTime);
                }

                result.put("max_exchanged_readtime", state.sourceType);
                result.put("floating_congrat_bg", state.lastUpdateTime);
                result.put("floating_carnival_bg", state.carnivalBg);
                result.put("default_img", state.account);
                result.put("acts", state.acts);
                result.put("cmd", state.cmd);

            }

        } catch (Exception e) {
            Log.e("get history flow error", e.getMessage());
        }

        return result;
    }

    @Override
    public boolean shouldHandleUrlAction(int pageMode, BookInfo bookInfo) {
        if (pageMode != 0) {
            // Any non-zero page mode skips the lookups: true only for mode 1 with a type 0 book.
            return pageMode == 1 && bookInfo.type == 0;
        }
        if (bookInfo.type == 4) {
            return true;
        }
        if (bookInfo.type != 0) {
            long gid = NovelUtils.parseBookId(bookInfo.bookId);
            boolean hasDownloadUrl = false;
            try {
                if (!TextUtils.isEmpty(DownloadStatusStore.SearchBoxDownloadDao.getInstance()
                        .getOfflineUrl(Long.valueOf(gid)).dirty)) {
                    hasDownloadUrl = true;
                }
            } catch (Exception ex) {
                NovelLog.logException("ReaderManagerCallbackImpl");
            }

            // the remaining lookups only run while no offline url was found
            if (!hasDownloadUrl) {
                NovelBookInfo novelBookInfo = new NovelBookInfo(null, null, 0, null, null);
                novelBookInfo.fromJson(bookInfo.extra);
                String downloadInfo = novelBookInfo.downloadInfo;
                String downloadUrl = null;
                if (!TextUtils.isEmpty(downloadInfo)) {
                    try {
                        Intent downloadIntent = Intent.parseUri(downloadInfo, 0);
                        downloadUrl = downloadIntent.getStringExtra("download_url");
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                // The stored book entity is queried only when the downloadInfo in extra gave no
                // URL.
                if (TextUtils.isEmpty(downloadUrl)) {
                    long bookId = NovelUtils.parseBookId(bookInfo.bookId);
                    try {
                        BookEntity book = DownloadStatusStore.SearchBoxDownloadDao.getInstance().getBookEntity(bookId);
                        if (book != null) {
                            downloadInfo = book.downloadInfo;
                            if (!TextUtils.isEmpty(downloadInfo)) {
                                Intent downloadIntent = Intent.parseUri(downloadInfo, 0);
                                downloadUrl = downloadIntent.getStringExtra("download_url");
                            }
                        }
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    String extra = bookInfo.extra;
                    if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            // This source only sets the flag and leaves downloadUrl empty, so the
                            // check at the end does not change it.
                            hasDownloadUrl = !TextUtils.isEmpty(jsonObject.optString("download_url", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!TextUtils.isEmpty(downloadUrl)) {
                    hasDownloadUrl = true;
                }
            }

            // For a non-zero type, false only when some source gave a download URL and
            // getDownloadUrl() is empty; with no URL from any source the answer stays true.
            if (hasDownloadUrl && TextUtils.isEmpty(getDownloadUrl())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void recordTtsEvent(String ztime, String id, String type) {
        TtsStateHolder ttsStateHolder = TtsStateHolder.getInstance();
        // The event name is stored on the holder even when there is no reporter. The reporter gets
        // it before record is called.
        ttsStateHolder.eventName = ztime;
        TtsReporter ttsReporter = ttsStateHolder.reporter;
        if (ttsReporter != null) {
            ttsReporter.setEventName(ztime);
            ttsStateHolder.reporter.record(ztime, id, type);
        }
    }
}
