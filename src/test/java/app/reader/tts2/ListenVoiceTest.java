package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.FileInputStream;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.navigation.ReaderController;
import app.reader.control.TtsManager;
import app.tts.ui.ToneMenuController;

/** The player's voice menu: the voice chosen is the player's voice and the one the listening requests ask for; the members' multi-role voice stays off. */
@RunWith(RobolectricTestRunner.class)
public class ListenVoiceTest {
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
    public void theChosenVoiceIsThePlayersVoice() throws Exception {
        ListenStart.startOnline("4101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        // the voice button opens the voice menu, whose rows are labelled with the voices
        player.updateNotification.performClick();
        ViewGroup row = (ViewGroup) ToneMenuController.getInstance().toneViews[3];
        String voice = ((TextView) row.getChildAt(2)).getText().toString();
        assertEquals(VoicePlayManager.getOnlineVoices().get(3).displayName, voice);
        // the AI multi-role reading is members' only: a non-member's tap leaves it off
        CheckBox multiRole = ToneMenuController.multiRoleSwitchOf(ToneMenuController.getInstance());
        multiRole.performClick();
        assertFalse(multiRole.isChecked());
        assertFalse(TtsManager.getInstance().isAiCheckboxChecked());
        assertNotEquals(voice, player.timbreView.getText().toString());

        row.performClick();
        assertEquals(voice, ListenStart.waitFor(() -> voice.equals(player.timbreView.getText().toString()) ? voice : null));
        assertEquals(VoicePlayManager.getOnlineVoices().get(3).onlineId,
                ReaderController.getInstance().settings.buildNovelRequest().context.engine.speaker);
    }
}
