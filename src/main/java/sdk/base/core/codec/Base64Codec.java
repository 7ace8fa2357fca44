/*
 * Encodes a string by passing its bytes through AdViewRunnable.transform and then a_2.encode, and
 * returns the output as UTF-8 text.
 */
package sdk.base.core.codec;

import sdk.base.core.tools.ErrorLogger;
import sdk.base.core.tools.AdViewRunnable;

import android.text.TextUtils;

import com.ta.utdid2.a.a.a_2;

public class Base64Codec {

    /**
     * 字节变换后进行base64编码
     */
    public static String encodeBase64(String str) {
        // Null or empty input, or any failure during transform or encoding, gives an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String base64 = "";

        try {
            byte[] bt = AdViewRunnable.transform(str.getBytes());
            base64 = new String(a_2.encode(bt, 2), "UTF-8");
        } catch (Exception e) {
            ErrorLogger.log("", e);
        }

        return base64;
    }
}
