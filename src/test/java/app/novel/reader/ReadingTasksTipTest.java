package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.navigation.ReaderController;
import app.novel.reader.bottom.BottomTipView;
import app.novel.reader.bottom.ReadRewardManager;
import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

/** The reading tasks of the reader's bottom tip come with the book's free-reading reply ("bookfree"). */
@RunWith(RobolectricTestRunner.class)
public class ReadingTasksTipTest {
    private NovelApiServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
        ReadRewardManager.release();
    }

    private static <T> T waitFor(java.util.function.Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        T value = what.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = what.get();
        }
        return value;
    }

    @Test
    public void theListeningScreensResumeBringsTheReadingTasksToTheTip() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        waitFor(() -> reader.getCurrentPage() != null);
        // listening opens the player, whose resume asks for the book's free reading
        ReaderState.getInstance().currentBook = ReaderController.getInstance().buildBookInfo();
        ReaderPresenter.getInstance().startVoiceReading();
        Intent player = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && NovelVoicePlayerActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(player);
        assertTrue(ReadRewardManager.getInstance().tasks.isEmpty());
        Robolectric.buildActivity(NovelVoicePlayerActivity.class, player).setup();
        // the served day task wants 600 s of reading, the week task 7200 s
        String tip = waitFor(() -> {
            String text = BottomTipView.getNormalText(BottomTipView.getInstance()).getText().toString();
            return "再读10分钟可领今日奖励".equals(text) ? text : null;
        });
        assertEquals("再读10分钟可领今日奖励", tip);
        assertEquals("week7200", ReadRewardManager.getInstance().tasks.get(1).getTaskId());
    }
}
