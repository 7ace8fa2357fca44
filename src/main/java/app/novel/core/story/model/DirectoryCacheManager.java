package app.novel.core.story.model;

import app.novel.reader.NovelUtils;

/**
 * The catalogs kept in memory for offline downloads (NovelUtils.catalogCache, keyed by the time
 * they were fetched).
 */
public final class DirectoryCacheManager {

    private DirectoryCacheManager() {
    }

    /** Drops the kept catalogs; the reader calls it when no download of the book is pending. */
    public static void doCleanDirCache() {
        NovelUtils.catalogCache.clear();
    }
}
