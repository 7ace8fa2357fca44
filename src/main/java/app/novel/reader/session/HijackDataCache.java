package app.novel.reader.session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.novel.reader.model.HijackContent;

/**
 * What the reader of a web site's book has got from the site's page so far: the last chapter and
 * its merged form, the site's book ids, the chapters already loaded, and an answer asked for
 * ahead of time (pendingType 0: catalog, 1: catalog group, 2: chapter) with its data.
 */
public final class HijackDataCache {
    private static final HijackDataCache INSTANCE = new HijackDataCache();

    public String hijackSlog;
    public int pendingType = -1;
    public Object pendingData;
    public HijackContent content;
    public Object chapter;
    public final Map<String, String> hijackIds = new HashMap<>();
    public final Set<String> loadedKeys = new HashSet<>();

    public static HijackDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putHijackId(String gid, String hijackId) {
        hijackIds.put(gid, hijackId);
    }

    public void setContent(HijackContent content) {
        this.content = content;
    }

    public void setChapter(Object chapter) {
        this.chapter = chapter;
    }

    public synchronized void markLoaded(String chapterKey) {
        if (chapterKey != null) {
            loadedKeys.add(chapterKey);
        }
    }
}
