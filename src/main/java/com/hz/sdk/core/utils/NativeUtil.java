package com.hz.sdk.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The block cipher under AesUtils2: AES/CBC without padding over input that AesUtils2 has already
 * padded. Keys and ivs are text, their UTF-8 bytes zero-padded to 16 bytes. The no-key forms use
 * the app's storage key.
 */
public class NativeUtil {

    private static final String STORAGE_KEY = "YOUR_AES_KEY_16B";

    private static byte[] crypt(int mode, byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return cipher.doFinal(data);
    }

    public static byte[] aesEncryption2(byte[] plaintext, String key, String iv) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, plaintext, key, iv);
    }

    public static byte[] aesCrypt2(byte[] data, String key, String iv) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, data, key, iv);
    }

    public static byte[] aesEncryption(byte[] plaintext) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, plaintext, STORAGE_KEY, STORAGE_KEY);
    }

    public static byte[] aesCrypt(byte[] data) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, data, STORAGE_KEY, STORAGE_KEY);
    }
}
