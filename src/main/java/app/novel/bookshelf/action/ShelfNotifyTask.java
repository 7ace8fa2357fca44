package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Runnable that triggers the editable state on the shelf mode adapter.
 */
public class ShelfNotifyTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfNotifyTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Nothing happens without an adapter. The second lookup assumes the adapter has not become
        // null in between.
        if (NovelBookShelfTab.accessGetAdapter(tab) != null) {
            NovelBookShelfTab.accessGetAdapter(tab).setEditable(true);
        }
    }
}
