package lib.common.app.log.crash;

import app.novel.detail.NovelLog;

/**
 * Logs an exception nobody caught, then hands it to the handler that was in place before, which
 * ends the app as usual.
 */
public class UnhandledLogger implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        NovelLog.logError("uncaught in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
