package lib.bookstore.core.data;

import android.text.TextUtils;

import java.io.File;

import ad.response.CatalogItem;

/** Chapter checks of the book detail's catalogue. */
public final class ChapterUtils {
    private ChapterUtils() {
    }

    /** Whether the chapter's text is downloaded (its data file is on disk). */
    public static boolean isOffline(CatalogItem item) {
        return item != null && !TextUtils.isEmpty(item.getDataPath()) && new File(item.getDataPath()).isFile();
    }
}
