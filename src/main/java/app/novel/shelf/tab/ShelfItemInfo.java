/*
 * Plain mutable holder for a shelf item's title and timestamp.
 */
package app.novel.shelf.tab;

public final class ShelfItemInfo {
    public String title;

    public long timestamp;
}
