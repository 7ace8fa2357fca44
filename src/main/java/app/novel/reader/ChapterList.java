/*
 * Holds a book's ChapterInfo entries. Lookups go by position, by numeric id, by the number after
 * the last underscore of a string, or by chapter URL. Every method except findIndexBySuffix is
 * synchronized on the instance, and the index lookups return -1 when nothing matches.
 */
package app.novel.reader;

import android.text.TextUtils;

import java.util.ArrayList;

public class ChapterList {
    public ArrayList<ChapterInfo> items = new ArrayList<>(200);

    public ChapterList() {
    }

    public synchronized int count() {
        return this.items.size();
    }

    public synchronized void add(ChapterInfo chapterInfo) {
        this.items.add(chapterInfo);
    }

    /**
     * Negative indices and indices of at least count() give null rather than an exception.
     */
    public synchronized ChapterInfo get(int i) {
        ChapterInfo chapterInfo = null;
        if (i >= 0) {
            if (i < count()) {
                chapterInfo = this.items.get(i);
            }
        }
        return chapterInfo;
    }

    public synchronized void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    /**
     * Binary search that assumes items are sorted by ascending id. For ids 3, 5, 9 and a search
     * for 9: middle index 1 holds 5, so the low bound moves to 2, whose id matches, and 2 is
     * returned.
     */
    public synchronized int findIndexById(int i) {
        int count = count();
        int i3 = count - 1;
        int i4 = 0;
        count = -1;
        while (i4 <= i3) {
            int i5 = (i4 + i3) / 2;
            ChapterInfo chapterInfo = get(i5);
            if (chapterInfo == null) {
                break;
            } else if (chapterInfo.id == i) {
                count = i5;
                break;
            } else if (i < chapterInfo.id) {
                i3 = i5 - 1;
            } else {
                i4 = i5 + 1;
            }
        }
        return count;
    }

    /**
     * "book_12" looks up id 12; a string with no underscore, an empty string or a non-numeric
     * suffix gives -1.
     */
    public int findIndexBySuffix(String str) {
        int i = -1;
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        String[] parts = str.split("_");
        if (parts != null) {
            if (parts.length > 1) {
                try {
                    i = findIndexById(Integer.parseInt(parts[parts.length - 1]));
                } catch (Exception e) {
                    e.printStackTrace();
                    i = -1;
                }
            }
        }
        return i;
    }

    /**
     * Linear scan comparing trimmed URLs; a null or empty argument is compared as it is.
     */
    public synchronized int findIndexByUrl(String str) {
        int i;
        str = (TextUtils.isEmpty(str)) ? str : str.trim();
        int count = count();
        int i2 = 0;
        i = -1;
        while (i2 < count) {
            ChapterInfo chapterInfo = this.items.get(i2);
            if (chapterInfo != null && chapterInfo.chapterUrl.trim().equals(str)) {
                i = i2;
                break;
            }
            i2++;
        }
        return i;
    }
}
