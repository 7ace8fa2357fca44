package app.common.util;

import android.text.TextUtils;

import com.baidu.util.Base64Encoder;

import java.nio.charset.StandardCharsets;

/** The cuid as the cookie carries it. */
public final class ActivityStack {

    private ActivityStack() {
    }

    /** The cuid in Base64 ("" for none). */
    public static String encodeCuid(String cuid) {
        if (TextUtils.isEmpty(cuid)) {
            return "";
        }
        return new String(Base64Encoder.encode(cuid.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
