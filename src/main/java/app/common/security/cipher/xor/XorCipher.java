/*
 * Repeating-key XOR over the UTF-8 bytes of a string. Encrypt and decrypt run the same transform,
 * so one undoes the other with the same key.
 */
package app.common.security.cipher.xor;

import app.common.security.cipher.Cipher2;

import java.nio.charset.StandardCharsets;

/**
 * XOR cipher.
 */
public final class XorCipher implements Cipher2 {

    /**
     * Changes the given array in place and returns it. Key bytes cycle, so a 3-byte key over 5
     * bytes uses indices 0,1,2,0,1. An empty key throws on any non-empty input.
     */
    private static byte[] xor(byte[] bytes, byte[] key) {
        int bytesSize=bytes.length;
        int keySize=key.length;
        int keyIndex = 0;
        for (int i = 0; i < bytesSize; i++) {
            if(keyIndex >= keySize){
                keyIndex = 0;
            }
            bytes[i] = (byte) (bytes[i] ^ key[keyIndex]);
            keyIndex++;
        }
        return bytes;
    }

    @Override
    public byte[] encrypt(String encrypt, byte[] cryptKey) {
        return xor(encrypt.getBytes(StandardCharsets.UTF_8), cryptKey);
    }

    @Override
    public String decrypt(byte[] data, byte[] cryptKey) {
        return new String(xor(data, cryptKey), StandardCharsets.UTF_8);
    }

    @Override
    public boolean isKeyValid(String key) {
        return true;
    }
}
