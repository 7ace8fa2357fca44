package com.baidu.searchbox.discovery.novel.shelfgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/** The shelf menu's "create group" makes a named group, and the edit screen's move button opens the group picker, which moves the checked book into it. */
@RunWith(RobolectricTestRunner.class)
public class ShelfGroupMoveTest {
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
    public void createGroupThenMoveABookIntoIt() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4102L;
        book.novelName = "Moon Over the Salt Road";
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book, true);
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> homeScreen = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        NovelHomeActivity home = homeScreen.get();

        // the shelf's menu: create group
        home.findViewById(R.id.novel_home_shelf_menu).performClick();
        android.view.ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.shelf_edit_menu_layout_container);
        // its rows: edit, desktop shortcut, create group
        rows.getChildAt(2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelShelfCreateGroupActivity.class.getName(), next.getComponent().getClassName());
        NovelShelfCreateGroupActivity create = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.novel_shelf_create_group_name)).setText("Wuxia");
        create.findViewById(R.id.novel_shelf_create_group_ok).performClick();

        List<ShelfBookEntry> groups = waitForGroups(1);
        assertEquals("Wuxia", groups.get(0).groupName);

        // a book long-pressed on the shelf comes checked on the edit screen, whose move button opens the group picker
        NovelBookShelfTab tab = home.shelfFragment.bookShelfTab;
        long end = System.currentTimeMillis() + 8000;
        while ((tab.adapter == null || tab.adapter.getItems() == null || tab.adapter.getItems().isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        com.baidu.searchbox.discovery.novel.shelf.ShelfTouchTest.row(tab.recyclerView, 4102L).performLongClick();
        next = shadowOf(home).getNextStartedActivity();
        // as the system does: the home's window stops (is no longer laid out) under the edit screen
        homeScreen.pause();
        ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        NovelShelfEditActivity edit = Robolectric.buildActivity(NovelShelfEditActivity.class, next).setup().get();
        homeScreen.stop();
        edit.moveButton.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelShelfGroupSelectActivity.class.getName(), next.getComponent().getClassName());
        NovelShelfGroupSelectActivity select = Robolectric.buildActivity(NovelShelfGroupSelectActivity.class, next).setup().get();
        end = System.currentTimeMillis() + 5000;
        while (select.listView.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        select.listView.performItemClick(null, 1, 1);
        end = System.currentTimeMillis() + 5000;
        String gids = null;
        while (System.currentTimeMillis() < end && !"4102".equals(gids)) {
            Thread.sleep(20);
            gids = ShelfGroupManager.getInstance().getSortedGroups().get(0).gidList;
        }
        assertEquals("4102", gids);
    }

    @Test
    public void aBookMovesIntoAGroupHoldingABookWhoseIdContainsItsOwn() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = 4102L;
        book.novelName = "Moon Over the Salt Road";
        app.novel.detail.BookShelfManager.getInstance(host).openSavedBook(book, true);
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> homeScreen = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        NovelHomeActivity home = homeScreen.get();
        home.findViewById(R.id.novel_home_shelf_menu).performClick();
        android.view.ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.shelf_edit_menu_layout_container);
        rows.getChildAt(2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelShelfCreateGroupActivity create = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.novel_shelf_create_group_name)).setText("Wuxia");
        create.findViewById(R.id.novel_shelf_create_group_ok).performClick();
        // the group already holds book 41020
        ShelfBookEntry group = waitForGroups(1).get(0);
        group.gidList = "41020";
        app.book.db.NovelShelfGroupManager.getInstance().updateGroup(group);

        NovelBookShelfTab tab = home.shelfFragment.bookShelfTab;
        long end = System.currentTimeMillis() + 8000;
        while ((tab.adapter == null || tab.adapter.getItems() == null || tab.adapter.getItems().isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        com.baidu.searchbox.discovery.novel.shelf.ShelfTouchTest.row(tab.recyclerView, 4102L).performLongClick();
        next = shadowOf(home).getNextStartedActivity();
        homeScreen.pause();
        ReflectionHelpers.callInstanceMethod(home.getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        NovelShelfEditActivity edit = Robolectric.buildActivity(NovelShelfEditActivity.class, next).setup().get();
        homeScreen.stop();
        edit.moveButton.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovelShelfGroupSelectActivity select = Robolectric.buildActivity(NovelShelfGroupSelectActivity.class, next).setup().get();
        end = System.currentTimeMillis() + 5000;
        while (select.listView.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        select.listView.performItemClick(null, 1, 1);
        end = System.currentTimeMillis() + 5000;
        String gids = null;
        while (System.currentTimeMillis() < end && !"41020;4102".equals(gids)) {
            Thread.sleep(20);
            gids = ShelfGroupManager.getInstance().getSortedGroups().get(0).gidList;
        }
        // the group is left empty, as the other case finds it
        group.gidList = "";
        app.book.db.NovelShelfGroupManager.getInstance().updateGroup(group);
        assertEquals("41020;4102", gids);
    }

    static List<ShelfBookEntry> waitForGroups(int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        List<ShelfBookEntry> groups = ShelfGroupManager.getInstance().getSortedGroups();
        while ((groups == null || groups.size() < count) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            groups = ShelfGroupManager.getInstance().getSortedGroups();
        }
        assertNotNull("no group", groups);
        return groups;
    }
}
