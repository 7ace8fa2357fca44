package sdk.reader.core.browser.url;

import android.net.Uri;
import android.text.TextUtils;

/** Makes a page url loadable: trimmed, with a scheme (https when it has none). */
public final class UrlProcessor {

    private UrlProcessor() {
    }

    public static String process(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (TextUtils.isEmpty(Uri.parse(trimmed).getScheme())) {
            trimmed = trimmed.startsWith("//") ? "https:" + trimmed : "https://" + trimmed;
        }
        return trimmed;
    }
}
