/*
 * Stand-in for the AppLog analytics SDK (EventCallback): no analytics service; a listener of event uploads.
 */
package com.bytedance.applog.event;

public interface EventCallback {
}
