package app.config.flag;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import sdk.reader.core.url.UrlParamHelper;

/**
 * The client id (cuid) that the novel web pages and the pay page carry, and the URLs built with
 * it. The id is made once a run (reset makes a new one).
 */
public final class CuidProvider {
    private static CuidProvider instance;

    public String cuid;

    private CuidProvider() {
        cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    public static synchronized CuidProvider getInstance() {
        if (instance == null) {
            instance = new CuidProvider();
        }
        return instance;
    }

    /** Drops the id; the rest of the run uses a new one. */
    public void reset() {
        cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    public String getCuid() {
        return cuid;
    }

    /** The reader's text in the reading language; the app carries no conversion, so it is the text itself. */
    public String translate(String text) {
        return text;
    }

    /** The url with the cuid as a query parameter (left as it is when it has one already). */
    public String addCuidParam(String url) {
        if (TextUtils.isEmpty(url) || Uri.parse(url).getQueryParameter("cuid") != null) {
            return url;
        }
        return UrlParamHelper.getInstance().addParam(url, "cuid", cuid);
    }

    /** The start URL of a light page: baseUrl with key=value (encoded) added to its query. */
    public String buildLightStartUrl(String baseUrl, String key, String value) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(key) || value == null) {
            return baseUrl;
        }
        return UrlParamHelper.getInstance().addParam(baseUrl, key, value);
    }
}
