/*
 * Runnable that resets the FbReader state of the ReaderManager obtained with the context from
 * UbcUtils.
 */
package app.novel.reader;

import app.reader.ReaderManager;
import app.ad.inner.union.stats.UbcUtils;

public final class FlushTask implements Runnable {
    @Override
    public void run() {
        ReaderManager.getInstance(UbcUtils.getContext()).resetFbReaderState();
    }
}
