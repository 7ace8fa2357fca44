/*
 * Stand-in for the AppLog analytics SDK (NetworkClient): no analytics service; the SDK's HTTP client; the stand-in sends nothing.
 */
package com.bytedance.applog.network;

import java.util.Map;

public interface NetworkClient {
    /** Posts the body to the url; the SDK's own client answers, none is set here. */
    byte[] post(String url, byte[] body, Map<String, String> headers) throws Exception;
}
