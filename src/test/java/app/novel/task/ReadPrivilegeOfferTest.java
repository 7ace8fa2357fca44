package app.novel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiHandler;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.adauth.NovelReadPrivilegeDialog;
import app.novel.reader.NovelReaderManager;
import app.navigation.ReaderController;
import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

/**
 * A chapter whose reply offers the 31-day reading privilege (status 300 with its "ad_monthly_data"):
 * reading it aloud, the host's content callback opens the float guide's offer with the reply's
 * title, text and button.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadPrivilegeOfferTest {
    private NovelApiServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void theChaptersOfferShowsItsTexts() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        final NovelApiHandler content = server.handler("content");
        server.register("content", request -> {
            JSONObject reply = content.handle(request);
            reply.getJSONArray("items").getJSONObject(0).put("status_code", 300).put("ad_monthly_data",
                    new JSONObject().put("title", "31 days").put("desc", "Every book free").put("btn_txt", "Open"));
            return reply;
        });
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
        // read aloud: the voice side loads the chapter through the host's content callback
        ReaderState.getInstance().currentBook = ReaderController.getInstance().buildBookInfo();
        ReaderPresenter.getInstance().startVoiceReading();

        Intent offer = null;
        end = System.currentTimeMillis() + 10000;
        while (offer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "buy_31_day_read_privilege_dlg".equals(next.getStringExtra("guide_type"))) {
                offer = next;
            }
        }
        assertNotNull(offer);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NovelReadPrivilegeDialog dialog = (NovelReadPrivilegeDialog) guide.getSupportFragmentManager()
                .findFragmentByTag("buy_31_day_read_privilege_dlg");
        assertEquals("31 days", dialog.title.getText().toString());
        assertEquals("Every book free", dialog.desc.getText().toString());
        assertEquals("Open", dialog.confirmButton.getText().toString());
    }
}
