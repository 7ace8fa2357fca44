package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.reader.BookInfo;

/**
 * The reader menu's shelf bar: a tap puts the book on the shelf; the next tap, "go to shelf", while
 * the reader's listening flow runs (a page was opened), opens the float guide, which asks first; its
 * "go" opens the novel home's shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideStopTtsTest {

    @Test
    public void goToShelfWhileListeningAsksThenOpensTheShelf() throws Exception {
        Activity home = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        NovelCoreReaderManagerCallbackImpl host = new NovelCoreReaderManagerCallbackImpl(home);
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        host.onPageOpened(4101L, book, "The Lantern Keeper", "1");
        NovelAddToBookShelfActionBarView bar = (NovelAddToBookShelfActionBarView)
                host.createPluginView("MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW", book);
        bar.performClick(); // adds the book
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        long end = System.currentTimeMillis() + 5000; // the shelf record is written on the db thread
        while (!NovelAddToBookShelfActionBarView.isBookOnShelf(bar, book) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(NovelAddToBookShelfActionBarView.isBookOnShelf(bar, book));
        bar.performClick(); // on the shelf now: go to it
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("stop_tts_for_goto_book_shelf_dlg", opened.getStringExtra("guide_type"));

        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        assertTrue(!guide.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent shelf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), shelf.getComponent().getClassName());
    }
}
