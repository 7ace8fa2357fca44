/*
 * Stores the reader page listener passed to its constructor in the inherited listener field of
 * TokenWaiter.
 */
package app.cache.task;

import app.reader.ReaderPageListener;

public class AdUrlClickListener extends TokenWaiter {
    public AdUrlClickListener(ReaderPageListener readerListener) {
        this.listener = readerListener;
    }

}
