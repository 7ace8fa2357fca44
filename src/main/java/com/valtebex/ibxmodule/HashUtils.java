/*
 * Turns a string into its lowercase hexadecimal MD5 digest, and returns an empty string for null
 * or empty input.
 */
package com.valtebex.ibxmodule;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要信息工具类（MD5、hash）
 */
public class HashUtils {

    /**
     * 获取md5Hex
     *
     * @param value 值
     * @return str
     */
    public static String md5Hex(String value) {
        String ret = "";
        if (TextUtils.isEmpty(value)) {
            return ret;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text hashes by that
            // encoding.
            byte[] mdBytes = md5.digest(value.getBytes());
            for (byte mdByte : mdBytes) {
                // Masking maps the signed byte into 0 to 255, e.g. -1 becomes 255, giving "ff"
                // rather than a negative value.
                String str = Integer.toHexString(mdByte & 0xFF);
                // Pads one-digit values, e.g. 0x0a becomes "0a", so every digest is 32 characters
                // long.
                if (str.length() == 1) {
                    str = "0" + str;
                }
                ret += str;
            }

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the method returns "" because the loop never ran.
            e.printStackTrace();
        }
        return ret;
    }
}
