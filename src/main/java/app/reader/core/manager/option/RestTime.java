package app.reader.core.manager.option;

/**
 * How long the reader keeps the screen on without a touch (ReaderManager.getAutoOffMinutes).
 */
public enum RestTime {
    Minute2(2);

    public final int minutes;

    RestTime(int minutes) {
        this.minutes = minutes;
    }
}
