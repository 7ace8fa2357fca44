package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.FileInputStream;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdsController;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.navigation.ReaderController;
import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

/** The listening time a reward video unlocks: once it has run out, listening asks for a video instead of playing. */
@RunWith(RobolectricTestRunner.class)
public class ListenFreeTimeLimitTest {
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

    @Test
    public void noUnlockedTimeOpensTheRewardOfferAndAWatchedVideoUnlocksIt() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo("4101", "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = "4101";
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        ListenStart.waitFor(() -> reader.getCurrentPage() != null);
        ReaderState.getInstance().currentBook = ReaderController.getInstance().buildBookInfo();
        ReaderPresenter.getInstance().startVoiceReading();

        // the chapter's offer came with its text; no listening time is unlocked: the player opens with the offer
        Intent player = ListenStart.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && NovelVoicePlayerActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(player);
        assertEquals(1001, player.getIntExtra("type", 0));
        assertFalse(AdsController.getInstance().playing);
        assertTrue(AdsController.getInstance().texts.isEmpty());

        // the player shows the chapter's offer: watch a video to listen on, or become a member
        Robolectric.buildActivity(NovelVoicePlayerActivity.class, player).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ListenStart.find(offer, "看视频，免费听书30分钟"));
        assertNotNull(ListenStart.find(offer, "看视频免费听"));
        assertNotNull(ListenStart.find(offer, "开通会员，畅听无广告"));

        // "watch a video": the served reward video plays to its end, then the user leaves it
        ListenStart.find(offer, "看视频免费听").performClick();
        Intent video = ListenStart.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && NovelAdJiliVideoActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(video);
        NovelAdJiliVideoActivity screen = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, video).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer.LENGTH_MS + 600));
        screen.onBackPressed();

        // the offer's 30 minutes are unlocked: listening now speaks the chapter
        long expires = RuntimeEnvironment.getApplication().getSharedPreferences("NOVEL_SP_READER", 0)
                .getLong("key_legal_tts_reward_play_expire_time", 0);
        assertTrue(Math.abs(expires - System.currentTimeMillis() - 1800 * 1000L) < 60 * 1000L);
        ReaderPresenter.getInstance().startVoiceReading();
        android.speech.tts.TextToSpeech engine = ListenStart.waitFor(() -> org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNotNull(engine);
        // the test engine would end each item at once: it reports none done, as a voice still reading
        ListenStart.holdItems();
        shadowOf(engine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertTrue(ListenStart.waitFor(() -> AdsController.getInstance().playing));
        assertFalse(AdsController.getInstance().texts.isEmpty());
    }
}
