package sdk.stat.api.internal.custom;

import DalreRia.stat.sdk.core.stat.EventStatUploader;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.stat.bean.CustomEventInfo;
import com.hz.stat.bean.EventStat;

import sdk.stat.api.callback.EventCallback;

/**
 * Records a custom event in the event store that EventStatUploader uploads: the key, the
 * parameters as JSON and the time.
 */
public class CustomEventSender {
    private static final CustomEventSender instance = new CustomEventSender();

    public static CustomEventSender getInstance() {
        return instance;
    }

    public void reportEvent(CustomEventInfo eventInfo, EventCallback callback) {
        if (eventInfo == null) {
            if (callback != null) {
                callback.onFail("event is null");
            }
            return;
        }
        EventStat eventStat = new EventStat();
        eventStat.eventKey = eventInfo.eventKey;
        eventStat.eventParam = JsonUtils2.toJsonObject(eventInfo).toString();
        eventStat.eventTime = String.valueOf(eventInfo.timeStamp);
        EventStatUploader.getInstance().addEvent(eventStat);
        if (callback != null) {
            callback.onSuccess(eventStat.eventKey);
        }
    }
}
