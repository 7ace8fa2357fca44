package sdk.stat.api.internal.custom;

import com.hz.stat.bean.CustomEventDetailsInfo;

import sdk.stat.api.callback.EventCallback;

/**
 * Records a timed custom event (its time type, tag and duration travel with the parameters) the
 * way CustomEventSender records a custom event.
 */
public class TimedEventSender {
    private static final TimedEventSender instance = new TimedEventSender();

    public static TimedEventSender getInstance() {
        return instance;
    }

    public void reportTimedEvent(CustomEventDetailsInfo eventDetailsInfo, EventCallback callback) {
        CustomEventSender.getInstance().reportEvent(eventDetailsInfo, callback);
    }
}
