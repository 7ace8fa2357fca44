package com.hz.sdk.core.utils;

/**
 * StreamCloser under the name some callers use.
 */
public class CloseUtils extends StreamCloser {

    public static void closeIO(java.io.Closeable... closeables) {
        close(closeables);
    }
}
