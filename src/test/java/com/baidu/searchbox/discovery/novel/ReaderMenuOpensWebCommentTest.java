package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileInputStream;
import java.time.Duration;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;

/** The reader's menus of an online book open the book's web comment page and its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuOpensWebCommentTest {
    private NovelApiServer server;

    @Test
    public void moreMenuCommentOpensTheWebCommentPage() throws Exception {
        FBReader reader = openMenu();
        find(reader.getReaderRoot(), "更多").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow moreMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(moreMenu.isShowing());
        // the danmu guide bubble was shown in the popup's frame on this first opening
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("key_danmu_setting_guide", false));
        find(moreMenu.getContentView(), "评论").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent comment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(comment);
        assertEquals(DiscoveryNovelWebCommentActivity.class.getName(), comment.getComponent().getClassName());
    }

    /** The host's comment item on the menu's top bar opens the same page. */
    @Test
    public void topBarCommentOpensTheWebCommentPage() throws Exception {
        FBReader reader = openMenu();
        View comment = find(reader.getReaderRoot(), "评论");
        assertTrue(comment.isShown());
        comment.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(DiscoveryNovelWebCommentActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The top bar's brief introduction opens the book's detail page. */
    @Test
    public void topBarBriefIntroOpensTheDetailPage() throws Exception {
        FBReader reader = openMenu();
        View brief = find(reader.getReaderRoot(), "简介");
        assertTrue(brief.isShown());
        brief.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    /** The shelf's reader opens an online book; a middle tap shows its menu. */
    private FBReader openMenu() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (reader.getCurrentPage() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View page = reader.getReaderRoot().getChildAt(0);
        float x = (page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels) / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return reader;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
