/*
 * Static helpers for a book's on-disk novel data, keyed by gid: paths for offline and downloaded
 * data, recursive deletion (now or as a background task), counting catalog entries with content,
 * and folder hashing of chapter ids. saveStoryChapters combines them. It takes the book's pending
 * ChapterDiffCollector, splits the HTTP range reply into byte ranges, and writes each chapter into
 * both of its files. It then deletes dropped chapters and saves the catalog. logDiff prints only
 * when debug is on.
 */
package app.novel.reader;

import android.util.Log;

import android.content.ContentValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import app.novel.reader.bottom.ViewUtils;
import ad.response.CatalogItem;
import ad.response.FeedConfig;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.download.NovelDownloadManager;

public abstract class NovelFileUtils {
    public static final boolean debug = UbcUtils.DEBUG;
    /**
     * Both header patterns match case-insensitively (flag 2 is Pattern.CASE_INSENSITIVE) and allow
     * spaces, tabs or '|' before the colon; group 2 is the header value.
     */
    private static final Pattern contentRangePattern = Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", 2);
    private static final Pattern contentTypePattern = Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", 2);
    /**
     * Takes the digits around '-' after a space: "bytes 100-199/1000" gives 100 and 199.
     */
    private static final Pattern rangePattern = Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", 2);

    public static String getOfflineDir     (long l) {
        StringBuffer sb = new StringBuffer();
        sb.append(Paths.BooksDirectoryOption().getValue());
        sb.append(File.separator);
        sb.append("offlinedata");
        sb.append(File.separator);
        sb.append(l);
        return sb.toString();
    }

    /** Deletes the offline data of every book (the folder that holds each gid's getOfflineDir). */
    public static void deleteOfflineBooks() {
        deleteRecursive(new File(getOfflineDir(0L)).getParentFile());
    }

    public static void scheduleGidDirDelete(long gid) {
        CursorCloser.submit(new GidDirDeleteTask(gid), "DeleteGidDir", 3);
    }

    /**
     * Entries with both offsets 0 are skipped, so offsets (0,0), (0,500), (501,900) count 2; a
     * null list counts 0.
     */
    public static int countValidChapters(List<CatalogItem> catalogItems) {
        int validCount = 0;
        if (catalogItems == null) {
            return 0;
        }

        for (CatalogItem item : catalogItems) {
            boolean isEmptySection = item.getContentOffsetStart() == 0 && item.getContentOffsetEnd() == 0;
            if (!isEmptySection) {
                validCount++;
            }
        }

        return validCount;
    }

    public static void logDiff(String s, String string, String string2) {
        if (debug) {
            Log.d("NovelDiffUtility", "[ " + s + " ]   < " + string + " >  -- " + string2 + " --");
        }
    }

    /**
     * Masks the last six digits to 0..31 for non-negative ids: "12345678" keeps 345678, and 345678
     * & 31 is 14. Null or empty input gives null, and non-digits make Integer.valueOf throw
     * NumberFormatException.
     */
    public static String chapterHashIndex(String s) {
        String result = null;
        if (s != null && !s.isEmpty()) {
            String substring = s;
            if (s.length() >= 6) {
                substring = s.substring(s.length() - 6);
            }
            result = String.valueOf(Integer.valueOf(substring).intValue() & 0x1F);
        }
        return result;
    }

    /**
     * Children are deleted first because File.delete removes only empty directories; if listFiles
     * returns null, the directory stays.
     */
    public static void deleteRecursive(File obj) {
        if (obj == null || !obj.exists()) {
            System.out.println("所删除的文件不存在");
            return;
        }
        if (!obj.isFile()) {
            if (!obj.isDirectory()) {
                return;
            }
            File[] children = obj.listFiles();
            if (children == null) {
                return;
            }
            for (int i = 0; i < children.length; i++) {
                deleteRecursive(children[i]);
            }
        }
        obj.delete();
    }

    public static String getGidDir(long gid) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ViewUtils.getDownloadDir());
        stringBuffer.append(File.separator);
        stringBuffer.append(gid);
        return stringBuffer.toString();
    }

    /**
     * Writes a finished story download (the offline data's byte ranges that the download's
     * "key_range" asked for) into the book's chapter files <gid dir>/<hash>/<cid>.txt and their default
     * paths (NovelDownloadManager.buildChapterPath). The reply is
     * one range (its Content-Range header) or multipart/byteranges parts, each headed by its
     * Content-Range. Each added or updated chapter of the book's pending diff is cut from the range
     * that holds its offsets; unless a chapter file fails to write, the chapters the catalog dropped
     * are deleted and the fetched catalog (kept under "key_cache_directory") becomes the book's.
     * Returns the chapters written.
     */
    public static int saveStoryChapters(ContentValues values, byte[] reply, String contentType, String contentRange) {
        Long gid = values.getAsLong("gid");
        ChapterDiffCollector diff;
        // Removing the diff under the map's lock lets only one call per gid consume it, so a
        // repeat call returns 0. A null gid or a null reply also returns 0.
        synchronized (StoryReporter.pendingById) {
            diff = gid == null ? null : StoryReporter.pendingById.remove(gid);
        }
        if (diff == null || reply == null) {
            return 0;
        }
        // each range of the reply by its first byte in the offline data
        TreeMap<Integer, byte[]> parts = new TreeMap<Integer, byte[]>();
        if (contentType != null && contentType.startsWith("multipart/byteranges")) {
            // ISO-8859-1 maps each byte to exactly one char, so indexes found in text are also
            // byte offsets into reply.
            String text = new String(reply, StandardCharsets.ISO_8859_1);
            Matcher header = contentRangePattern.matcher(text);
            while (header.find()) {
                Matcher range = rangePattern.matcher(header.group(2));
                int body = text.indexOf("\r\n\r\n", header.end());
                if (range.find() && body >= 0) {
                    int start = Integer.parseInt(range.group(1));
                    int end = Integer.parseInt(range.group(2));
                    // The body starts after the blank line that ends the part's headers and holds
                    // end - start + 1 bytes, cut short at the reply's end; a part headed "bytes
                    // 100-199/1000" yields up to 100 bytes keyed 100.
                    parts.put(start, Arrays.copyOfRange(reply, body + 4, Math.min(reply.length, body + 4 + end - start + 1)));
                }
            }
        } else {
            Matcher range = contentRange == null ? null : rangePattern.matcher(contentRange);
            // A single range is keyed by its start, or by 0 when the header is absent or doesn't
            // match.
            parts.put(range != null && range.find() ? Integer.parseInt(range.group(1)) : 0, reply);
        }
        String dir = getGidDir(gid);
        LinkedHashMap<String, SizeHolder> chapters = new LinkedHashMap<String, SizeHolder>(diff.chapterMap);
        // chapterMap's order is kept and chapterIndexMap entries follow; on a shared key,
        // chapterIndexMap's offsets win.
        chapters.putAll(diff.chapterIndexMap);
        int written = 0;
        boolean failed = false;
        for (Map.Entry<String, SizeHolder> chapter : chapters.entrySet()) {
            Map.Entry<Integer, byte[]> part = parts.floorEntry(chapter.getValue().start);
            // floorEntry picks the range with the greatest start at or before the chapter's start,
            // and the chapter is skipped when its end lies past that range's bytes. A range at 100
            // holding 100 bytes serves chapter 150..180 from offset 50 for 31 bytes, but skips
            // 150..220.
            if (part == null || chapter.getValue().end - part.getKey() >= part.getValue().length) {
                logDiff("NovelFileUtils", "saveStoryChapters", "no data for " + chapter.getKey());
                continue;
            }
            // the catalog's "gid|cid" ids name their files by the part after '|' (as the reader reads them)
            String name = chapter.getKey().substring(chapter.getKey().lastIndexOf('|') + 1);
            File file = new File(dir + File.separator + chapterHashIndex(name) + File.separator + name + ".txt");
            // the download list and the reader's local-cache branch read the chapter's default path
            File listed = new File(NovelDownloadManager.buildChapterPath(String.valueOf(gid), name));
            file.getParentFile().mkdirs();
            listed.getParentFile().mkdirs();
            // On an IOException both files of that chapter are deleted and failed is set, so
            // written counts only chapters whose two copies were written.
            try (FileOutputStream out = new FileOutputStream(file); FileOutputStream copy = new FileOutputStream(listed)) {
                copy.write(part.getValue(), chapter.getValue().start - part.getKey(), chapter.getValue().end - chapter.getValue().start + 1);
                out.write(part.getValue(), chapter.getValue().start - part.getKey(), chapter.getValue().end - chapter.getValue().start + 1);
                written++;
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                listed.delete();
                failed = true;
            }
        }
        // A failed write returns before the deletions and the catalog save, leaving the old
        // catalog and the dropped chapters in place.
        if (failed) {
            return written;
        }
        for (String key : diff.keyOrder) {
            String cid = key.substring(key.lastIndexOf('|') + 1);
            new File(dir + File.separator + chapterHashIndex(cid) + File.separator + cid + ".txt").delete();
            new File(NovelDownloadManager.buildChapterPath(String.valueOf(gid), cid)).delete();
        }
        Long cacheKey = values.getAsLong("key_cache_directory");
        // Removing the catalog from the cache means it is saved at most once.
        FeedConfig catalog = cacheKey == null ? null : NovelUtils.catalogCache.remove(cacheKey);
        NovelUtils.saveCatalog(catalog, String.valueOf(gid));
        return written;
    }
}
