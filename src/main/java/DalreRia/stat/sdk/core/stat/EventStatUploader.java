/*
 * Queues event statistics as a JSON array in a persistent key-value store and uploads them in
 * batches. addEvent appends each event to the stored array and to the in-memory pendingEvents
 * list. It starts an upload once the array holds at least minBatchSize entries and no upload is
 * running. uploadCachedEvents starts an upload of whatever is stored. uploadEvents sends at most
 * maxBatchSize events on the I/O executor and keeps the rest in pendingEvents, which the response
 * handler then writes back to the store. The uploading flag stops a second upload from starting
 * while one is in flight.
 */
package DalreRia.stat.sdk.core.stat;

import stat.EventReporter.EventApi.request.AdTarget.EventRecordRequest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.stat.bean.EventStat;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStatUploader {
    private static EventStatUploader instance;

    /**
     * Set at the start of uploadEvents and cleared when the request succeeds, fails or finds
     * nothing to send; while it is set, neither addEvent nor uploadCachedEvents starts another
     * upload.
     */
    private boolean uploading;

    /**
     * 批量上传的event最小数量
     */
    int minBatchSize = 5;

    /**
     * 批量上传的event最大数量
     */
    int maxBatchSize = 50;

    /**
     * 事件列表的存储key
     */
    String eventListKey = "eventList";

    /**
     * Holds the events not yet confirmed as sent; after a split upload it holds the events past
     * maxBatchSize, and on success it replaces the stored array.
     */
    private List<EventStat> pendingEvents = new ArrayList<>();

    public static synchronized EventStatUploader getInstance() {
        if (instance == null) {
            synchronized (EventStatUploader.class) {
                if (instance == null) {
                    instance = new EventStatUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Converts the array to EventStat objects and chooses the batch. With 73 events and
     * maxBatchSize 50, the first 50 are serialized and sent and the other 23 become pendingEvents;
     * with 50 or fewer, the original array text is sent as is and pendingEvents is emptied.
     */
    private void uploadEvents(JSONArray jsonArray) {
        uploading = true;
        LogUtils2.debug("EventStat", " eventlist upload");
        ArrayList<EventStat> eventStatArrayList = JsonUtils2.arrayToList(jsonArray, EventStat.class);
        String eventjson = "";
        try {
            if (eventStatArrayList.size() > maxBatchSize)//如果聚合的数据大于最大聚合条数
            {
                List<EventStat> tempArrayList = eventStatArrayList.subList(0, maxBatchSize);//发送的条数
                List<EventStat> tempArrayList2 = eventStatArrayList.subList(maxBatchSize, eventStatArrayList.size());//剩余的条数

                LogUtils2.info("EventStatSize", tempArrayList.size() + "");
                LogUtils2.info("EventStatSize", tempArrayList2.size() + "");

                eventjson = JSON.toJSONString(tempArrayList);
                pendingEvents = tempArrayList2;
            } else {
                eventjson = jsonArray.toString();
                pendingEvents.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils2.debug("EventStat", eventjson + "");
        LogUtils2.debug("EventStat", JSON.toJSONString(pendingEvents) + "");
        // Copied into an effectively final local so that the anonymous Task can capture it.
        String finalEventjson = eventjson;

        // An empty or "[]" payload means there is nothing to send, so the flag is cleared here,
        // since no response will arrive to clear it.
        if (TextUtils.isEmpty(eventjson) || "[]".equals(eventjson)) {
            uploading = false;
        } else {
            TaskExecutor.getInstance().runOnIo(new Task() {
                private void onResponse(String s) throws Throwable {
                    LogUtils2.debug("EventStat", " response, success: " + s);
                    // Locks the uploader so that the store write and the flag reset do not
                    // interleave with addEvent, which is synchronized on the same object.
                    synchronized (EventStatUploader.this) {
                        LogUtils2.info("EventStatSize", "success" + pendingEvents.size());
                        LogUtils2.trace("提交成功", s);
                        // Overwrites the stored array with pendingEvents, so the events just sent
                        // are dropped from storage.
                        MmkvStore.getDefault().putString2(eventListKey, JSON.toJSONString(pendingEvents));
                        uploading = false;
                    }
                }

                @Override
                public void work(Object... args) {
                    BaseApiClient baseApiClient = new EventRecordRequest(finalEventjson);

                    try {
                        baseApiClient.request("YOUR_APP_KEY", s -> onResponse(s));
                    } catch (Throwable e) {
                        LogUtils2.trace("提交异常", e.getMessage());
                        // The exact class must match, so subclasses of SocketTimeoutException take
                        // the other path. On a timeout the store is rewritten from pendingEvents
                        // just as on success, which drops the batch that was sent. Other failures
                        // leave the stored array as it was, so the whole list goes out again on a
                        // later upload.
                        if (e.getClass().equals(SocketTimeoutException.class)) {
                            LogUtils2.debug("EventStatSize", "timeout" + pendingEvents.size());
                            MmkvStore.getDefault().putString2(eventListKey, JSON.toJSONString(pendingEvents));

                        }
                        LogUtils2.debug("EventStat", "[aderror] ad error response, success: " + e);
                        e.printStackTrace();
                        // Cleared on every failure so that a later addEvent or uploadCachedEvents
                        // can start a new upload.
                        uploading = false;
                    }
                }
            });
        }
    }

    /**
     * Uploads the stored array whatever its size. An empty stored value, or text that does not
     * parse as a JSON array, leads to no upload.
     */
    public void uploadCachedEvents() {
        if (uploading) {
            return;
        }
        String eventListData = MmkvStore.getDefault().getStringOrDefault(eventListKey, "");
        try {
            if (TextUtils.isEmpty(eventListData)) {
                LogUtils2.debug("EventStat", "eventListData is empty");
                return;
            } else {
                JSONArray jsonArray = new JSONArray(eventListData);
                LogUtils2.debug("EventStat", "jsonarray:" + jsonArray.toString());
                uploadEvents(jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils2.info("EventStat", "parse eventlist error");
        }
    }

    /**
     * Stamps the event with the current time, appends it to the stored array and copies it into
     * pendingEvents. The time is stored as a number in the JSON but kept as a string on the
     * EventStat copy.
     */
    public synchronized void addEvent(EventStat hzEventStat) {
        long currentTime = System.currentTimeMillis();
        JSONArray jsonArray;
        String eventListData = MmkvStore.getDefault().getStringOrDefault(eventListKey, "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventKey", hzEventStat.eventKey);
            jsonObject.put("eventParam", hzEventStat.eventParam);
            jsonObject.put("eventTime", currentTime);
            // A missing or empty stored value starts a new array holding just this event.
            if (eventListData == null || eventListData.isEmpty()) {
                jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                LogUtils2.debug("EventStat", "jsonarray:" + jsonArray.toString());
            } else {
                jsonArray = new JSONArray(eventListData);
                jsonArray.put(jsonObject);
                LogUtils2.debug("EventStat", "jsonarray:" + jsonArray.toString());
            }
            // Saved before any upload decision, so the event is kept even if no upload starts or
            // the upload fails.
            MmkvStore.getDefault().putString2(eventListKey, jsonArray.toString());
            EventStat eventStat = new EventStat();
            eventStat.eventTime = currentTime + "";
            eventStat.eventKey = hzEventStat.eventKey;
            eventStat.eventParam = hzEventStat.eventParam;
            pendingEvents.add(eventStat);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils2.trace("error", "parse eventlist error");
            LogUtils2.info("EventStat", "parse eventlist error");

            uploading = false;
            return;
        }

        LogUtils2.info("EventStatSize", "jsonArray.length()：" + jsonArray.length());
        LogUtils2.trace("提交池大小", "jsonArray.length()：" + jsonArray.length());
        // During a running upload the event is still stored; it waits for a later call to be sent.
        if (uploading) {
            return;
        }

        // With minBatchSize 5, the fifth stored event triggers an upload, while four or fewer keep
        // waiting.
        if (jsonArray.length() >= minBatchSize) {
            uploadEvents(jsonArray);
        } else {
            uploading = false;
        }

    }
}
