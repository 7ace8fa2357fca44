package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.book.server.DetailTypes;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import ad.response.OnlineBookInfo;
import app.reader.BookInfo;
import app.book.db.SearchBoxDownloadDao;

/** The lite reader's chapter progress when it is left, and a not-paid chapter's card there. */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderPayProgressTest {
    private NovelApiServer server;
    private static int port;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        // each test's server takes the port of the first (the client keeps the address it first used)
        String host = server.start(port);
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty("novel.api.host", host);
        // a new process: the novel SDK and ReaderManager keep the first caller's application
        app.context.AppContext.application = RuntimeEnvironment.getApplication();
        app.context.AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        app.reader.ReaderManager.appContext = null;
        app.reader.ReaderManager.sInstance.readerLauncher = null;
        app.reader.ReaderManager.sInstance.readerSettings = null;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    /** Opens the book from the shelf in the lite reader at this chapter (-1: where reading stands). */
    private static ActivityController<LiteReaderActivity> open(String gid, int chapterIndex) {
        BookInfo book = new BookInfo(gid, "", 1, null, chapterIndex, "", 0f, null, "{}");
        book.bookId = gid;
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
        return Robolectric.buildActivity(LiteReaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    public void leftAtAChapterTheShelfRecordKeepsItAndTheReaderReopensThere() throws Exception {
        OnlineBookInfo saved = new OnlineBookInfo();
        saved.gid = saved.bookId = 4101L;
        saved.novelName = "The Lantern Keeper";
        app.novel.detail.BookShelfManager.getInstance(RuntimeEnvironment.getApplication()).openSavedBook(saved, true);
        waitFor(() -> SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L) != null);
        ActivityController<LiteReaderActivity> shown = open("4101", -1);
        LiteReaderActivity lite = shown.get();
        waitFor(lite.getReaderView()::isReaderReady);
        lite.jumpToChapter("{\"lastReadChapterIndex\":2}", 0);
        waitFor(() -> lite.getReaderView().getCurrentChapterIndex() == 2);

        // left: the host's shelf record gets the place read
        shown.pause();
        waitFor(() -> SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L).viewPosition != null);
        assertEquals(lite.getBookInfo().readPosition, SearchBoxDownloadDao.getInstance().getOnlineItemById(4101L).viewPosition);
        shown.stop().destroy();

        // opened again with no chapter named: the reader stands at the chapter it was left at
        LiteReaderView view = open("4101", -1).get().getReaderView();
        waitFor(view::isReaderReady);
        assertEquals(2, view.getCurrentChapterIndex());
    }

    @Test
    public void notPaidChapterShowsItsCardWhichBuysIt() throws Exception {
        // book 4102's second chapter is not paid; the account holds its price
        DetailTypes.of(server).credit("guest", 10);
        LiteReaderActivity lite = open("4102", 1).get();
        waitFor(() -> lite.findViewById(R.id.bt_pay_submit) != null);
        assertTrue(lite.findViewById(R.id.bt_pay_submit).isShown());

        // the card's buy shows the chapter's text in its place
        lite.findViewById(R.id.bt_pay_submit).performClick();
        LiteReaderView view = lite.getReaderView();
        waitFor(() -> view.isReaderReady() && view.getPage(view.getCurrentPage()).getText().contains("Nine Bells"));
        assertNull(lite.findViewById(R.id.bt_pay_submit));
        assertTrue(view.getPage(view.getCurrentPage()).getText().contains("Nine Bells"));
    }

    @Test
    public void scrolledToANotPaidChapterShowsItsCard() throws Exception {
        LiteReaderView view = open("4102", 0).get().getReaderView();
        waitFor(view::isReaderReady);
        // the list reaches the end of the free first chapter: the second loads, not paid
        assertTrue(view.loadMore());
        waitFor(() -> view.getRootView().findViewById(R.id.bt_pay_submit) != null);
        assertTrue(view.getRootView().findViewById(R.id.bt_pay_submit).isShown());

        // the catalog goes back to the loaded first chapter: it shows without the card
        view.goToPage(0, "0:0:0", null, 0, null, 0);
        waitFor(() -> view.getRootView().findViewById(R.id.bt_pay_submit) == null);
        assertNull(view.getRootView().findViewById(R.id.bt_pay_submit));
        assertEquals(0, view.getCurrentChapterIndex());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
