/*
 * Static setters that store a reader ad callback or a progress listener into ReaderUtils fields,
 * replacing any previous value.
 */
package com.baidu.searchbox.reader.ad;

import app.browser.kernel.ReaderUtils;

public class AdRegistryBridge {


    public static void bindAdCallback(ReaderAdCallback readerAdCallback) {
        ReaderUtils.adCallback = readerAdCallback;
    }

    @Deprecated
    public static void bindLegacyReaderListener(ReaderProgressListener readerProgressListener) {
        ReaderUtils.progressListener = readerProgressListener;
    }
}
