package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.context.AppContext;
import app.navigation.ReaderController;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.menu2.ErrorPageView;
import app.reader.model.PageData;
import novel.progress.model.ReadProgress;

/**
 * The lite reader opened from the novel part: the host's chapter jump shows the chapter, and back in the reader
 * the night mode and font set meanwhile (under the readers' shared keys) are taken; with the server out of reach the book opens
 * on the lost-network page, whose button opens it again. Each test opens book 4101.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderJumpResumeTest {
    /** One server for the class: the novel tasks keep the API base they first read (a static of the process). */
    private static NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
            System.setProperty("novel.api.host", server.start(0));
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    private ActivityController<LiteReaderActivity> openBook() throws Exception {
        ActivityController<LiteReaderActivity> controller = startBook();
        waitFor(controller.get().getReaderView()::isReaderReady);
        return controller;
    }

    private ActivityController<LiteReaderActivity> startBook() throws Exception {
        // a new process: the novel SDK and ReaderManager keep the first caller's application, and statics outlive a test
        AppContext.application = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        ReaderManager.appContext = null;
        ReaderManager.sInstance.readerLauncher = null;
        ReaderManager.sInstance.readerSettings = null;
        BookInfo book = new BookInfo("4101", "The Lantern Keeper", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInLite(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LiteReaderActivity.class, opened).setup();
    }

    @Test
    public void hostJumpShowsChapter() throws Exception {
        LiteReaderView view = openBook().get().getReaderView();
        assertEquals(0, view.getCurrentChapterIndex());

        // the cloud progress offer over the lite reader, as CloudProgressCallback opens it: its jump button
        ReadProgress progress = new ReadProgress();
        progress.gid = "4101";
        progress.chapterIndex = 2;
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class)
                .putExtra("guide_type", "cloud_progress_dialog").putExtra("extra", progress)
                .putExtra("is_litereader", true);
        Robolectric.buildActivity(NovelFloatGuideActivity.class, guide).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String third = ReaderController.getInstance().directory.chapters.get(2).chapterName;
        waitFor(() -> view.getCurrentChapterIndex() == 2
                && third.equals(LiteReaderView.getTitleView(view).getText().toString()));
        assertEquals(2, view.getCurrentChapterIndex());
        assertEquals(third, LiteReaderView.getTitleView(view).getText().toString());
    }

    @Test
    public void resumeTakesNightMode() throws Exception {
        ActivityController<LiteReaderActivity> controller = openBook();
        LiteReaderView view = controller.get().getReaderView();
        assertFalse(LiteReaderView.isNightMode(view));

        PageData shown = LiteReaderView.getChapterInfo(view);

        // the paged reader set night mode and a larger font meanwhile
        controller.pause();
        controller.get().getSharedPreferences(FBReader.SP_APP, Context.MODE_PRIVATE).edit()
                .putBoolean(FBReader.KEY_NIGHT_MODE, true).apply();
        controller.get().getSharedPreferences(FBReader.SP_READER, Context.MODE_PRIVATE).edit()
                .putInt(FBReader.KEY_FONT_SIZE, FBReader.DEFAULT_FONT_LEVEL + 4).apply();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LiteReaderView.isNightMode(view));
        assertEquals(0, view.getCurrentChapterIndex());
        // another font: the chapter was laid out again
        assertNotSame(shown, LiteReaderView.getChapterInfo(view));
    }

    @Test
    public void lostNetworkPageOpensAgain() throws Exception {
        // the novel server cannot be reached: the book opens on the lost-network page
        server.stop();
        LiteReaderView view = startBook().get().getReaderView();
        waitFor(() -> LiteReaderView.getErrorPageView(view) != null);
        ErrorPageView errorPage = LiteReaderView.getErrorPageView(view);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertFalse(view.isReaderReady());

        // the server is back: the page's button opens the book, and the page goes
        String base = System.getProperty("novel.api.host");
        server.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        assertTrue(errorPage.jumpButton.performClick());
        waitFor(view::isReaderReady);
        assertTrue(view.isReaderReady());
        assertEquals(View.GONE, errorPage.getVisibility());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
