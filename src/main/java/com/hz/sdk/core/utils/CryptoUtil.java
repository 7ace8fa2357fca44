package com.hz.sdk.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding, Base64) with text keys, their bytes zero-padded to 24.
 */
public class CryptoUtil {

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return cipher;
    }

    public static String encrypt3Des(String data, String key, String charset) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(charset));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String encrypt(String data, String key) throws Exception {
        return encrypt3Des(data, key, "UTF-8");
    }

    public static String decrypt(String data, String key) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(data));
        return new String(out, StandardCharsets.UTF_8);
    }
}
