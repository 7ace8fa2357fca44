/*
 * Hosts the native bookshelf tab. createTab builds one NovelBookShelfTab and wires four event
 * handlers to it through CursorCloser: two keyed by this fragment and two by the string keys
 * "upload_readflow_event" and "sync_complete_event". onDestroy removes those same keys after the
 * base teardown.
 */
package app.novel.home;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.bookshelf.action.ShelfModeHolder;
import app.novel.bookshelf.event.TabEvent;
import app.novel.bookshelf.event.TabEventHandler;
import app.novel.bookshelf.event.TabRedrawHandler;
import app.novel.bookshelf.event.TabRefreshHandler;
import app.novel.bookshelf.event.TabStateHandler;
import app.novel.bookshelf.event.TabUpdateEvent;

public class BookShelfTab extends NovelTabBaseFragment {

    /**
     * Set only in createTab; stays null until the base class has asked for the tab.
     */
    public NovelBookShelfTab bookShelfTab;
    @Override
    public void onDestroy() {
        // The fragment's own teardown (TabManager, the tab, the view) is NovelTabBaseFragment's.
        super.onDestroy();
        CursorCloser.unregister("upload_readflow_event");
        CursorCloser.unregister("sync_complete_event");
        // Clears the two handlers that createTab registered under this fragment as key.
        CursorCloser.unregister(this);
        CursorCloser.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tells the bookshelf tab it is selected on every resume. This needs createTab to have run
        // first, or the field is still null.
        this.bookShelfTab.onTabSelected();
    }

    @Override
    public NovelTab createTab(Context context, TabConfig config) {
        bookShelfTab = new NovelBookShelfTab(context);
        // Subscribe the bookshelf tab to its events
        CursorCloser.register(this, BaseNovelEntry.class, new TabEventHandler(bookShelfTab));
        CursorCloser.register(this, ShelfModeHolder.class, new TabStateHandler(bookShelfTab));

        // String-keyed handlers, unlike the two above, are removed by those exact keys in
        // onDestroy, so each key must match in both places.
        CursorCloser.register("upload_readflow_event", TabUpdateEvent.class, new TabRedrawHandler(bookShelfTab));
        CursorCloser.register("sync_complete_event", TabEvent.class, new TabRefreshHandler(bookShelfTab));

        return bookShelfTab;
    }
}
