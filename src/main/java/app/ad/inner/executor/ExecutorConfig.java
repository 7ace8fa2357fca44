package app.ad.inner.executor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The switch between the plain scheduler (no names, no priorities) and the named, prioritised
 * serial executor. Read once before the first task.
 */
public final class ExecutorConfig {

    /** True: tasks go to the plain scheduler. */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private static final AtomicBoolean sInited = new AtomicBoolean(false);

    private ExecutorConfig() {
    }

    public static void init() {
        sInited.compareAndSet(false, true);
    }
}
