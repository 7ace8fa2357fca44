package sdk.novel.core.task;

import app.ad.inner.widget.novel.reader.CursorCloser;

/** Runs a named task on the novel background pool, after a delay (ms) when one is given. */
public final class AdPrefixHelper {

    private AdPrefixHelper() {
    }

    public static void executeWithPriority(final Runnable task, final String name, final int priority, long delayMillis) {
        if (delayMillis <= 0) {
            CursorCloser.schedule(task, name, priority);
            return;
        }
        CursorCloser.postDelayed(new Runnable() {
            @Override
            public void run() {
                CursorCloser.schedule(task, name, priority);
            }
        }, delayMillis);
    }
}
