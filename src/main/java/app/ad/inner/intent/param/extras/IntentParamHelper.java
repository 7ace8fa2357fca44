package app.ad.inner.intent.param.extras;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

import app.novel.detail.NovelLog;

/** Puts string parameters into intents and urls. */
public final class IntentParamHelper {
    private IntentParamHelper() {
    }

    /** Each entry becomes an extra of the intent. */
    public static void putExtras(Map<String, String> extras, Intent intent) {
        if (extras == null || intent == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    /** The entries go together, as one bundle under "extra_params". */
    public static void putExtraMap(Map<String, String> extras, Intent intent) {
        if (extras == null || intent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        intent.putExtra("extra_params", bundle);
    }

    /** The uri (none: an empty one) with the entries added as query parameters. */
    public static String encodeParams(Uri uri, Map<String, String> extras) {
        Uri.Builder builder = uri != null ? uri.buildUpon() : new Uri.Builder();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Logs an intent handled under the event name. */
    public static void handleIntent(Context context, String eventName, Intent intent) {
        if (intent == null) {
            return;
        }
        NovelLog.logDebug(eventName + ": " + intent.getAction() + " " + intent.getDataString());
    }
}
