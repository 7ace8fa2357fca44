/*
 * Stores the given listener in ReaderUtils.progressListener, replacing whatever was set there,
 * including through AdRegistryBridge.
 */
package com.baidu.searchbox.reader.ad;

import app.browser.kernel.ReaderUtils;

public class ReaderAdBridge {


    public static void bindReaderListener(ReaderProgressListener readerListener) {
        ReaderUtils.progressListener = readerListener;
    }
}
