package app.novel.home;

/**
 * Marker type with no members, implemented by tab fragments.
 */
public interface TabPageSource {
}
