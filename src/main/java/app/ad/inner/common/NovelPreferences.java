package app.ad.inner.common;

import union.novel.base.storage.prefs.PrefsStore;

/** The novel's own switches (downloads, https), kept in its preferences file. */
public class NovelPreferences extends PrefsStore {

    private static volatile NovelPreferences instance;

    public NovelPreferences() {
        super("com.baidu.searchbox.novel");
    }

    public static NovelPreferences getInstance() {
        if (instance == null) {
            synchronized (NovelPreferences.class) {
                if (instance == null) {
                    instance = new NovelPreferences();
                }
            }
        }
        return instance;
    }
}
