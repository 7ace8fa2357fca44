/*
 * Returns a device identifier from the ad callback's system ids: the "cuid" value when it is
 * non-empty, otherwise an uppercase MD5 hex digest of the whole ids JSON text, and an empty string
 * when there is no callback or no ids. The constructor ignores its initializer argument.
 */
package app.device;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reading.init.NovelInitializer;

public class DeviceIdProvider {

    public String getDeviceId() {
        ReaderAdCallback adCallback = ReaderUtils.adCallback;
        if (adCallback != null) {
            JSONObject systemIds = adCallback.getSystemIds();
            if (systemIds != null) {
                String deviceId = systemIds.optString("cuid");
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
                // No cuid available: fall back to an uppercase MD5 hex digest of all system ids
                byte[] bytes = systemIds.toString().getBytes();
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.reset();
                    md.update(bytes);
                    byte[] hash = md.digest();
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hash) {
                        // Masking with 255 maps the signed byte to 0..255, so -1 gives "FF" rather
                        // than a sign-extended "FFFFFFFF".
                        String str = Integer.toHexString(b & 255).toUpperCase(Locale.getDefault());
                        // Single-digit values get a leading zero (10 gives "0A"), so each of the
                        // 16 digest bytes yields two characters and the result is 32 characters
                        // long.
                        if (str.length() == 1) {
                            sb.append("0");
                        }
                        sb.append(str).append("");
                    }
                    return sb.toString();
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return "";
    }

    public DeviceIdProvider(NovelInitializer novelInitializer) {
    }
}
