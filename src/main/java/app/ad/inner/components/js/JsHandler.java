package app.ad.inner.components.js;

import android.app.Activity;

import app.ad.inner.BusMarker;

import org.json.JSONObject;

import host.sdk.novel.reader.callback.AdHostTargetRunnable;

public class JsHandler implements BusMarker {

    /**
     * Ignores every argument and never runs the callback.
     */
    public void handleJsCall(Activity activity, JSONObject json, final AdHostTargetRunnable callback) {
        //No-op
    }
}
