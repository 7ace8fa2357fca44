package app.novel.bookshelf.action;

import android.preference.PreferenceManager;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.ad.inner.union.stats.UbcUtils;

public class BookShelfLastRefreshLoader implements Runnable {

    public final NovelBookShelfTab tab;

    public BookShelfLastRefreshLoader(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Null when the key was never saved; that null is passed to the refresh view unchanged.
        String loadLastRefreshTime = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getString("novel_last_refresh_time", null);
        if (NovelBookShelfTab.accessGetRefreshView(this.tab) != null) {
            NovelBookShelfTab.accessGetRefreshView(this.tab).setLastUpdatedLabel(loadLastRefreshTime);
        }
    }
}
