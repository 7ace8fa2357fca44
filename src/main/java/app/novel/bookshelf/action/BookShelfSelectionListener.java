package app.novel.bookshelf.action;

import shelf.adapter.listener.ItemSelectionListener;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.shelf.tab.BookShelfManager;

/**
 * Keeps the shelf's selection (BookShelfManager's selected ids) in step with item checkboxes: a
 * checked id is selected, an unchecked one deselected.
 */
public class BookShelfSelectionListener implements ItemSelectionListener {
    public final NovelBookShelfTab bookShelfTab;

    public BookShelfSelectionListener(final NovelBookShelfTab tab) {
        this.bookShelfTab = tab;
    }

    @Override
    public void onItemChecked(long itemId) {
        BookShelfManager.addSelectedBook(itemId);
    }

    @Override
    public void onItemUnchecked(long itemId) {
        BookShelfManager.getSelectedBookIds().remove(itemId);
    }
}
