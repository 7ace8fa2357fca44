package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.NovelBookShelfItemInfo;

/** The novel home (route NOVEL_INDEX) opens on the shelf tab, whose list shows the user's book. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTabListTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void shelfTabListsTheUsersBook() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4104L;
        book.novelName = "Last Train to Qingshan";
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book, true);

        // the first open syncs the shelf with the cloud, which confirms the book
        NovelHomeActivity first = openHome(host);
        long end = System.currentTimeMillis() + 8000;
        while (!confirmed() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        first.finish();

        // the next time the novel home opens, its shelf tab lists the book
        NovelBookShelfTab tab = openHome(host).shelfFragment.bookShelfTab;
        end = System.currentTimeMillis() + 8000;
        while ((tab.adapter == null || tab.adapter.getItems() == null || tab.adapter.getItems().isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        List<NovelBookShelfItemInfo> items = tab.adapter.getItems();
        assertEquals(1, items.size());
        assertEquals(4104L, items.get(0).mGid);

        tab.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.recyclerView.layout(0, 0, 1080, 1920);
        AbsNovelBookShelfItemView cell = find(tab.recyclerView);
        assertNotNull("no book cell on the shelf", cell);
        assertEquals("Last Train to Qingshan", cell.titleView.getText().toString());
    }

    private static NovelHomeActivity openHome(Activity host) throws Exception {
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NovelHomeActivity.class, next).setup().visible().get();
    }

    /** Whether the stored book carries the cloud's extra JSON. */
    private static boolean confirmed() {
        for (OnlineBookInfo b : app.book.db.SearchBoxDownloadDao.getInstance().getAllDownloads()) {
            if (b.gid == 4104L && b.extra != null) {
                return true;
            }
        }
        return false;
    }

    private static AbsNovelBookShelfItemView find(View view) {
        if (view instanceof AbsNovelBookShelfItemView) {
            return (AbsNovelBookShelfItemView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsNovelBookShelfItemView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
