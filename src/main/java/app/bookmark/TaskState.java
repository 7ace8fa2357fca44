package app.bookmark;

/**
 * Whether a BookmarkManager has a file task running (new tasks then wait in its queue).
 */
public enum TaskState {
    PROCESSING,
    PROCESSED
}
