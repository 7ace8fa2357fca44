/*
 * Wraps native AES routines with Base64 text handling. Encrypt paths UTF-8 encode the plaintext,
 * pad it PKCS7-style to a multiple of 16 bytes, pass it to NativeUtil and Base64-encode the result
 * with newlines removed. Decrypt paths reverse this: they Base64-decode, call NativeUtil and
 * return trimmed UTF-8 text. The two-argument overloads first fit the key to 16 characters with
 * fixKey and reuse that string as the iv. Every method that calls NativeUtil is synchronized on
 * the class, and if any step throws it prints the stack trace and returns null.
 */
package com.hz.sdk.core.utils;

import android.text.TextUtils;
import android.util.Base64;

/**
 * AES工具类
 */
public class AesUtils2 {


    private static final String ALGORITHM = "AES";

    private static final String KEY = "YOUR_AES_KEY_16B";


    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    // 默认的密钥
    private static final String DEFAULT_SECRET = "YOUR_DEFAULT_KEY";

    /**
     * 解密base64密文
     *
     * @param text 密文
     * @param key  密钥
     * @param iv   iv
     * @return 解密后的明文
     */
    public static synchronized String decrypt(String text, String key, String iv) {
        try {
            byte[] data = base64Decode(text);

            // Uses the keyed native routine with the caller's key and iv, unlike decryptNative,
            // which calls the key-less one.
            byte[] decryptedBytes = NativeUtil.aesCrypt2(data, key, iv);  // 进行解密

            // trim removes leading and trailing characters at or below U+0020, so any padding
            // bytes (values 1 to 16) left in the output are stripped, and so is real whitespace at
            // either end of the plaintext.
            return new String(decryptedBytes, "utf-8").trim(); // 将解密后的字节数组转换为字符串
        } catch (Exception ignored) {

            ignored.printStackTrace();

        }
        return null;
    }


    /**
     * Decrypts with a text key that is fitted to 16 bytes and serves as the iv too.
     */
    public static String decrypt(String text, String key) {
        String k = fixKey(key);
        // The fitted key also serves as the iv, so two calls with the same key and text give the
        // same ciphertext.
        return decrypt(text, k, k);
    }

    /**
     * Encrypts with a text key that is fitted to 16 bytes and serves as the iv too.
     */
    public static String encrypt(String data, String key) {
        String k = fixKey(key);
        return encrypt(data, k, k);
    }

    /**
     * Decrypts a reply of the device/stat API with the app key (fitted like decrypt(text, key)).
     */
    public static String decryptKeyed(String text, String key) {
        // Same result as decrypt(text, key), including the fixKey step and the null result on
        // failure.
        return decrypt(text, key);
    }

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * 加密明文
     *
     * @param data 明文
     * @param key  密钥
     * @param iv   iv
     * @return 加密后的密文
     */

    public static synchronized String encrypt(String data, String key, String iv) {


        try {
            byte[] dataBytes = data.getBytes("utf-8");
            // PKCS7 填充到16字节的整数倍
            int plaintextLength = dataBytes.length;
            // Rounds up to the next multiple of 16, and adds a full extra block when the length
            // already fits. For example, 20 bytes becomes 32 and 32 becomes 48. Empty input
            // becomes 16.
            if (plaintextLength % 16 != 0) {
                plaintextLength += (16 - (plaintextLength % 16));
            } else {
                plaintextLength += 16;
            }
            // The pad byte value equals the number of bytes added: 12 for 20 bytes of input, 16
            // for 32 bytes of input.
            int needFillCount = 16 - (dataBytes.length % 16);
            byte[] plaintext = new byte[plaintextLength];

            for (int i = dataBytes.length; i < plaintextLength; i++) {
                plaintext[i] = (byte) needFillCount;
            }
            // The copy fills the front of the array. The tail written by the loop above stays as
            // pad bytes.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            byte[] encoded = NativeUtil.aesEncryption2(plaintext, key, iv);
            // Base64.DEFAULT wraps long output with newlines. Removing them gives a single-line
            // ciphertext.
            return base64Encode(encoded).replaceAll("\n", "");
        } catch (Exception ignored) {

            ignored.printStackTrace();

        }
        return null;


    }


    /**
     * Same padding and encoding as encrypt(data, key, iv), but the bytes go to the key-less native
     * routine.
     */
    public synchronized static String encryptNative(String data, String base64Key) {


        try {

            byte[] dataBytes = data.getBytes("utf-8");
            // PKCS7 填充到16字节的整数倍
            int plaintextLength = dataBytes.length;
            if (plaintextLength % 16 != 0) {
                plaintextLength += (16 - (plaintextLength % 16));
            } else {
                plaintextLength += 16;
            }
            int needFillCount = 16 - (dataBytes.length % 16);
            byte[] plaintext = new byte[plaintextLength];

            for (int i = dataBytes.length; i < plaintextLength; i++) {
                plaintext[i] = (byte) needFillCount;
            }
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            byte[] encoded = NativeUtil.aesEncryption(plaintext);
            return base64Encode(encoded).replaceAll("\n", "");
        } catch (Exception ignored) {

            ignored.printStackTrace();

        }
        return null;


    }

    public synchronized static String decryptNative(String text, String base64Key) {
        try {
            byte[] data = base64Decode(text);

            byte[] decryptedBytes = NativeUtil.aesCrypt(data);  // 进行解密
            return new String(decryptedBytes, "utf-8").trim(); // 将解密后的字节数组转换为字符串
        } catch (Exception ignored) {

            ignored.printStackTrace();

        }
        return null;
    }

    /**
     * 对字节数组进行base64编码
     *
     * @param bytes 要编码的字节数组
     * @return 编码后的字符串
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 将密钥调整为16字节，低位补齐或截取最后的字节
     */
    private static String fixKey(String key) {
        // A null or empty key falls back to DEFAULT_SECRET.
        if (TextUtils.isEmpty(key)) {
            key = DEFAULT_SECRET;
        }
        // 密钥必须为16字节，所以可能需要对密钥进行填充(补在低位)
        if (key.length() != 16) {
            if (key.length() < 16) {
                // A short key is filled from DEFAULT_SECRET starting at the key's own length. A
                // 10-character key, for example, gets DEFAULT_SECRET from index 10 appended.
                key = new StringBuffer(key).append(DEFAULT_SECRET.substring(key.length())).toString();
            } else {
                // A long key keeps only its last 16 characters. A 20-character key loses its first
                // 4.
                key = key.substring(key.length() - 16);
            }
        }
        return key;
    }
}
