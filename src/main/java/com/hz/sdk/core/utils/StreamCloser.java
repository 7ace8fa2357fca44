package com.hz.sdk.core.utils;

import java.io.Closeable;

/**
 * Closes streams quietly; nulls are skipped.
 */
public class StreamCloser {

    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
