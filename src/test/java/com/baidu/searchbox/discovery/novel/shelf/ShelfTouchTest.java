package com.baidu.searchbox.discovery.novel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupSelectActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelGroupItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.time.Duration;

import ad.response.OnlineBookInfo;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.BookShelfManager;

/** The shelf of the novel home (NOVEL_INDEX) as a user touches it: tap, long press, edit, group, sign in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTouchTest {
    private static int port;
    private NovelApiServer server;
    private ActivityController<NovelHomeActivity> homeScreen;
    private NovelHomeActivity home;
    private NovelBookShelfTab tab;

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

    /** A guest's book on the shelf, then the novel home from NOVEL_INDEX, shown. */
    private void openShelf(long gid, String name) throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = book.bookId = gid;
        book.novelName = name;
        BookShelfManager shelf = BookShelfManager.getInstance(host);
        shelf.openSavedBook(book, true);
        long end = System.currentTimeMillis() + 5000;
        while (!shelf.isOnShelf(gid) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        homeScreen = Robolectric.buildActivity(NovelHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible();
        home = homeScreen.get();
        tab = home.shelfFragment.bookShelfTab;
    }

    /** The shown row of the book, once the shelf lists it. */
    public static NovelLinearBookShelfItemView row(ViewGroup list, long gid) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof NovelLinearBookShelfItemView && ((NovelLinearBookShelfItemView) child).getGid() == gid
                        && child.isShown() && child.getWidth() > 0 && child.getHeight() > 0) {
                    return (NovelLinearBookShelfItemView) child;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no shown row of " + gid);
    }

    public static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The home's long press opens the edit screen (the home's window still laid out, as it is while the screen opens). */
    private NovelShelfEditActivity longPressToEdit(long gid) throws Exception {
        NovelLinearBookShelfItemView row = row(tab.recyclerView, gid);
        assertEquals(View.GONE, row.checkView.getVisibility());
        assertTrue(row.performLongClick());
        Intent next = nextStarted(home);
        assertEquals(NovelShelfEditActivity.class.getName(), next.getComponent().getClassName());
        NovelShelfEditActivity edit = Robolectric.buildActivity(NovelShelfEditActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return edit;
    }

    @Test
    public void tapABookOpensItInTheReader() throws Exception {
        openShelf(4105L, "The Tea House Ledger");
        NovelLinearBookShelfItemView row = row(tab.recyclerView, 4105L);
        assertEquals(View.GONE, row.checkView.getVisibility());
        row.performClick();
        Intent next = nextStarted(home);
        assertNotNull("the tap opened nothing", next);
        assertEquals(FBReader.class.getName(), next.getComponent().getClassName());
        FBReader reader = Robolectric.buildActivity(FBReader.class, next).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("the reader shows no page of the book", reader.getCurrentPage());
    }

    @Test
    public void longPressEditsAndATapChecksTheBook() throws Exception {
        openShelf(4105L, "The Tea House Ledger");
        NovelShelfEditActivity edit = longPressToEdit(4105L);
        NovelLinearBookShelfItemView row = row(edit.shelfContainer, 4105L);
        assertEquals(View.VISIBLE, row.checkView.getVisibility());
        // the long-pressed book comes checked; a tap takes the check off, another puts it back
        row.performClick();
        assertTrue(app.novel.shelf.tab.BookShelfManager.getSelectedBookIds().isEmpty());
        row.performClick();
        assertTrue(app.novel.shelf.tab.BookShelfManager.getSelectedBookIds().contains(4105L));
    }

    @Test
    public void editTapOnAnotherBookChecksItAndOpensNothing() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        OnlineBookInfo other = new OnlineBookInfo();
        other.gid = other.bookId = 4106L;
        other.novelName = "Skyforge";
        BookShelfManager.getInstance(host).openSavedBook(other, true);
        long end = System.currentTimeMillis() + 5000;
        while (!BookShelfManager.getInstance(host).isOnShelf(4106L) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        openShelf(4105L, "The Tea House Ledger");
        NovelShelfEditActivity edit = longPressToEdit(4105L);
        NovelLinearBookShelfItemView row = row(edit.shelfContainer, 4106L);
        // past the shelf's too-frequent guard, as a user's tap comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        org.junit.Assert.assertNull("the edit tap opened a screen", nextStarted(edit));
        assertTrue(app.novel.shelf.tab.BookShelfManager.getSelectedBookIds().contains(4106L));
        assertTrue(app.novel.shelf.tab.BookShelfManager.getSelectedBookIds().contains(4105L));
        assertEquals("删除(2)", edit.deleteButton.getText().toString());
    }

    @Test
    public void groupMadeFromThePickerShowsOnTheShelf() throws Exception {
        openShelf(4105L, "The Tea House Ledger");
        NovelShelfEditActivity edit = longPressToEdit(4105L);
        edit.moveButton.performClick();
        Intent next = nextStarted(edit);
        assertEquals(NovelShelfGroupSelectActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NovelShelfGroupSelectActivity> pickerScreen = Robolectric.buildActivity(NovelShelfGroupSelectActivity.class, next).setup().visible();
        NovelShelfGroupSelectActivity picker = pickerScreen.get();
        long end = System.currentTimeMillis() + 5000;
        while (picker.listView.getChildCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View newGroup = picker.listView.getChildAt(0);
        picker.listView.performItemClick(newGroup, 0, picker.listView.getItemIdAtPosition(0));
        next = nextStarted(picker);
        assertEquals(NovelShelfCreateGroupActivity.class.getName(), next.getComponent().getClassName());
        NovelShelfCreateGroupActivity create = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, next).setup().visible().get();
        ((EditText) create.findViewById(R.id.novel_shelf_create_group_name)).setText("Wuxia");
        android.widget.TextView ok = create.findViewById(R.id.novel_shelf_create_group_ok);
        assertEquals("确定", ok.getText().toString());
        assertEquals("取消", ((android.widget.TextView) create.findViewById(R.id.novel_shelf_create_group_cancel)).getText().toString());
        ok.performClick();
        assertTrue(create.isFinishing());

        // back on the edit screen, its done button, then the shelf
        edit.findViewById(R.id.novel_shelf_edit_done).performClick();
        homeScreen.pause().resume();
        AbsNovelGroupItemView cell = null;
        end = System.currentTimeMillis() + 8000;
        while (cell == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
                View child = tab.recyclerView.getChildAt(i);
                if (child instanceof AbsNovelGroupItemView && child.isShown()
                        && "Wuxia".contentEquals(((AbsNovelGroupItemView) child).nameView.getText())) {
                    cell = (AbsNovelGroupItemView) child;
                }
            }
        }
        assertNotNull("the group is not on the shelf", cell);
        assertEquals("1", cell.countView.getText().toString());
        // (the groups outlive the test: the book leaves the group for the other tests)
        app.novel.shelfgroup.ui.ShelfGroupManager.getInstance().removeBooksFromGroup(((app.novel.shelfgroup.ui.ShelfGroup) cell.shelfItem).groupId, new java.util.ArrayList<>(java.util.Collections.singletonList("4105")));
    }

    @Test
    public void signInGuideShowsAndItsButtonOpensSignIn() throws Exception {
        openShelf(4105L, "The Tea House Ledger");
        row(tab.recyclerView, 4105L);
        View login = tab.cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        assertTrue("the sign-in guide is not shown", login.isShown());
        assertTrue(login.getWidth() > 0 && login.getHeight() > 0);
        login.performClick();
        Intent next = nextStarted(home);
        assertEquals(ReaderLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The row of the shown pop-up menu whose text is the given one. */
    public static View menuRow(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = popup.getContentView().findViewById(R.id.shelf_edit_menu_layout_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (text.contentEquals(((android.widget.TextView) row.getChildAt(0)).getText())) {
                assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
                return row;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    @Test
    public void shelfMenuEditsAndCreatesAGroup() throws Exception {
        openShelf(4105L, "The Tea House Ledger");
        row(tab.recyclerView, 4105L);
        View menu = home.findViewById(R.id.novel_home_shelf_menu);
        assertTrue(menu.isShown() && menu.getWidth() > 0);
        menu.performClick();
        menuRow("编辑书架").performClick();
        Intent next = nextStarted(home);
        assertEquals(NovelShelfEditActivity.class.getName(), next.getComponent().getClassName());

        menu.performClick();
        menuRow("新建分组").performClick();
        next = nextStarted(home);
        assertEquals(NovelShelfCreateGroupActivity.class.getName(), next.getComponent().getClassName());
    }
}
