package app.novel.core.ad;

import android.content.Context;

import app.novel.reader.NovelUtils;
import app.novel.reader.ad.scheme.router.SchemeRouter;

/**
 * The catalog update time the chapter-tail ads are keyed by (the gid of the book the reader has
 * open, 0 when none is open).
 */
public final class ChapterTailAdData {

    private ChapterTailAdData() {
    }

    public static long getCatalogUpdateTime() {
        return NovelUtils.getCatalogUpdateTime();
    }

    /** Whether the time is the one of the book open now. */
    public static boolean checkCatalogUpdateTime(long time) {
        return time == NovelUtils.getCatalogUpdateTime();
    }

    /** Opens a banner's jump url (a scheme of the app). */
    public static void openUrlCompat(Context context, String url) {
        SchemeRouter.openScheme(url);
    }
}
