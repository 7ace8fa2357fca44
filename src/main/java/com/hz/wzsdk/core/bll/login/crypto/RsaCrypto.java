/*
 * Static RSA helpers that take keys and ciphertext as Base64 text through Base64Utils. They cover
 * public-key encryption returning Base64, public-key decryption, private-key decryption, and
 * private-key signing with a SHA1 or SHA256 digest. Public keys are parsed as X.509 encoded and
 * private keys as PKCS#8 encoded. Each call builds its key and Cipher or Signature afresh, so no
 * state is shared between calls. The cipher is requested by the bare name "RSA", which leaves mode
 * and padding to the provider's defaults.
 */
package com.hz.wzsdk.core.bll.login.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**============================================================
 * 功能描述: RSA加密解密工具类
 * 详细描述: 实现RSA公钥加密、私钥加签等核心功能
 *============================================================*/
public class RsaCrypto {
    private static final String RSA_ALGORITHM = "RSA";  // 加密算法类型
    private static final String SHA1_WITH_RSA = "SHA1WithRSA";  // SHA1签名算法
    private static final String SHA256_WITH_RSA = "SHA256WithRSA";  // SHA256签名算法
    private static final String CHARSET_NAME = "UTF-8";  // 字符编码
    private static final int KEY_SIZE_BITS = 1024;  // 密钥长度
    private static final String EMPTY = "";  // 空字符串常量

    public RsaCrypto() {
    }

    /**
     * 解密使用公钥
     *            
     * @param source
     *            source
     * @param key
     *            key
     * @return String
     * @throws Exception
     *             异常
     */
    public static String decryptWithPublicKey(String source, String key) throws Exception {
        // Both the ciphertext and the key arrive as Base64 text and are decoded before use.
        byte[] data = Base64Utils.decode(source);
        byte[] keyBytes = Base64Utils.decode(key);
        // 构建公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        // The cast relies on the RSA key factory, which produces RSAPublicKey objects from an
        // X.509 RSA key.
        RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        // Decrypting with the public key recovers data that was encrypted with the matching
        // private key.
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        byte[] result = cipher.doFinal(data);

        // Bytes are turned into a String with the platform default charset, whereas
        // decryptWithPrivateKey reads them as UTF-8.
        return new String(result);
    }

    /**
     * 使用签名
     *            
     * @param content
     *            content
     * @param privateKey
     *            privateKey
     * @param forceSha256
     *            forceSha256
     * @return String
     */
    public static String sign(String content, String privateKey, boolean forceSha256) {
        try {

            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Utils.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            // The digest is SHA1 unless forceSha256 is true; signatureAlgorithm supplies the
            // algorithm name.
            Signature signature = Signature.getInstance(signatureAlgorithm(forceSha256));
            signature.initSign(priKey);
            // Content is signed as its UTF-8 bytes, and the raw signature is returned as Base64
            // text.
            signature.update(content.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            return Base64Utils.encode(signed);
        } catch (Exception e) {

            // Any failure, such as a bad key, an unknown algorithm or null content, is printed and
            // the method returns null instead of throwing, so callers must check for null.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 加密使用公钥
     *            
     * @param source
     *            source
     * @param key
     *            key
     * @return String
     * @throws Exception
     *             异常
     */
    public static String encryptWithPublicKey(String source, String key) throws Exception {
        byte[] keyBytes = Base64Utils.decode(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // Plain text is taken as UTF-8 bytes and encrypted in one doFinal call, so it must fit in
        // a single RSA block for the given key.
        byte[] result = cipher.doFinal(source.getBytes(CHARSET_NAME));
        
        return Base64Utils.encode(result);
    }

    /**
     * 示例：用公钥加密一段测试文本，再解密，并打印各步耗时。
     **/
    public static void main(String[] args) throws Exception {

        long start = System.currentTimeMillis();
        String public_key = "";
        String private_key = "";
        System.out.println("公钥:"); 
 
        System.out.println("原文:" + "RSA测试ABCD~!@#$");

        // The clock is restarted before each step so each printed time, in seconds, covers only
        // that step.
        start = System.currentTimeMillis();
        // Round trip: the Base64 ciphertext from encryptWithPublicKey feeds decryptWithPrivateKey,
        // so the two key strings must be a matching pair.
        String cipher = encryptWithPublicKey("RSA测试ABCD~!@#$", public_key);
        System.out.println("密文:" + cipher);
        System.out.println("加密消耗时间:" + (System.currentTimeMillis() - start) / 1000.0 + "秒");

        start = System.currentTimeMillis();
        String source = decryptWithPrivateKey(cipher, private_key);
        System.out.println("解密:" + source);
        System.out.println("解密消耗时间:" + (System.currentTimeMillis() - start) / 1000.0 + "秒");
       
    }

    /**
     * Inverse of encryptWithPublicKey: takes Base64 ciphertext and a PKCS#8 private key, and reads
     * the result back as UTF-8.
     */
    private static String decryptWithPrivateKey(String source, String key) throws Exception {
        byte[] data = Base64Utils.decode(source);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64Utils.decode(key));
        PrivateKey priKey = KeyFactory.getInstance(RSA_ALGORITHM).generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        return new String(cipher.doFinal(data), CHARSET_NAME);
    }

    /**
     * Gives the JCA signature name for sign: true yields SHA256WithRSA, false yields SHA1WithRSA.
     */
    private static String signatureAlgorithm(boolean forceSha256) {
        if (forceSha256) {
            return SHA256_WITH_RSA;
        }
        return SHA1_WITH_RSA;
    }

}
