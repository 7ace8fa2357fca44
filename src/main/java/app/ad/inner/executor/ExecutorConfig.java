package app.ad.inner.executor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The switch between the plain scheduler (no names, no priorities) and the named, prioritised
 * serial executor, read before each task. No server setting turns it on in this app, so tasks
 * keep going to the serial executor.
 */
public final class ExecutorConfig {

    /** True: tasks go to the plain scheduler. */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private ExecutorConfig() {
    }

    /** Loads the switch; it has no stored value to load here, so the default stands. */
    public static void init() {
    }
}
