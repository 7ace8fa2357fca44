/*
 * Ordered group of chapters kept in a map keyed by position, created lazily on the first add;
 * every access is synchronized on the group.
 */
package app.reader;

import java.util.HashMap;

public class ReaderChapterGroup {
    public String groupId;
    public boolean locked;
    public int order;
    public String groupTitle;
    public String groupUrl;
    /** A reward catalog, whose chapter onChapterPrepare gets ready. */
    public boolean reward;
    public HashMap<Integer, ChapterBase> chapters;

    public ReaderChapterGroup(String groupId, boolean locked, String groupTitle) {
        this.groupId = groupId;
        this.locked = locked;
        this.groupTitle = groupTitle;
        this.chapters = null;
    }

    public synchronized void addChapter(ChapterBase chapter) {
        if (this.chapters == null) {
            this.chapters = new HashMap();
        }
        // Keying by the current size gives keys 0, 1, 2 in insertion order, e.g. the third chapter
        // added lands at key 2.
        this.chapters.put(Integer.valueOf(this.chapters.size()), chapter);
    }

    public synchronized int size() {
        return this.chapters == null ? 0 : this.chapters.size();
    }

    public synchronized ChapterBase getChapter(int index) {
        // Null before any add or outside 0..size-1, e.g. index 3 after three adds.
        if (this.chapters == null || index < 0 || index >= this.chapters.size()) {
            return null;
        }
        return this.chapters.get(Integer.valueOf(index));
    }
}
