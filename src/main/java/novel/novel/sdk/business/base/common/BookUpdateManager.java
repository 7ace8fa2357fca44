package novel.novel.sdk.business.base.common;

import java.util.ArrayList;
import java.util.List;

import app.book.db.SearchBoxDownloadDao;

/**
 * Keeps the ids of the books last added to the shelf by a shelf reply; the shelf list is read
 * again once they are added.
 */
public final class BookUpdateManager {
    private static final BookUpdateManager instance = new BookUpdateManager();

    public final List<String> addedIds = new ArrayList<>();

    public static BookUpdateManager getInstance() {
        return instance;
    }

    /** Starts a new round of added books. */
    public synchronized void prepare() {
        addedIds.clear();
    }

    public synchronized void notifyAdded(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        addedIds.addAll(ids);
        SearchBoxDownloadDao.getInstance().dirty = true;
    }
}
