package app.reader.piracy.util;

import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.reader.piracy.PiratedChapterLoader;

/** Chapter checks over the reading book's chapter list. */
public final class ChapterUtils {
    private ChapterUtils() {
    }

    /** The chapter's content is loaded in the reading book's chapter list. */
    public static boolean isChapterReady(int chapterIndex) {
        ChapterModelList chapters = PiratedChapterLoader.getInstance().readerController;
        return chapters != null && chapterIndex >= 0 && chapters.getLoadState(chapterIndex) == LoadState.READY;
    }
}
