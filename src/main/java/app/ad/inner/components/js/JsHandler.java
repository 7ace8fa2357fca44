/*
 * Receives JavaScript calls with an activity, a JSON payload and a callback; the callback is never
 * invoked, so callers get no reply.
 */
package app.ad.inner.components.js;

import android.app.Activity;

import app.ad.inner.BusMarker;

import org.json.JSONObject;

import app.novel.reader.pay.JsCallContext;

public class JsHandler implements BusMarker {

    public void handleJsCall(Activity activity, JSONObject json, final JsCallContext callback) {
        //No-op
    }
}
