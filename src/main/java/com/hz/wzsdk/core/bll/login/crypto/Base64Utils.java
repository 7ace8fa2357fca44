package com.hz.wzsdk.core.bll.login.crypto;

import android.util.Base64;

/**
 * Base64 of the RSA keys, signatures and ciphertexts of RsaCrypto: decoding takes line breaks,
 * encoding writes none.
 */
public class Base64Utils {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
