package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

/**
 * System helpers of the search SDK: status bar height, query building, digests.
 */
public class SystemUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Adds each field of a JSON object text as a query parameter: {"type":"online"} gives
     * ?type=online. Text that is not a JSON object adds nothing.
     */
    public static void appendJsonParams(Uri.Builder builder, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, obj.optString(key));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * The page passes its parameters as a JSON object, the same as appendJsonParams.
     */
    public static void appendQueryParams(Uri.Builder builder, String params) {
        appendJsonParams(builder, params);
    }

    /** Lower-case hex MD5 of the text. */
    public static String toDigestHex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
