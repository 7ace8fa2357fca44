/*
 * Turns reader events into analytics reports, toasts and bookmark updates. handle sends a JSON
 * event for the open-reader event and passes every other event to handleUiEvent, which reports
 * clicks, slides, bookmark and setting changes. handle then checks a second chain for
 * reading-lifecycle and performance events. A start-reading event builds eventJson and opens
 * reportSession. Later chapter-switch and reading-time events reuse both fields, so they only
 * report after a start. The reading-time event ends the session and clears the field, so events
 * after it report nothing until the next start.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.HashMap;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.cache.bridge.NovelBootstrap;
import app.cache.bridge.NovelBridge;
import app.download.task.FallbackDownloadTask;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.union.stats.UbcUtils;
import app.device.SdkInitializer;
import app.anim.layer.AdViewFactory;
import app.browser.kernel.ReaderUtils;
import app.ad.inner.widget.AppIdProvider;
import app.provider.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.FileTaskState;
import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.NovelUtils;
import app.novel.reader.TtsUbcTracker;
import app.readflow.ReadFlowManager;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;
import app.action.model.ActionIntentVersion;
import app.reader.BookInfo;
import app.reader.ReaderPluginInfo;
import reader.hooks.ActionHandler;
import reader.hooks.ReaderEvent;
import app.novel.detail.NovelListener;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import app.novel.detail.ReaderStats;
import novel.pay.preview.NovelEventReporter;
import app.novel.toast.ToastHelper2;
import app.animation.json.BlurUtil;

import base.app.activity.util.ActivityStack;

/**
 * Receives reader callbacks as an ActionHandler; each call carries one event plus optional string
 * arguments whose meaning depends on the event.
 */
public class NovelStatisticListenerImpl implements ActionHandler {
    /**
     * Used only to load the countdown labels that TTS timer choices are compared against.
     */
    public Context context;
    /**
     * Null until a start-reading event, and set back to null when the reading-time event ends it;
     * chapter switches report only while it is set.
     */
    public UnionFlowHelper reportSession;
    /**
     * Payload built at start reading and pushed into the session again on each chapter switch and
     * at exit.
     */
    public String eventJson;

    @Override
    public void handle(ReaderEvent event, final String... data) {
        // Only the open-reader event skips handleUiEvent; it then reaches the second chain too,
        // where no branch matches it.
        if (event.equals(ReaderEvent.GMV_EVENT_OPEN_FBREADER)) {
            try {
                JSONObject jsonObject = new JSONObject();
                AdViewFactory.isNotSupported();
                jsonObject.put("islogin", false);
                // Sends the event only when a listener is registered; the listener is treated as a
                // NovelBridge.
                NovelListener listener = UbcUtils.getUbcWrapper().listener;
                if (listener != null) {
                    ((NovelBridge) listener).onJsonEvent("0020100289h", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The events handled in handleUiEvent differ from those in the chain below, so each
            // event does work in at most one of the two places.
            handleUiEvent(event, data);
        }
        if (event.equals(ReaderEvent.UBC_EVENT_START_READING)) {
            //开始阅读
            long flowTimeSec;
            ReaderDataRepository repository = ReaderRepositoryHolder.repository;
            BookInfo mCurBookInfo = repository.bookInfo;
            flowTimeSec = ReadFlowManager.getInstance().flowTimeSec;
            String pageKey = "page";

            boolean needUbc = false;

            // A flow time that is not positive while a book is loaded selects flow "1052" and
            // reuses flowTimeSec to hold the parsed book id. For example, 0 seconds with a book
            // gives flow "1052" and readtime_bookid set to the book id, while 30 seconds gives
            // flow "14" and readtime_bookid 30.
            if (flowTimeSec <= 0 && mCurBookInfo != null) {
                needUbc = true;
                flowTimeSec = NovelUtils.parseBookId(mCurBookInfo.bookId);
            }
            // Replaces the field with a new session of type 4.
            reportSession = CursorCloser.getInstance().beginFlowWithType(needUbc ? "1052" : "14", 4);
            new ActionIntentVersion();
            new ActionIntentVersion();
            JSONObject jsonValue = new JSONObject();
            JSONObject extJsonValue = new JSONObject();
            ReaderPluginInfo info = repository.getPluginInfo();
            try {
                String cpid = "";
                if (info != null) {
                    cpid = info.subtitle;
                }
                String from = NovelEventReporter.getFrom();
                // Book-id flows get a fixed "encodereader" page with from and value taken from the
                // book. Other flows use the reporter's page and membership VIP fields.
                if (needUbc) {
                    // Hijacked books take their value from the page extracted out of hijackUrl
                    // rather than the reporter's page value.
                    if (mCurBookInfo != null && mCurBookInfo.hijack) {
                        jsonValue.put("from", "novel_hijack");
                        jsonValue.put("value", AdViewFactory.extractPage(mCurBookInfo.hijackUrl, "novel_hijack"));
                    } else {
                        jsonValue.put("from", "novel_encode");
                        jsonValue.put("value", NovelEventReporter.pageValue);
                    }
                    jsonValue.put("type", "time");
                    jsonValue.put("page", "encodereader");
                    extJsonValue.put("cpid", cpid);
                } else {
                    jsonValue.put("page", from);
                    FileTaskState requestId = NovelPrefsHolder.DEFAULT;
                    jsonValue.put("is_vip", String.valueOf(requestId.isVip));
                    // vip_type is added only for members whose isVip is exactly 1.
                    if (requestId.isVip == 1) {
                        jsonValue.put("vip_type", String.valueOf(requestId.status));
                    }
                    jsonValue.put("value", NovelEventReporter.pageValue);
                }
                if (!needUbc) {
                    jsonValue.put(pageKey, from);
                }
                extJsonValue.put("membership", NovelPrefsHolder.DEFAULT.membership);
                jsonValue.put("ext", extJsonValue);
                // org.json removes a key when put with null, so readtime_uid is never present in
                // the output.
                jsonValue.put("readtime_uid", null);
                jsonValue.put("readtime_bookid", flowTimeSec);

                // data[0] is the read type: "4" gives readtype "txt", any other number gives "",
                // and a non-number leaves readtype unset. The raw string is always stored under
                // "unknowable".
                if (data.length > 0) {
                    if (!TextUtils.isEmpty(data[0])) {
                        try {
                            jsonValue.put("readtype", Integer.parseInt(data[0]) == 4 ? "txt" : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    jsonValue.put("unknowable", data[0]);
                    // 增加自定义ubc埋点
                    slog:
                    {
                        JSONObject jsonSlog;
                        String slogkey;
                        if (data.length > 1) {
                            if (!TextUtils.isEmpty(data[1])) {
                                jsonSlog = new JSONObject(data[1]);
                                slogkey = NovelUtils.buildCacheKey();
                                if (TextUtils.isEmpty(slogkey))
                                    break slog;
                                jsonSlog.put("trace_log", slogkey);
                            } else {
                                jsonSlog = new JSONObject();
                                slogkey = NovelUtils.buildCacheKey();
                                if (!TextUtils.isEmpty(slogkey))
                                    jsonSlog.put("trace_log", slogkey);
                            }
                        } else {
                            jsonSlog = new JSONObject();
                            slogkey = NovelUtils.buildCacheKey();
                            if (!TextUtils.isEmpty(slogkey))
                                jsonSlog.put("trace_log", slogkey);
                        }
                        jsonValue.put("slog", jsonSlog);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventJson = jsonValue.toString();
            // TTS flows 13 and 20 start only while TTS tracking is active; the reading-time event
            // finishes them under the same check.
            if (TtsUbcTracker.flowActive) {
                TtsUbcTracker.startFlow13();
                TtsUbcTracker.startFlow20();
            }
        } else if (event.equals(ReaderEvent.EVENT_SWITCH_CHAPTER)) {
            //切换章节
            UnionFlowHelper session = this.reportSession;
            // Union package, appsid and SDK channel values plus event "22" go to the flow only
            // when the session has one. The payload refresh and listener callback still run for
            // any open session.
            if (session != null) {
                if (session.flow != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("union_pakagename", AppIdProvider.packageName);
                    map.put("union_appsid", AppIdProvider.getAppsId(NovelBootstrap.getContext()));
                    map.put("union_sdkver", SdkInitializer.channel);
                    session.flow.setValue(map);
                    session.flow.addEvent("22");
                }
                updateSessionValue(eventJson);
                NovelListener listener = UbcUtils.getUbcWrapper().listener;
                if (listener != null) {
                    ((NovelBridge) listener).onChapterSwitched();
                }
            }
        } else if (event.equals(ReaderEvent.EVENT_LOG_READING_TIME)) {
            //退出阅读器
            if (reportSession != null) {
                // The value is refreshed before end so the final payload and duration are
                // recorded, and the field is cleared so a second exit does nothing.
                updateSessionValue(eventJson);
                reportSession.end();
                reportSession = null;
            }
            if (TtsUbcTracker.flowActive) {
                TtsUbcTracker.finishFlow13();
                TtsUbcTracker.finishFlow20();
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // Needs at least five arguments: gid, page name, source, cache type and cache
                // source. An empty gid is logged as -1; fewer arguments log nothing.
                if (data.length >= 5) {
                    String gid = data[0];
                    String pagename = data[1];
                    String source = data[2];
                    String cacheType = data[3];
                    String gidHanweiCacheSource = data[4];
                    ReaderStats.logReaderStart(
                            TextUtils.isEmpty(gid) ? -1 : NovelUtils.parseBookId(gid),
                            pagename, source, cacheType, gidHanweiCacheSource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            String category = "load_chapter";
            // Needs at least three arguments. The id is parsed to a book id, or -1 when empty, and
            // turned into a string by concatenating it with "".
            if (data.length >= 3) {
                String id = data[0];
                String cacheKey = data[1];
                String cacheType = data[2];
                ReaderStats.logPerfEvent(category,
                        StringUtils2.concatLong(
                                TextUtils.isEmpty(id) ? -1 : NovelUtils.parseBookId(id), ""),
                        cacheKey, cacheType, null, null);
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_READER_STATUS)) {
            // Needs gid and cid at positions 2 and 3. The object is built as {from:"novel",
            // source, type, ext:{gid, cid}}, translated by the stats manager and sent as event
            // "580" only when a UBC manager exists. It is debug-logged either way.
            if (data.length >= 4) {
                String source = data[0];
                String type = data[1];
                String gid = data[2];
                String cid = data[3];
                JSONObject readerStatusLog = new JSONObject();
                try {
                    readerStatusLog.put("from", "novel");
                    readerStatusLog.put("source", source);
                    readerStatusLog.put("type", type);
                    JSONObject json = new JSONObject();
                    json.put("gid", gid);
                    json.put("cid", cid);
                    readerStatusLog.put("ext", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UbcStatsManager ubcStatsManager = CursorCloser.getInstance();
                String eventValue = ubcStatsManager.translateValue(readerStatusLog.toString());
                if (ubcStatsManager.getUbcManager() != null) {
                    ubcStatsManager.getUbcManager().onEvent("580", eventValue);
                }
                NovelLog.logDebug("NovelPerformanceUbc",
                        StringUtils2.newBuilder("reader status: ").append(readerStatusLog.toString()).toString());
            }
        }
    }

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * Requires a non-null reportSession, which both callers check first. The stored JSON is merged
     * by buildParams and set on the flow together with its duration.
     */
    public final void updateSessionValue(String json) {
        UnionFlowHelper session = this.reportSession;
        if (session.flow != null) {
            String value = session.buildParams(json);
            session.flow.setValueWithDuration(value);
        }
    }

    public final void handleUiEvent(final ReaderEvent event, final String... data) {
        // Returns early when the event or argument array is null.
        if (event == null || data == null || data.length < 0) {
            return;
        }
        if (event.equals(ReaderEvent.EVENT_CLICK_MENU_ITEM)) {
            if (data.length > 0 && !TextUtils.isEmpty(data[0])) {
                NovelStatLogger.ubcReaderButtonClick(data[0]);
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_INTERVAL_PAGE)) {
            if (!TextUtils.isEmpty(data[0])) {
                NovelStatLogger.ubcReaderSlide(data[0]);
            }
        } else if (event.equals(ReaderEvent.EVENT_CLICK_BOOKMARK)) {
            // "0" in data[0] means a bookmark was added. A book not yet on the shelf is saved with
            // record type 1 and a download task is posted. Any other value, or no argument, only
            // shows the deletion toast.
            if (data.length >= 1 && TextUtils.equals(data[0], "0")) {
                BookInfo curBookInfo = ReaderRepositoryHolder.repository.bookInfo;
                if (!BlurUtil.isInShelf(curBookInfo)) {
                    BlurUtil.saveBookRecord(curBookInfo, 1);
                    ToastHelper2.makeText(ActivityStack.getAppContext(), "已成功添加书签，并加入书架").show();
                    CursorCloser.post(new FallbackDownloadTask());
                } else {
                    ToastHelper2.makeText(ActivityStack.getAppContext(), "已成功添加书签").show();
                }
            } else {
                ToastHelper2.makeText(ActivityStack.getAppContext(), "已成功删除书签").show();
            }
        } else if (event.equals(ReaderEvent.EVENT_SETTINGS_PAGE)) {
            // the settings page is not reported
        } else if (event.equals(ReaderEvent.EVENT_TTS_MENU_SHOW)) {
            NovelEventReporter.reportSettingEvent("reader_setting", "tts", "show");
        } else if (event.equals(ReaderEvent.EVENT_TTS_TIMER_OPTION)) {
            if (data[0] != null) {
                String timerValue = "tts_countdown_15";
                // The choice is matched against the localized countdown labels, so the 30-minute
                // label gives "tts_countdown_30". Text matching no label returns without
                // reporting.
                if (TextUtils.equals(data[0], context.getString(R.string.bdreader_count_down_time15))) {
                    timerValue = "tts_countdown_15";
                } else if (TextUtils.equals(data[0], context.getString(R.string.bdreader_count_down_time30))) {
                    timerValue = "tts_countdown_30";
                } else if (TextUtils.equals(data[0], context.getString(R.string.bdreader_count_down_time60))) {
                    timerValue = "tts_countdown_60";
                } else if (TextUtils.equals(data[0], context.getString(R.string.bdreader_count_down_time120))) {
                    timerValue = "tts_countdown_120";
                } else {
                    return;
                }
                NovelEventReporter.reportSettingEvent("reader_setting", timerValue, "click");
            }
        } else if (event.equals(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
            // Both toolbar events require exactly two non-null arguments, passed on as a pair.
            if (data.length != 2 || data[0] == null || data[1] == null) {
                return;
            }
            ReaderUtils.sendClickStat(data[0], data[1]);
        } else if (event.equals(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW)) {
            if (data.length != 2 || data[0] == null || data[1] == null) {
                return;
            }
            AdViewFactory.reportPageShow(data[0], data[1]);
        }
    }
}
