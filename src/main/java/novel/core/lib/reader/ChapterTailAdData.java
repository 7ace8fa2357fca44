package novel.core.lib.reader;

import java.io.File;

import app.novel.reader.NovelFileUtils;

/**
 * Where a book's downloaded chapters lie: the book's directory under the download root, and the
 * offline chapter directory (one file per chapter id). A book id that is not a number has
 * neither.
 */
public final class ChapterTailAdData {

    private ChapterTailAdData() {
    }

    public static File getDirFile(String bookId) {
        try {
            return new File(NovelFileUtils.getGidDir(Long.parseLong(bookId)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A directory that holds at least one file. */
    public static boolean isDirExists(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    public static String getChapterCachePath(String bookId) {
        try {
            return NovelFileUtils.getOfflineDir(Long.parseLong(bookId));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
