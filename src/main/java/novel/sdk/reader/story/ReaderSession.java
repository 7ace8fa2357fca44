package novel.sdk.reader.story;

/** The reading session: whether its state is kept after the reader closes and whether it closes. */
public class ReaderSession {
    private static final ReaderSession INSTANCE = new ReaderSession();
    public volatile boolean retained;
    public volatile boolean finishing;

    public static ReaderSession getInstance() {
        return INSTANCE;
    }

    public boolean isFinishing() {
        return finishing;
    }
}
