package sdk.novel.reader.engine.feature.runtime;

/** The reader's running background task and its pending data, stopped and cleared on reset. */
public class RuntimeController {
    /** A task that can be stopped. */
    public interface Task {
        void stop();
    }

    private static final RuntimeController INSTANCE = new RuntimeController();
    public static boolean isRunning;
    public static Object pendingData;
    public Task activeTask;

    public static RuntimeController getInstance() {
        return INSTANCE;
    }
}
