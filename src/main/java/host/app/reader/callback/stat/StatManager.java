package host.app.reader.callback.stat;

/** The reader's statistics tracker, set by the host; without one, events are dropped. */
public abstract class StatManager {
    /** Receives the reader's track events and reading time. */
    public interface Tracker {
        void sendTrack(long chapterId, String page, String data, String eventType);

        void recordReadTime(long startTime);
    }

    public static volatile Tracker tracker;

    public static Tracker getTracker() {
        return tracker;
    }
}
