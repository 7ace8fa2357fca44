package app.styles;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ad.inner.union.stats.UbcUtils;

/**
 * Reads a style sheet asset: the name="value" attributes of its elements. A sheet the app does not
 * ship gives an empty map.
 */
public final class StyleSheetLoader {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z_:]+)\\s*=\\s*\"([^\"]*)\"");

    private StyleSheetLoader() {
    }

    public static Map<String, String> load(String assetPath) {
        Map<String, String> values = new HashMap<>();
        Context context = UbcUtils.getAppContext();
        if (context == null) {
            return values;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Matcher m = ATTRIBUTE.matcher(out.toString("UTF-8"));
            while (m.find()) {
                values.put(m.group(1), m.group(2));
            }
        } catch (java.io.IOException e) {
            // not shipped: the style keeps its settings
        }
        return values;
    }
}
