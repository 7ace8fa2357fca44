package app.novel.reader;

import com.baidu.searchbox.discovery.novel.book.BookItem;
import app.novel.reader.AdNetworkModule.Callback2;

public class ItemCallback implements Callback2 {

    public final AdListLoader listLoader;

    public ItemCallback(AdListLoader presenter) {
        this.listLoader = presenter;
    }

    /**
     * Appends each non-null item to the loader's list. Items arriving while that list is null are
     * dropped.
     */
    @Override
    public void onItem(Object item) {
        BookItem newBook = (BookItem) item;
        if (newBook != null && listLoader.adList != null) {
            listLoader.adList.add(newBook);
        }
    }

    @Override
    public void onDone() {

    }
}
