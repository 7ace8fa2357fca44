/*
 * Holds a free-book callback together with its tab item data; both fields are final.
 */
package app.novel.shelf.tab;

public class ResultPair {
    public final FreeBookCallback item;

    public final TabItemData info;

    public ResultPair(FreeBookCallback shelfEntry, TabItemData itemData) {
        item = shelfEntry;
        info = itemData;
    }
}
