/*
 * Mutable holder for one shelf edit entry's selection flag, position, id and time.
 */
package app.novel.shelf.tab;

public class ShelfEditItem {
    public boolean selected;

    public int position;

    public int itemId;
    public long time;

}
