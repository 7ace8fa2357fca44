/*
 * Accepts events as a local timestamp in milliseconds and an event string; two of the variants
 * also carry a JSONObject.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface ZonEGu10eZonEGuab0u10e_2 {

    void GBDO2RĂGBDO2RʜĂ(long localTimeMillis, String event, JSONObject jsonObject);

    void fT3KRSāfT3KRSɗā(long localTimeMillis, String event, JSONObject jsonObject);

    void QkW1eKĀQkW1eKՍĀ(long localTimeMillis, String event);
}
