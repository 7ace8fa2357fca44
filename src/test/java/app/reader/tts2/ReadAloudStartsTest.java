package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.navigation.ReaderController;
import app.reader.BookInfo;

/** Reading aloud: the open chapter's text, asked for by the reader, is spoken by Android's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudStartsTest {

    @Test
    public void startVoiceSpeaksTheChapter() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "aloud.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第1章 夜市\n灯笼挂满了长街，卖花的姑娘还没有回家。\n".getBytes(StandardCharsets.UTF_8));
        }
        BookInfo info = new BookInfo();
        info.id = "local-aloud";
        info.type = 4;
        info.localPath = txt.getPath();
        Intent intent = new Intent(FBReader.ACTION_VIEW);
        intent.setClass(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra("book_info", info);
        FBReader reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        String chapter = reader.getTextModel().getParagraph(1);

        // the player's setup, as the playback controller does it before a chapter is played
        app.navigation.VoicePlayHelper.getInstance().init(reader);
        // the listen request of the chapter, as the read-aloud settings build it, goes out through the reader
        String request = ReaderController.getInstance().settings.buildTextRequest(Collections.singletonList(chapter), "local-aloud");
        VoiceMessageSender.getInstance().sendStartVoiceToTts(request);

        // the request is taken on the player's pool, which opens the speech engine
        long end = System.currentTimeMillis() + 5000;
        while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(engine);
        // the system engine reports that it is ready
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(chapter, shadowOf(engine).getLastSpokenText());
    }
}
