package app.reader.tts2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.geometerplus.android.fbreader.FBReader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.navigation.ReaderController;
import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

/** The start the listening tests share: a local book open in the reader, its first chapter read aloud. */
final class ListenStart {
    FBReader reader;
    String chapter;
    TextToSpeech engine;

    static ListenStart start(String text) throws Exception {
        ListenStart s = new ListenStart();
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "aloud.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        BookInfo info = new BookInfo();
        info.id = "local-aloud";
        info.type = 4;
        info.localPath = txt.getPath();
        info.path = txt.getPath();
        Intent intent = new Intent(FBReader.ACTION_VIEW);
        intent.setClass(RuntimeEnvironment.getApplication(), FBReader.class);
        intent.putExtra("book_info", info);
        s.reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        s.chapter = s.reader.getTextModel().getParagraph(1);
        // the reader's listen start: the book goes to the voice side, which sets up its chapter engine
        ReaderState.getInstance().currentBook = info;
        ReaderPresenter.getInstance().startVoiceReading();
        // the listen request of the chapter, as the read-aloud settings build it, goes out through the reader
        String request = ReaderController.getInstance().settings.buildTextRequest(Collections.singletonList(s.chapter), "local-aloud");
        VoiceMessageSender.getInstance().sendStartVoiceToTts(request);
        s.engine = waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance());
        shadowOf(s.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return s;
    }

    static <T> T waitFor(java.util.function.Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        T value = what.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = what.get();
        }
        return value;
    }
}
