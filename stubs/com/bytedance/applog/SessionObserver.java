/*
 * Stand-in for the AppLog analytics SDK (SessionObserver): no analytics service; a listener of sessions.
 */
package com.bytedance.applog;

public interface SessionObserver {
    void onSessionStart(long id, String sessionId);
}
