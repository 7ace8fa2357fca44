package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.FileInputStream;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import tts.speed.SpeedMenuHolder;

/** The player's speed menu: the chosen speed becomes the speech rate of the chapter read on. */
@RunWith(RobolectricTestRunner.class)
public class ListenSpeedTest {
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

    /** The rate the app last gave the system engine (TextToSpeech keeps it as percent under "rate"). */
    private static int rate(ListenStart s) {
        Bundle params = ReflectionHelpers.getField(s.engine, "mParams");
        return params.getInt("rate", 100);
    }

    @Test
    public void theChosenSpeedIsTheSpeechRate() throws Exception {
        ListenStart s = ListenStart.startOnline("4101");
        assertEquals(100, rate(s));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        player.speedButton.performClick();
        View menu = (View) SpeedMenuHolder.getInstance().speedMenu.getTag();
        assertNotNull(menu);
        ListenStart.find(menu, "1.5x").performClick();
        // the settings change reaches the listening player, which reads on at the new speed
        assertEquals(Integer.valueOf(150), ListenStart.waitFor(() -> rate(s) == 150 ? 150 : null));
    }
}
