package sdk.common.crypto.cipher;

/**
 * A cipher: encrypts a string to bytes and decrypts them back with a key; verify tells whether a
 * channel may use it.
 */
public interface AdDownloadInfo {

    String decrypt(byte[] bytes, byte[] key);

    byte[] encrypt(String msg, byte[] key);

    boolean verify(String channel);
}
