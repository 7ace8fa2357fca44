package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.inside.view.AdShowGuard;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.novel.reader.RewardManager;
import app.reader.BookInfo;
import com.baidu.searchbox.media.NovelAdManager;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

/**
 * The paged reader's bottom banner: the reader asks the host's ad callback, which puts its ad view into the banner;
 * it shows along the page's foot, and hides on the pages turned to while reward ad-free time lasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBannerAdTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        // the novel tasks keep the host they saw first: this server answers on an earlier test's port
        java.util.regex.Matcher used = java.util.regex.Pattern.compile("127\\.0\\.0\\.1:(\\d+)")
                .matcher(app.core.novel.feature.task.base.NovelBaseTask.baseUrlWithType);
        if (used.find() && !System.getProperty("novel.api.host").endsWith(":" + used.group(1))) {
            server.stop();
            System.setProperty("novel.api.host", server.start(Integer.parseInt(used.group(1))));
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
        // the between-pages ad's counts and frequency are static: each test starts from their initial values
        NovelAdManager.setAdFlags(5, false);
        AdShowGuard.adCounter = 0;
        AdShowGuard.pendingShow = false;
        CanvasAdController.instance = null;
        // the banner's view belongs to the reader of its test
        BannerAdController.getInstance().clearInstance();
        RewardManager.getInstance().release();
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void bannerViewHoldsTheHostsAd() throws Exception {
        FBReader reader = openBook();
        // the reader's banner view, with the ad view the host's ad callback put in its ad slot
        View banner = BannerAdController.getInstance().adView;
        assertNotNull(banner);
        ViewGroup slot = banner.findViewById(R.id.ad_view_container);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof NovelAdRootView);
        View adRoot = reader.getAdRoot();
        assertTrue(ReaderPayCardTest.waitFor(() -> adRoot.getVisibility() == View.VISIBLE));
        assertTrue(banner.getParent() == adRoot);
        // the page (on a short screen the chapter fills) is laid out above the banner: its last line
        // ends at the banner's top or higher
        FBReader.PageView page = (FBReader.PageView) reader.getReaderRoot().getChildAt(0);
        assertTrue(ReaderPayCardTest.waitFor(() -> page.margin() + reader.getCurrentPage().lines.size()
                * page.paint.getTextSize() * FBReader.lineSpacing() <= adRoot.getTop()));

        // a reward video watched to its end: the banner's ad view gives its ad-free time (15 minutes
        // unless configured), so the page turned to has no banner
        com.baidu.searchbox.media.NovelAdManager.scheduleRewardVideo(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(RewardManager.getInstance().canUseFreeReward(""));
        assertTrue(reader.turnPageForward());
        assertTrue(ReaderPayCardTest.waitFor(() -> adRoot.getVisibility() == View.INVISIBLE));

        // once it has run out the banner comes back
        RewardManager.getInstance().saveState(System.currentTimeMillis() - 1L, 0L, "", "");
        assertTrue(reader.turnPageBack());
        assertTrue(ReaderPayCardTest.waitFor(() -> adRoot.getVisibility() == View.VISIBLE));
    }

    /** A finger's tap at the middle of the shown view, dispatched to the reader's window. */
    private static void touch(FBReader reader, View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        View window = reader.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private static View findWords(View view, String words) {
        if (view instanceof android.widget.TextView && words.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findWords(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.widget.TextView findText(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = findText(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerTextIsLightAtNight() throws Exception {
        FBReader reader = openBook();
        View adRoot = reader.getAdRoot();
        assertTrue(ReaderPayCardTest.waitFor(() -> adRoot.getVisibility() == View.VISIBLE));
        // the menu's night item, then a page turned by a tap on the page's right
        View page = reader.getReaderRoot().getChildAt(0);
        touch(reader, page);
        touch(reader, findWords(reader.getReaderRoot(), "夜间"));
        assertTrue(reader.isNightMode());
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, page.getWidth() - 2, 10, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, page.getWidth() - 2, 10, 0));
        assertTrue(ReaderPayCardTest.waitFor(() -> adRoot.getVisibility() == View.VISIBLE));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the banner's ad title stands light on the night page
        android.widget.TextView title = findText(adRoot, com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView.class);
        assertNotNull(title);
        int color = title.getCurrentTextColor();
        assertTrue(Integer.toHexString(color), android.graphics.Color.red(color) >= 0x80 && android.graphics.Color.green(color) >= 0x80);
    }

    private static FBReader openBook() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        assertNotNull(ReaderPayCardTest.waitFor(reader::getCurrentPage));
        return reader;
    }

    /** A forward turn that shows the next page (a turn past a chapter's end waits for the next chapter). */
    private static void turnToNextPage(FBReader reader) throws Exception {
        Object page = reader.getCurrentPage();
        assertTrue(reader.turnPageForward());
        assertTrue(ReaderPayCardTest.waitFor(() -> reader.getCurrentPage() != page));
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void betweenPagesAdStandsAtItsTurnAndTheNextTurnGoesOn() throws Exception {
        FBReader reader = openBook();
        // the host's ad frequency 1: the guard counts a step per two turns, so the third turn's ad is due
        NovelAdManager.setAdFlags(1, false);
        View layer = reader.getPageAdRoot();
        turnToNextPage(reader);
        turnToNextPage(reader);
        assertTrue(layer.getVisibility() != View.VISIBLE);
        // the third turn stops at the ad: the host's in-reader ad over the page, which stays
        Object page = reader.getCurrentPage();
        assertTrue(reader.turnPageForward());
        View ad = CanvasAdController.getInstance().adView;
        assertSame(layer, ad.getParent());
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue(((ViewGroup) ad).getChildAt(0) instanceof NovelAdRootView);
        assertSame(page, reader.getCurrentPage());
        // a turn while its guard lasts (3.5 s) keeps the ad; then the next turn goes on to the next page
        assertTrue(reader.turnPageForward());
        assertEquals(View.VISIBLE, layer.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        turnToNextPage(reader);
        assertTrue(layer.getVisibility() != View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void noBetweenPagesAdWhileRewardAdFreeTimeLasts() throws Exception {
        FBReader reader = openBook();
        NovelAdManager.setAdFlags(1, false);
        // a reward video watched to its end frees the reading of ads: the ad's turn shows the next page
        NovelAdManager.scheduleRewardVideo(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        for (int i = 0; i < 3; i++) {
            turnToNextPage(reader);
        }
        assertTrue(reader.getPageAdRoot().getVisibility() != View.VISIBLE);
    }
}
