package app.cache.task;

import app.reader.ReaderPageListener;

/**
 * Dispatcher that keeps the reader page listener it was built with.
 */
public class AdUrlClickListener extends AdDispatcher {
    public AdUrlClickListener(ReaderPageListener readerListener) {
        this.readerListener = readerListener;
    }

}
