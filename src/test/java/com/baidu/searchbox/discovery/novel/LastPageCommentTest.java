package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.util.function.Supplier;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.reader.NovelReaderManager;
import app.reader.BookInfo;
import com.example.novelaarmerge.R;

/** Turning past the end of a book shows its last page, whose comment card opens the book's comment screen. */
@RunWith(RobolectricTestRunner.class)
public class LastPageCommentTest {

    static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        return waitFor(check, 10000);
    }

    static <T> T waitFor(Supplier<T> check, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        T value = check.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = check.get();
        }
        return value;
    }

    @Test
    public void theBooksEndShowsItsLastPageAndItsComments() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        // book 4101 (three free chapters) opened from the shelf
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(),
                new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}"), false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        assertNotNull(waitFor(reader::getCurrentPage));

        // taps on the page's right edge turn to the book's end and past it
        View page = ((ViewGroup) reader.getReaderRoot()).getChildAt(0);
        float right = (page.getWidth() > 0 ? page.getWidth() : reader.getResources().getDisplayMetrics().widthPixels) - 1;
        for (int i = 0; i < 30 && reader.findViewById(R.id.novel_lastpage_root) == null; i++) {
            long now = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, 10, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, right, 10, 0));
            waitFor(() -> reader.findViewById(R.id.novel_lastpage_root) != null, 1000);
        }
        assertTrue(reader.findViewById(R.id.novel_lastpage_root).isShown());
        // it recommends other books
        assertTrue(((ViewGroup) reader.findViewById(R.id.recommend_container)).getChildCount() > 0);

        // the comment card's "more comments" opens the book's comment screen
        View more = reader.findViewById(R.id.comment_button_all_comments);
        assertTrue(more.isShown());
        more.performClick();
        Intent comments = shadowOf(reader).getNextStartedActivity();
        assertEquals(DiscoveryNovelCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(4101L, comments.getLongExtra("gid", 0));
        server.stop();
        System.clearProperty("novel.api.host");
    }
}
