package app.story.core.api.listener;

/** Marker of the reader's callbacks that the host hands in. */
public interface ReaderCallback {
}
