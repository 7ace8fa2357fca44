package com.baidu.searchbox.discovery.novel.tab;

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

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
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

import app.ad.inner.widget.reader.ui.EconomicTipsDialog;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** Signed in from the shelf's guide, after the membership tip closed with its ×, the novel home shown again syncs a book deleted meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSignedInReturnTest {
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
    public void afterTheTipADeletedBookLeavesTheAccountsShelfOnReturn() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> homeScreen = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        NovelHomeActivity home = homeScreen.get();
        row(home.shelfFragment.bookShelfTab.recyclerView, 4102L);
        homeScreen.pause();
        String uid = ShelfSignInTest.signInFromTheGuide(home);
        Thread.sleep(1100);
        homeScreen.resume();

        // the signed-in home's sync brings the membership tip (a shelf book has paid chapters): its ×
        EconomicTipsDialog tips = null;
        long end = System.currentTimeMillis() + 8000;
        while (tips == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            tips = (EconomicTipsDialog) home.getFragmentManager().findFragmentByTag("");
        }
        assertNotNull("no economic tips", tips);
        assertTrue(server.data.shelf(uid).has("4102"));
        tips.closeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // (the home shown again syncs when its last sync is more than a second old)
        Thread.sleep(1100);

        // 更多, 编辑书架, River of Iron Bells, 删除(1), its confirm, 完成: back on the home, its sync sends the delete up
        home.findViewById(R.id.novel_home_shelf_menu).performClick();
        menuRow("编辑书架").performClick();
        ActivityController<NovelShelfEditActivity> editScreen = Robolectric.buildActivity(NovelShelfEditActivity.class, nextStarted(home)).setup().visible();
        homeScreen.pause().stop();
        NovelShelfEditActivity edit = editScreen.get();
        row(edit.shelfContainer, 4102L).performClick();
        assertEquals("删除(1)", edit.deleteButton.getText().toString());
        edit.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.novel_shelf_edit_done).performClick();
        editScreen.pause();
        homeScreen.restart().start().resume();
        editScreen.stop().destroy();
        end = System.currentTimeMillis() + 8000;
        while (server.data.shelf(uid).has("4102") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(server.data.shelf(uid).has("4102"));
        assertTrue(server.data.shelf(uid).has("4101"));
    }
}
