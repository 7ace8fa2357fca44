package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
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

/** A paid chapter reached by turning pages in the reader shows the pay preview in place of the page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPayCardTest {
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

    static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T value = check.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = check.get();
        }
        return value;
    }

    @Test
    public void paidChapterShowsThePayPreview() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4102", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4102";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        assertNotNull(waitFor(reader::getCurrentPage));

        // turn past the last page of the free first chapter: the server answers chapter 2 not paid
        Object page = null;
        for (int i = 0; i < 100 && page != reader.getCurrentPage(); i++) {
            page = reader.getCurrentPage();
            reader.turnPageForward();
        }
        waitFor(() -> reader.findViewById(R.id.bt_pay_submit) != null);
        // the pay preview shows in place of the page, with its price and buy button
        android.widget.TextView buy = reader.findViewById(R.id.bt_pay_submit);
        assertNotNull(buy);
        assertTrue(buy.isShown());
        android.widget.TextView price = reader.findViewById(R.id.tv_pay_preview_sigle_price_tip);
        assertTrue(price.getText().toString().contains("10 beans a chapter"));
    }
}
