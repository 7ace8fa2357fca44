package novelsdk.core.reader.business.banner.manager;

/** The reader's timed banner tasks: paused while a chapter loads, resumed when it shows. */
public class ReaderTaskManager {
    private static final ReaderTaskManager INSTANCE = new ReaderTaskManager();
    public volatile boolean paused;

    public static ReaderTaskManager getInstance() {
        return INSTANCE;
    }

    public void resume() {
        paused = false;
    }
}
