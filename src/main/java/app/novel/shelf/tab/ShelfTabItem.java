package app.novel.shelf.tab;

/** The free-reading answer's extra block: whether the book's VIP (selected) privilege is on. */
public class ShelfTabItem {
    public boolean selected;
    /** When the privilege ends (a later end means it was renewed). */
    public int itemId;
}
