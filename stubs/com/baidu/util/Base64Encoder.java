/*
 * Stand-in for the host app's Base64 helper (outside code that can't be had): plain Base64 without
 * line breaks, through android.util.Base64.
 */
package com.baidu.util;

import android.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    /** The host's encoding of the cuid cookie; this stand-in has none (0), so no cuid cookie is written. */
    public static int getMode() {
        return 0;
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
