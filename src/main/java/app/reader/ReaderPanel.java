package app.reader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The reader panel's shared state as the host reads it: whether the reader is frozen (the
 * "freezeState" the reader asks for) and whether a page's ad state has settled.
 */
public class ReaderPanel {

    public static final AtomicBoolean frozen = new AtomicBoolean(false);

    public static volatile boolean ready;

    public static void setReadyState(boolean ready) {
        ReaderPanel.ready = ready;
    }
}
