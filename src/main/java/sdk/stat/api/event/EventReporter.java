/*
 * Turns public reporting calls into bean objects and hands them to sender singletons through the
 * file task queue. Each method packs its arguments into the Task constructor and reads them back
 * from args in the same order, so the casts depend on that order. Timed events share the static
 * eventTags map, which holds the current UUID tag per event key. Later calls with a nonzero
 * timeType therefore carry the tag made by the latest timeType 0 call for that key.
 */
package sdk.stat.api.event;

import sdk.stat.api.callback.EventCallback;
import sdk.stat.api.internal.custom.CustomEventSender;
import sdk.stat.api.internal.custom.TimedEventSender;
import DalreRia.stat.sdk.core.request.RemoteRequester;

import android.text.TextUtils;

import com.hz.sdk.core.json.JList;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.UuidUtils;
import com.hz.stat.bean.CustomEventDetailsInfo;
import com.hz.stat.bean.CustomEventInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventReporter implements EventReporterApi {

    /**
     * Latest tag per event key; it is written only when timeType is 0 and read on every timed
     * report.
     */
    private static final Map<String, String> eventTags = new ConcurrentHashMap<>();

    /**
     * Eagerly created singleton, returned as-is by getInstance.
     */
    private static EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    @Override
    public void reportDuration(int eventKey, String duration, EventCallback eventCallback) {
        TaskExecutor.getInstance().runOnFile(new Task(eventKey, duration, eventCallback) {
            @Override
            public void work(Object... args) {
                int eventKey = (int) args[0];
                String duration = (String) args[1];
                EventCallback eventCallback = (EventCallback) args[2];
                RemoteRequester.getInstance().sendAsync(eventKey, duration, eventCallback);
            }
        });
    }

    /**
     * 上报自定义事件
     *
     * @param eventKey  事件key
     * @param params    上传的参数
     * @param callback  上报结果回调
     */
    @Override
    public void reportEvent(String eventKey, Map<String, Object> params, EventCallback callback) {
        TaskExecutor.getInstance().runOnFile(new Task(eventKey, params, callback) {
            @Override
            public void work(Object... args) {
                String eventKey = (String) args[0];
                Map<String, Object> params = (Map<String, Object>) args[1];
                EventCallback callback = (EventCallback) args[2];
                CustomEventInfo eventInfo = new CustomEventInfo();
                eventInfo.eventKey = eventKey;
                // The timestamp is taken when the task runs, not when reportEvent was called.
                eventInfo.timeStamp = System.currentTimeMillis();
                // Null or empty params leave eventParams unassigned. Each value becomes
                // String.valueOf(value), so a null value is sent as the text "null" and 12 as
                // "12".
                if (params != null && params.size() > 0) {
                    eventInfo.eventParams = new JList<CustomEventInfo.CustomEventParam>();
                    for (String key : params.keySet()) {
                        CustomEventInfo.CustomEventParam eventParam = new CustomEventInfo.CustomEventParam();
                        eventParam.paramKey = key;
                        eventParam.paramValue = String.valueOf(params.get(key));
                        eventInfo.eventParams.add(eventParam);
                    }
                }
                CustomEventSender.getInstance().reportEvent(eventInfo, callback);
            }
        });
    }

    /**
     * 上报自定义时间事件
     *
     * @param eventKey      事件key
     * @param timeType      时间类型, 为0时生成新的事件标签
     * @param params        上传的参数
     * @param eventCallback 上报结果回调
     */

    @Override
    public void reportTimedEvent(String eventKey, int timeType, Map<String, Object> params, EventCallback eventCallback) {
        // An empty or null key returns immediately without invoking the callback.
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        TaskExecutor.getInstance().runOnFile(new Task(eventKey, timeType, params, eventCallback) {
            @Override
            public void work(Object... args) {
                String eventKey = (String) args[0];
                int timeType = (int) args[1];
                Map<String, Object> params = (Map<String, Object>) args[2];
                EventCallback eventCallback = (EventCallback) args[3];

                // timeType 0 starts a new span, and a fresh UUID replaces any earlier tag for this
                // key. Other values reuse the stored tag; if no 0 call has been made for the key,
                // eventTag is null.
                if (timeType == 0) {
                    eventTags.put(eventKey, UuidUtils.generateUuid());
                }

                CustomEventDetailsInfo eventDetailsInfo = new CustomEventDetailsInfo();
                eventDetailsInfo.eventKey = eventKey;
                eventDetailsInfo.timeStamp = System.currentTimeMillis();
                eventDetailsInfo.timeType = timeType;
                eventDetailsInfo.eventTag = eventTags.get(eventKey);
                if (params != null && params.size() > 0) {
                    eventDetailsInfo.eventParams = new JList<CustomEventInfo.CustomEventParam>();
                    for (String key : params.keySet()) {
                        CustomEventInfo.CustomEventParam eventParam = new CustomEventInfo.CustomEventParam();
                        eventParam.paramKey = key;
                        eventParam.paramValue = String.valueOf(params.get(key));
                        eventDetailsInfo.eventParams.add(eventParam);
                    }
                }
                // Parameter conversion matches reportEvent; the finished bean goes to
                // TimedEventSender with the caller's callback.
                TimedEventSender.getInstance().reportTimedEvent(eventDetailsInfo, eventCallback);
            }
        });
    }
}
