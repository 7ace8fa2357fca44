package novelapp.module.story.reader.events;

/** Posted when the reader turns to another chapter. */
public class ChapterChangedEvent {
    public final long time = System.currentTimeMillis();
}
