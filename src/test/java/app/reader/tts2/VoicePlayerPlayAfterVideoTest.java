package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The listening player's first play after the offer's video: the offer's spoken tip came first,
 * from an engine ready at once; play then reads the chapter on the reader's page from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerPlayAfterVideoTest extends VoicePlayerFlow {

    @Test
    public void playAfterTheVideoReadsThePagesChapterFromItsStart() throws Exception {
        tipFirst = true;
        fromShelf(4101L);
        tap(player.playIconView);
        // on the phone network the player asks first; "continue playing" goes on
        tap(ListenStart.waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : ListenStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放")));
        engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // after the offer's tip, the chapter's first words
        assertEquals(Boolean.TRUE, ListenStart.waitFor(() -> shadowOf(engine).getSpokenTextList().size() > 1));
        assertTrue(shadowOf(engine).getSpokenTextList().toString(), shadowOf(engine).getSpokenTextList().get(1).startsWith("TheNightMarketChapter1:"));
    }
}
