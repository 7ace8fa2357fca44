package app.ad.inner.executor.serial;

import app.ad.inner.widget.novel.reader.CursorCloser;

/** Runs named tasks on the novel background pool, after an optional delay. */
public final class SerialExecutor {

    private static final SerialExecutor INSTANCE = new SerialExecutor();

    public static SerialExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(final Runnable task, final String name, final int priority, long delay) {
        if (delay <= 0) {
            CursorCloser.schedule(task, name, priority);
            return;
        }
        CursorCloser.postDelayed(new Runnable() {
            @Override
            public void run() {
                CursorCloser.schedule(task, name, priority);
            }
        }, delay);
    }
}
