/*
 * Reporting contract implemented by EventReporter: int-keyed durations, custom events with
 * parameters, and timed events tagged by timeType.
 */
package sdk.stat.api.event;

import sdk.stat.api.callback.EventCallback;

import java.util.Map;

/**
 * 事件上报接口
 */
public interface EventReporterApi {
    void reportDuration(int eventKey, String duration, EventCallback callback);
    void reportEvent(String eventKey, Map<String, Object> params, EventCallback callback);
    void reportTimedEvent(String eventKey, int timeType, Map<String, Object> params, EventCallback callback);
}
