/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the shared static
 * KEY and IV as UTF-8 bytes and Base64 as the text form of the ciphertext. Neither method throws:
 * decrypt returns "error" on failure, and encrypt returns its input unchanged.
 */
package app.net.params.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Public and non-final, so reassigning either value changes every later call; AES needs a 16,
     * 24 or 32 byte key and a 16 byte IV, otherwise init fails and the fallback result is
     * returned.
     */
    public static String KEY = "YOUR_AES_KEY_16B";
    public static String IV = "YOUR_AES_IV_16BY";

    public static String decrypt(String encryptStr) {
        String decryptStr;
        try {
            SecretKeySpec skeySpec = null;
            skeySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES/CBC/PKCS5PADDING");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes("UTF-8")));
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptStr, 0));
            decryptStr = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            decryptStr = "error";
        }
        return decryptStr;
    }

    public static String encrypt(String originalStr) {
        String encryptStr;
        try {
            SecretKeySpec skeySpec = null;
            skeySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES/CBC/PKCS5PADDING");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes("UTF-8")));
            byte[] encrypted = cipher.doFinal(originalStr.getBytes("UTF-8"));
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; Base64.decode
            // with flag 0 in decrypt accepts them.
            encryptStr = Base64.encodeToString(encrypted, 0);
        } catch (Exception e) {
            e.printStackTrace();
            encryptStr = originalStr;
        }
        return encryptStr;
    }

}
