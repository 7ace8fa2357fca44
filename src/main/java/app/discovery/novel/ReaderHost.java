package app.discovery.novel;

/** The host the reader runs in (NovelUtils.getInstance().host; none set: null). */
public interface ReaderHost {
}
