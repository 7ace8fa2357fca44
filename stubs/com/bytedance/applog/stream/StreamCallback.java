/*
 * Stand-in for the AppLog analytics SDK (StreamCallback): no analytics service; a listener of the event stream.
 */
package com.bytedance.applog.stream;

public interface StreamCallback {
}
