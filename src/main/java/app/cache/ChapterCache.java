package app.cache;

/**
 * A book's chapters in the cache, and the keys of places in them.
 */
public class ChapterCache {

    /**
     * The key of a place in a chapter's text, "paragraph:element:char" (the form bookmarks and
     * reading positions keep); (0, 0, 0) is the chapter's start.
     */
    public static String buildKey(int paragraph, int element, int charIndex) {
        return paragraph + ":" + element + ":" + charIndex;
    }
}
