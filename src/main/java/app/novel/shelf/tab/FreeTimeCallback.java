/*
 * Receives a free-time lookup result, which is null when the fetch fails.
 */
package app.novel.shelf.tab;

public interface FreeTimeCallback {
    void onFreeTimeResult(TabItemData itemData);
}
