package com.baidu.searchbox.discovery.novel.shelf;

import static com.baidu.searchbox.discovery.novel.shelf.ShelfTouchTest.menuRow;
import static com.baidu.searchbox.discovery.novel.shelf.ShelfTouchTest.nextStarted;
import static com.baidu.searchbox.discovery.novel.shelf.ShelfTouchTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.BookShelfManager;

/** A new guest empties the shelf in its edit screen: the shelf shows its empty view, and a book put on it again hides it. */
@RunWith(RobolectricTestRunner.class)
public class ShelfEmptyViewTest {
    private static int port;
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        // each test's server takes the port of the first (the client keeps the address it first used)
        String host = server.start(port);
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty("novel.api.host", host);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void emptiedShelfShowsItsEmptyViewUntilABookIsAdded() throws Exception {
        // a new guest's home: the first sync puts the two preset books on the shelf
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> homeScreen = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        NovelHomeActivity home = homeScreen.get();
        NovelBookShelfTab tab = home.shelfFragment.bookShelfTab;
        row(tab.recyclerView, 4101L);
        // 更多, 编辑书架, 全选, 删除, its confirm, 完成
        home.findViewById(R.id.novel_home_shelf_menu).performClick();
        menuRow("编辑书架").performClick();
        ActivityController<NovelShelfEditActivity> editScreen = Robolectric.buildActivity(NovelShelfEditActivity.class, nextStarted(home)).setup().visible();
        homeScreen.pause().stop();
        NovelShelfEditActivity edit = editScreen.get();
        edit.selectAllView.performClick();
        assertEquals("删除(2)", edit.deleteButton.getText().toString());
        edit.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.novel_shelf_edit_done).performClick();
        editScreen.pause();
        homeScreen.restart().start().resume();
        editScreen.stop().destroy();

        TextView words = home.findViewById(R.id.tv_nobook);
        assertNotNull("the tab holds no empty-shelf view", words);
        assertTrue("the emptied shelf shows no empty-shelf view", shownSoon(words, true));
        assertEquals("书架上还没有书", words.getText().toString());
        assertTrue(home.findViewById(R.id.icon_nobook).getHeight() > 0);
        // and it stays shown once the home's reload and sync are done
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(words.isShown());

        // a book put on the shelf again hides it
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4105L;
        book.novelName = "The Tea House Ledger";
        BookShelfManager.getInstance(home).openSavedBook(book, true);
        homeScreen.pause().resume();
        row(tab.recyclerView, 4105L);
        assertTrue(shownSoon(words, false));
    }

    @Test
    public void firstShowWithBooksHasThePullHeaderOutOfSight() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        NovelBookShelfTab tab = home.shelfFragment.bookShelfTab;
        row(tab.recyclerView, 4101L);
        assertFalse("the pull header shows above the books", tab.pullRefreshView.getHeaderLayout().getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static boolean shownSoon(View view, boolean shown) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; view.isShown() != shown && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view.isShown() == shown;
    }
}
