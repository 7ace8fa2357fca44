package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.ReaderController;

/** The listening player's voice button: the voice tapped in its panel is the player's voice and the one read with. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTimbreTest extends VoicePlayerFlow {

    @Test
    public void voiceTappedIsTheVoiceReadWith() throws Exception {
        fromShelf(4101L);
        play();
        String voice = VoicePlayManager.getOnlineVoices().get(3).displayName;
        assertNotEquals(voice, player.timbreView.getText().toString());

        tap(player.updateNotification);
        tap(inPanel(voice));
        assertEquals(voice, ListenStart.waitFor(() -> voice.equals(player.timbreView.getText().toString()) ? voice : null));
        assertEquals(VoicePlayManager.getOnlineVoices().get(3).onlineId,
                ReaderController.getInstance().settings.buildNovelRequest().context.engine.speaker);
    }
}
