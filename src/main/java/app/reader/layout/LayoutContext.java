package app.reader.layout;

/**
 * What lays text elements out on a page; each element accepts it and reports the space it takes.
 */
public interface LayoutContext {
}
