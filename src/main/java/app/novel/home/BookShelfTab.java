package app.novel.home;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.ad.inner.config.state.NovelBase;
import app.eventbus.poster.PosterFactory;
import app.ad.inner.widget.event.AdTarget.CursorCloser;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.bookshelf.action.ShelfModeHolder;
import app.novel.bookshelf.event.TabEvent;
import app.novel.bookshelf.event.TabEventHandler;
import app.novel.bookshelf.event.TabRedrawHandler;
import app.novel.bookshelf.event.TabRefreshHandler;
import app.novel.bookshelf.event.TabStateHandler;
import app.novel.bookshelf.event.TabUpdateEvent;
import app.novel.detail.NovelLog;

public class BookShelfTab extends NovelTabBaseFragment {

    public NovelBookShelfTab bookShelfTab;
    @Override
    public void onDestroy() {
        // Reset so the next show counts as the first one.
        this.isFirstShow = true;
        NovelLog.logDebug("NovelTabBaseFragment", "onDestroy");
        TabManager manager = TabManager.getInstance();
        // Takes this fragment out of the shared TabManager list so findBookShelfTab no longer
        // returns its tab.
        if (manager.tabs != null && manager.tabs.size() > 0) {
            manager.tabs.remove(this);
        }
        if (this.tab != null) {
            this.tab.g();
            this.tab = null;
        }
        // Detaches the view from its parent so it can be released; a failure is printed and
        // ignored.
        if (view != null) {
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view = null;
        }
        // Unregisters with the same keys createTab used: the two event names and this fragment.
        PosterFactory.getHub().unregister("upload_readflow_event");
        PosterFactory.getHub().unregister("sync_complete_event");
        PosterFactory.getHub().unregister(this);
        PosterFactory.getHub().unregister(this);
    }


    @Override
    public void onResume() {
        this.isFirstShow = true;
        NovelLog.logDebug("NovelTabBaseFragment", "onResume");
        if (this.tab != null) {
            this.tab.rK9sRċrK9sRೲċ();
        }
        // Privacy consent is read again on every resume and passed to the tab.
        boolean isAgreed = NovelBase.isPrivacyAgreed();
        if (this.tab != null) {
            this.tab.VFDR9iĈVFDR9iିĈ(isAgreed);
        }
        // bookShelfTab is set only in createTab, so this relies on createTab having run before
        // resume.
        this.bookShelfTab.m();
    }

    @Override
    public NovelTab createTab(Context context, TabConfig config) {
        // The first two handlers are keyed by this fragment and the last two by event name;
        // onDestroy unregisters both kinds.
        bookShelfTab = new NovelBookShelfTab(context);
        // Subscribe the bookshelf tab to its events
        CursorCloser.register(this, BaseNovelEntry.class, new TabEventHandler(bookShelfTab));
        CursorCloser.register(this, ShelfModeHolder.class, new TabStateHandler(bookShelfTab));

        CursorCloser.register("upload_readflow_event", TabUpdateEvent.class, new TabRedrawHandler(bookShelfTab));
        CursorCloser.register("sync_complete_event", TabEvent.class, new TabRefreshHandler(bookShelfTab));

        return bookShelfTab;
    }
}
