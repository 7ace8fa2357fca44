/*
 * Builds small JSON reports about scheme URIs and sends them under fixed event ids, one id for
 * errors and one for where a scheme came from.
 */
package app.cache.common;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.novel.feature.task.base.NovelUtils;

public abstract class SchemeReporter {

    public static void reportUriError(Uri uri, String error){
        JSONObject info = new JSONObject();
        try {
            // A null uri or empty error is written as the text "null", so both fields are always
            // present.
            info.put("scheme", null == uri ? "null" : uri.toString());
            info.put("msg", TextUtils.isEmpty(error) ? "null" : error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the partly filled object is still reported.
        NovelUtils.getReporter().reportEvent("326", info.toString());
    }

    public static void reportSchemeFrom(String from, Uri uri){
        JSONObject info = new JSONObject();
        try {
            info.put("from", from);
            info.put("scheme", null == uri ? "null" : uri.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelUtils.getReporter().reportEvent("327", info.toString());
    }
}
