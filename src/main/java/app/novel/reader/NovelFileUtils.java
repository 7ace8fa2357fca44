package app.novel.reader;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import app.novel.reader.bottom.ViewUtils;
import ad.response.CatalogItem;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public abstract class NovelFileUtils {
    public static final boolean debug = UbcUtils.DEBUG;
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. The class "[ |\t]" matches a space, a pipe or a tab.
     */
    private static final Pattern contentRangePattern = Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", 2);
    private static final Pattern contentTypePattern = Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", 2);
    /**
     * Captures the start and end numbers after a space, so " 0-499" gives "0" and "499". Either
     * group may be empty.
     */
    private static final Pattern rangePattern = Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", 2);

    /**
     * Gid 42 gives "<books dir>/offlinedata/42".
     */
    public static String getOfflineDir     (long l) {
        StringBuffer sb = new StringBuffer();
        sb.append(Paths.BooksDirectoryOption().getValue());
        sb.append(File.separator);
        sb.append("offlinedata");
        sb.append(File.separator);
        sb.append(l);
        return sb.toString();
    }

    public static void scheduleGidDirDelete(long gid) {
        CursorCloser.submit(new GidDirDeleteTask(gid), "DeleteGidDir", 3);
    }

    /**
     * A null list counts as 0. An item whose start and end offsets are both 0 is an empty section
     * and is not counted.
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
     * Keeps the last six characters, parses them as an int and keeps the low five bits, giving "0"
     * to "31". For example, "1234567" becomes 234567, and 234567 & 31 is 7. Null or empty input
     * returns null, and non-numeric input throws NumberFormatException.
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
     * Directories are emptied depth-first before they are deleted. If listFiles returns null, the
     * directory itself is kept. The result of delete is ignored.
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

    /**
     * Located under the download root, unlike getOfflineDir.
     */
    public static String getGidDir(long gid) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ViewUtils.getDownloadDir());
        stringBuffer.append(File.separator);
        stringBuffer.append(gid);
        return stringBuffer.toString();
    }
}
