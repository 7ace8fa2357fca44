package com.hz.sdk.core.utils;

/**
 * The AES that the device/stat requests use for their "data" field: com.hz.lib.xutil.security's
 * scheme (AES/ECB/PKCS5Padding, Base64).
 */
public class AesUtils {

    public static String AESEncode(String data, String key) {
        return com.hz.lib.xutil.security.AesUtils.encrypt(data, key);
    }

    public static String AESDecode(String data, String key) {
        return com.hz.lib.xutil.security.AesUtils.decrypt(data, key);
    }
}
