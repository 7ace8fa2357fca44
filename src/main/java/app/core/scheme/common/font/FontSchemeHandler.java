/*
 * Answers the "getFontScale" action of the font scheme. It reads the current font-size index from
 * FontSizeHelper and passes a JSON object to the callback: a one-based "fontsize" and the matching
 * factor from FontSettings.fontScales. Any other action leaves the result untouched, and handle
 * returns false.
 */
package app.core.scheme.common.font;

import android.content.Context;
import android.text.TextUtils;

import app.core.scheme.common.CacheEntry;
import app.core.scheme.common.FontSettings;
import app.core.scheme.common.FontSizeHelper;
import app.core.scheme.dispatch.BaseDispatcher;
import app.core.scheme.dispatch.SchemeCallback;
import app.core.scheme.dispatch.SchemeDispatcher;
import app.core.scheme.dispatch.SchemeRequest;
import app.core.scheme.dispatch.util.SchemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FontSchemeHandler extends SchemeDispatcher {

    @Override
    public boolean handle(Context context, SchemeRequest request, SchemeCallback callback) {
        boolean handled = false;
        // check params
        if (context == null) {
            request.result = SchemeUtils.wrapResult(null, 1001);
            return false;
        }
        String action = request.getAction(false);
        if (TextUtils.isEmpty(action)) {
            request.result = SchemeUtils.wrapResult(null, 201);
            return false;
        }
        // A request already marked handled counts as success, and its result is left as it is.
        if (request.handled) {
            return true;
        }

        // dispatch
        if("getFontScale".equals(action)){
            try {
                JSONObject result = new JSONObject();
                // One-based for the caller: index 0 reports fontsize 1, and index 2 reports 3,
                // even when the scale below falls back.
                final int fontSize = FontSizeHelper.getFontSizeIndex() + 1;
                result.put("fontsize", fontSize);
                final int index = FontSizeHelper.getFontSizeIndex();

                final Float[] list = FontSettings.fontScales;
                // out-of-range indexes fall back to the middle scale
                final float fontScale = list[(index < 0 || index > 2) ? 1 : index];

                result.put("fontscale", Float.valueOf(fontScale));

                // The value returned by callCallback for the status-0 wrapper is what gets stored
                // as the request's result.
                request.result = SchemeUtils.callCallback(callback, request, SchemeUtils.wrapResult(result, 0));
                handled = true;
            } catch (JSONException e) {
                if (CacheEntry.DEBUG) {
                    e.printStackTrace();
                }

                // On a JSON failure the callback is not called; the request only carries status
                // 202, and handle returns false.
                request.result = SchemeUtils.wrapResult(null, 202);
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public Class<? extends BaseDispatcher> getDispatcherClass(String action) {
        // No action of this scheme maps to a further dispatcher class.
        return null;
    }

    @Override
    public String getSchemeName() {
        // SchemeRouter keys its static dispatcherClasses map by this name.
        return "font";
    }
}
