package app.ad.inner.shelf.service.impl;

import java.util.ArrayList;
import java.util.List;

import ad.response.AbstractNovelModel;

/**
 * The shelf's books whose upload could not start (no network): the next whole-shelf sync
 * (BookShelfSync.syncShelf) takes them and uploads them.
 */
public final class ShelfService {
    public static final ShelfService INSTANCE = new ShelfService();

    private final List<AbstractNovelModel> pending = new ArrayList<>();

    public synchronized void addBook(AbstractNovelModel book) {
        if (book != null && !pending.contains(book)) {
            pending.add(book);
        }
    }

    public synchronized void addBooks(List<? extends AbstractNovelModel> books) {
        for (AbstractNovelModel book : books) {
            addBook(book);
        }
    }

    /** Takes the waiting books (the list is emptied). */
    public synchronized List<AbstractNovelModel> getShelfItems() {
        List<AbstractNovelModel> items = new ArrayList<>(pending);
        pending.clear();
        return items;
    }

    /** The whole shelf went up: the books waiting for an upload went with it. */
    public synchronized void bootstrap() {
        pending.clear();
    }
}
