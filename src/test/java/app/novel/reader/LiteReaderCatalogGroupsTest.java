package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.reader.BookInfo;

/**
 * When the host sends the book's catalog groups, the lite reader's catalog shows them as groups (the pinned-header
 * list) that open to their chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderCatalogGroupsTest {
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

    private LiteReaderActivity openBook() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiteReaderActivity activity = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get();
        waitFor(activity.getReaderView()::isReaderReady);
        return activity;
    }

    @Test
    public void hostCatalogGroupsShowAsGroups() throws Exception {
        LiteReaderActivity activity = openBook();
        app.reader.menu.ReaderHelper.handleHostAction("updateCatalogGroupInfo",
                "[{\"url\":\"p1\",\"title\":\"Part One\"},{\"url\":\"p2\",\"title\":\"Part Two\"}]");
        NADefaultMenuView menu = LiteReaderActivity.getMenuBar(activity);
        LiteReaderActivity.toggleMenu(activity);
        waitFor(() -> menu.getState() == NADefaultMenuView.MenuState.OnShow);
        assertTrue(NADefaultMenuView.getCatalogButton(menu).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView groups = NADefaultMenuView.getGroupList(menu);
        assertEquals(View.GONE, NADefaultMenuView.getCatalogList(menu).getVisibility());
        assertEquals(View.VISIBLE, groups.getVisibility());
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        View row = groups.getExpandableListAdapter().getGroupView(1, false, null, groups);
        assertEquals("Part Two", ((TextView) row.findViewById(com.example.novelaarmerge.R.id.na_novel_chapter_list_item_text)).getText().toString());

        // a group whose chapters the host has not sent opens to its loading row; the menu stays
        groups.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(groups.isGroupExpanded(0));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(menu.isShowing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
