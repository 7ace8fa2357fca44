package tts.catalog;

/**
 * Declares no methods, so callers cast to the concrete listener.
 */
public interface ChapterClickCallback {
}
