/*
 * Event callback that reads the saved shelf display mode and applies it to the bookshelf tab. It
 * then reports the tab's current vertical scroll offset to the home activity.
 */
package app.novel.bookshelf.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.download.task.DefaultDownloadTask;

public class BookShelfModeCallback implements AdResultCallback {
    public final NovelBookShelfTab tab;

    public BookShelfModeCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object sender) {
        DefaultDownloadTask data = (DefaultDownloadTask) sender;
        // Mode 2 is the default, used both when the preference store is missing and when the key
        // was never saved.
        int i = 2;
        SharedPreferences sharedPreferences = com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("key_book_shelf_mode", 2);
        }
        int modeValue = i;
        // The mode is applied only once the tab has an adapter, but the scroll offset below is
        // reported either way.
        if (NovelBookShelfTab.accessGetAdapter(this.tab) != null) {
            // The tab switches its layout controller (list or grid) and takes its new adapter.
            this.tab.setShelfMode(modeValue);
        }
        Context ctx = this.tab.getContext();
        // Only a NovelHomeActivity host receives the offset; any other context skips this step.
        if (ctx instanceof NovelHomeActivity) {
            int computeVerticalScrollOffset = NovelBookShelfTab.accessGetRecyclerView(tab)
                    .computeVerticalScrollOffset();
            ((NovelHomeActivity) ctx).updateScrollOffset(computeVerticalScrollOffset, true);
        }
    }
}
