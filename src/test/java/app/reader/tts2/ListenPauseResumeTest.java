package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdsController;
import reader.playback.PlayState;
import reader.playback.ReaderState;

/** The player's play button pauses the voice and, pressed again, goes on with the chapter. */
@RunWith(RobolectricTestRunner.class)
public class ListenPauseResumeTest {

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        ListenStart s = ListenStart.start("第1章 夜市\n灯笼挂满了长街，卖花的姑娘还没有回家。\n");
        // the reader marks the voice playing once the request is taken
        assertTrue(ListenStart.waitFor(() -> ReaderState.getInstance().isPlaying()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class);
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();

        Thread.sleep(1100); // the player drops a press within a second of the last click anywhere
        player.playIconView.performClick();
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
        assertTrue(ListenStart.waitFor(() -> !AdsController.getInstance().playing && shadowOf(s.engine).isStopped()));

        Thread.sleep(1100); // the player drops a second press within a second
        player.playIconView.performClick();
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);
        // on the phone network the player asks first; "continue playing" goes on
        ListenStart.<android.view.View>waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_2)).performClick();
        // the player goes on from the item it had reached
        assertTrue(ListenStart.waitFor(() -> AdsController.getInstance().playing));
        assertEquals(0, AdsController.getInstance().index);
        assertEquals(s.chapter, shadowOf(s.engine).getLastSpokenText());
    }
}
