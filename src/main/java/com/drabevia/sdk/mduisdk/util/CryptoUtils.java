package com.drabevia.sdk.mduisdk.util;

import android.text.TextUtils;
import android.util.Base64;

import com.drabevia.sdk.mduisdk.SdkConstants;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String cipherTransformation = SdkConstants.decodeLongConstant();

    public static String encryptUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] encryptByte = null;
        try {
            Key key = generateKey(SdkConstants.appKey);
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptByte = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return URLEncoder.encode(Base64.encodeToString(encryptByte, Base64.DEFAULT));
    }

    public static String encryptBase64(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        byte[] encryptByte = null;
        try {
            Key key = generateKey(SdkConstants.appKey);
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptByte = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encryptByte, Base64.DEFAULT);
    }

    public static String decrypt(String key, String content) {
        byte[] decryptByte = null;
        try {
            Key k = generateKey(key);
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, k);
            byte[] decode = Base64.decode(content, Base64.DEFAULT);
            decryptByte = cipher.doFinal(decode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decryptByte != null) {
            return new String(decryptByte).trim();
        }

        return "";
    }

    /**
     * 生成加密秘钥
     *
     * @return
     */
    private static Key generateKey(String key) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), SdkConstants.decodeShortConstant());
            return aesKey;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
