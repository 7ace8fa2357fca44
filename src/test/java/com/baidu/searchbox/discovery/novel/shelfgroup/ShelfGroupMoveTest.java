package com.baidu.searchbox.discovery.novel.shelfgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelf.tab.ShelfMenuItem;
import app.novel.shelf.tab.TabIconState;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/** The shelf menu's "create group" makes a named group, and the group picker moves the checked book into it. */
@RunWith(RobolectricTestRunner.class)
public class ShelfGroupMoveTest {

    @Test
    public void createGroupThenMoveABookIntoIt() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the shelf's menu: create group
        home.shelfFragment.bookShelfTab.onResult(new TabIconState(home, ShelfMenuItem.CREATE_GROUP, "group", 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelShelfCreateGroupActivity.class.getName(), next.getComponent().getClassName());
        NovelShelfCreateGroupActivity create = Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.novel_shelf_create_group_name)).setText("Wuxia");
        create.findViewById(R.id.novel_shelf_create_group_ok).performClick();

        List<ShelfBookEntry> groups = waitForGroups(1);
        assertEquals("Wuxia", groups.get(0).groupName);

        // a book checked on the edit screen goes into the group picked
        BookShelfManager.addSelectedBook(4102L);
        NovelShelfGroupSelectActivity select = Robolectric.buildActivity(NovelShelfGroupSelectActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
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
