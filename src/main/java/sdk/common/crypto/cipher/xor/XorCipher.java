/*
 * Implements AdDownloadInfo with a repeating-key XOR over UTF-8 bytes, so decrypt(encrypt(s, k),
 * k) gives back s.
 */
package sdk.common.crypto.cipher.xor;

import java.nio.charset.StandardCharsets;

import sdk.common.crypto.cipher.AdDownloadInfo;

/**
 * 异或算法
 */
public final class XorCipher implements AdDownloadInfo {

    private static byte[] xor(byte[] in, byte[] key) {
        int offset = 0, keyOffset = 0;
        final int len = in.length, len2 = key.length;
        while (offset < len) {
            // The key wraps around: a 5-byte input with a 2-byte key uses key indices 0,1,0,1,0;
            // an empty key with non-empty input throws ArrayIndexOutOfBoundsException.
            if (keyOffset >= len2) {
                keyOffset = 0;
            }
            in[offset] ^= key[keyOffset];
            offset++;
            keyOffset++;
        }
        return in;
    }

    @Override
    public String decrypt(byte[] bytes, byte[] key) {
        // xor changes the given array in place, so the caller's bytes are overwritten.
        return new String(xor(bytes, key), StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encrypt(String msg, byte[] key) {
        return xor(msg.getBytes(StandardCharsets.UTF_8), key);
    }


    @Override
    public boolean verify(String channel) {
        return true;
    }
}
