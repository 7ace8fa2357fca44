/*
 * Static helpers that measure event durations and queue simple key/param events.
 * addEventStartAction records a millisecond start time per id; a later end call computes the
 * elapsed time and sends it through EventReporter.reportDuration. reportOnce and saveEvent build
 * EventStat records for EventStatUploader, and reportOnce uses MmkvStore to allow one report per
 * key/param pair per day.
 */
package sdk.stat.api.event;

import sdk.stat.api.callback.EventCallback;
import DalreRia.stat.sdk.core.stat.EventStatUploader;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.DateUtils2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.stat.bean.EventStat;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    // 存储事件开始时间的Map，key：事件ID，value：开始时间
    private static final Map<Integer, Long> startTimes = new HashMap<>();

    public static void flushEvents() {
        // The class lock serialises concurrent flushEvents calls.
        synchronized (EventTracker.class) {
            EventStatUploader.getInstance().uploadCachedEvents();
        }
    }

    public static void addEventStartAction(int uploadEventId, EventCallback eventCallback) {
        // Milliseconds from the monotonic nanoTime clock, e.g. 5,000,000,000 ns becomes 5000.
        long currentTime = System.nanoTime() / (1000 * 1000);
        startTimes.put(uploadEventId, currentTime);
        if (eventCallback != null) {
            eventCallback.onSuccess("event action: " + uploadEventId + "start time update success!");
        }
    }

    // 方法重载：不带回调的版本，作为快捷方式
    public static void addEventStartAction(int uploadEventId) {
        addEventStartAction(uploadEventId, null);
    }

    /**
     * 结束事件追踪并上报时长
     *
     * @param uploadEventId 事件上传ID，用于关联开始和结束事件
     */
    public static void addEventEndAction(int uploadEventId) {
        endEventAction(uploadEventId, null);
    }

    public static void endEventAction(int uploadEventId, EventCallback eventCallback) {
        // Without a recorded start, the end call fails through the callback, or does nothing when
        // no callback is given.
        if (startTimes == null || !startTimes.containsKey(uploadEventId)) { // 未调用addEventStartAction()
            if (eventCallback != null) {
                eventCallback.onFail("event action:" + uploadEventId + "please call addEventStartAction()!!!");
            }
            return;
        }

        try {
            long endTime = System.nanoTime() / (1000 * 1000);
            // The duration is end minus start as a decimal string, e.g. start 5000 and end 6250
            // give "1250".
            String duration = (endTime - startTimes.get(uploadEventId)) + "";
            reportDurationWithCallback(uploadEventId, duration, eventCallback);
        } catch (Throwable err) {
            if (eventCallback != null) {
                eventCallback.onFail("add event end action fail: " + err.getMessage());
            }
        }
    }

    /**
     * 上报事件时长数据
     *
     * @param uploadEventId 事件上传ID
     * @param duration      事件持续时间
     */
    public static void reportDuration(int uploadEventId, String duration) {
        EventReporter.getInstance().reportDuration(uploadEventId, duration, null);
    }

    public static void reportDurationWithCallback(int uploadEventId, String duration, EventCallback eventCallback) {
        EventReporter.getInstance().reportDuration(uploadEventId, duration, eventCallback);
    }

    /**
     * 条件上报：
     *
     * @param key        事件名称
     * @param param      事件参数
     * @param oncePerDay true-同一天只上报一次、false-每次都上报
     */
    public static void reportOnce(String key, String param, boolean oncePerDay) {
        if (oncePerDay) {
            // The storage key is key and param concatenated, e.g. "login" + "ok" gives "loginok";
            // it holds the time of the last report.
            long lastTime = MmkvStore.getDefault().getLong(key + param);
            if (DateUtils2.isToday(lastTime)) {
                return;
            } else {
                saveEvent(key, param);
                // The timestamp is written after the event is queued, so a later call on the same
                // day returns early.
                MmkvStore.getDefault().putLong(key + param, System.currentTimeMillis());
            }
        } else {
            saveEvent(key, param);
        }
    }

    public static void saveEvent(String key, String param) {
        // The EventStat is built inside a background task and handed to
        // EventStatUploader.addEvent.
        TaskExecutor.getInstance().runOnBackground(new Task(key, param) {
            @Override
            public void work(Object... args) {
                EventStat eventStat = new EventStat();
                eventStat.eventKey = (String) args[0];
                eventStat.eventParam = (String) args[1];
                EventStatUploader.getInstance().addEvent(eventStat);
            }
        });
    }
}
