/*
 * Load callback that appends each successfully returned BookItem to the loader's adList.
 */
package app.novel.reader;

import app.core.novel.feature.task.base.Callback2;
import com.baidu.searchbox.discovery.novel.book.BookItem;

public class ItemCallback implements Callback2 {

    public final AdListLoader listLoader;

    public ItemCallback(AdListLoader presenter) {
        this.listLoader = presenter;
    }

    @Override
    public void onSuccess(Object item) {
        BookItem newBook = (BookItem) item;
        // A null item is skipped, and so is any item that arrives while adList is null.
        if (newBook != null && listLoader.adList != null) {
            listLoader.adList.add(newBook);
        }
    }

    @Override
    public void onFailure() {

    }
}
