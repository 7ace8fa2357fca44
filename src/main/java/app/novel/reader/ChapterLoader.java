package app.novel.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;

/**
 * Builds the catalog of a local txt book into NovelReaderManager's chapter list, which the reader
 * then reads chapters from. A chapter starts at each heading line ("第十二章 ..."); text before the
 * first heading, or a file without headings, is a chapter of its own. Offsets and lengths count
 * characters in the charset the reader detects, as readChapterFromFile reads them.
 */
public final class ChapterLoader {

    private static final Pattern HEADING =
            Pattern.compile("^[ \\t\\u3000]*第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷].{0,40}$");

    /** The book and version whose catalog the manager's list holds now. */
    private static String loadedKey;

    private ChapterLoader() {
    }

    /** The book's catalog, or null when the file cannot be read. */
    public static synchronized ChapterList loadCatalog(long bookId, String path, String version) {
        ChapterList chapters = NovelReaderManager.getInstance().getChapters();
        String key = bookId + ":" + path + ":" + version;
        if (key.equals(loadedKey) && chapters.count() > 0) {
            return chapters;
        }
        loadedKey = null;
        chapters.clear();
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String charset = NovelReaderManager.getInstance().detectCharset(UbcUtils.getAppContext(), path);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            int offset = 0;
            int start = 0;
            String title = null;
            int c;
            StringBuilder line = new StringBuilder();
            while (true) {
                c = reader.read();
                if (c != -1 && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                int lineStart = offset;
                offset += line.length() + (c == -1 ? 0 : 1);
                String text = line.toString().trim();
                line.setLength(0);
                if (HEADING.matcher(text).matches()) {
                    if (lineStart > start || title != null) {
                        add(chapters, bookId, title, start, lineStart);
                    }
                    start = lineStart;
                    title = text;
                }
                if (c == -1) {
                    break;
                }
            }
            add(chapters, bookId, title, start, offset);
            loadedKey = key;
            return chapters;
        } catch (Exception e) {
            NovelLog.logException(e);
            chapters.clear();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void add(ChapterList chapters, long bookId, String title, int start, int end) {
        ChapterInfo chapter = new ChapterInfo();
        chapter.id = chapters.count();
        chapter.chapterId = bookId + "_" + chapter.id;
        chapter.chapterUrl = title != null ? title : " ";
        chapter.contentOffsetStart = start;
        chapter.contentOffsetEnd = end;
        chapter.length = end - start;
        chapters.add(chapter);
    }
}
