package app.reader.tts2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import org.geometerplus.android.fbreader.FBReader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.navigation.ReaderController;
import app.reader.BookInfo;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

/** The start the listening tests share: a local book open in the reader, its first chapter read aloud. */
public final class ListenStart {
    FBReader reader;
    String chapter;
    TextToSpeech engine;
    /** What the listening player hears from the engine about its items. */
    android.speech.tts.UtteranceProgressListener items;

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
        // the voice is still reading the first item: the test engine reports no item done (the
        // player's pool thread gives the engine its listener just after making it: wait for it)
        waitFor(() -> shadowOf(s.engine).getUtteranceProgressListener());
        s.engine.setOnUtteranceProgressListener(null);
        shadowOf(s.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return s;
    }

    /**
     * An online book of the novel API replacement open in the reader and read aloud from its first
     * chapter: the reader's book goes to the voice side, whose chapter engine loads the chapters.
     */
    static ListenStart startOnline(String gid) throws Exception {
        ListenStart s = new ListenStart();
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        BookInfo book = new BookInfo(gid, "", 1, null, -1, "", 0f, null, "{}");
        book.bookId = gid;
        app.novel.reader.NovelReaderManager.getInstance().openBookInfo(RuntimeEnvironment.getApplication(), book, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        s.reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        waitFor(() -> s.reader.getCurrentPage() != null);
        ReaderState.getInstance().currentBook = ReaderController.getInstance().buildBookInfo();
        ReaderPresenter.getInstance().startVoiceReading();
        // the server's chapters carry a listening reward offer: the user watches its video, which
        // unlocks the listening time, and listens again
        watchRewardVideo();
        s.engine = waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance());
        // the voice reads on until the test has it finish its items (itemsDone)
        s.items = holdItems();
        ReaderPresenter.getInstance().startVoiceReading();
        // the reader marks the voice playing once the request is taken
        waitFor(() -> ReaderState.getInstance().isPlaying());
        shadowOf(s.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return s;
    }

    /**
     * Listening asked for a reward video: the player that opened shows the chapter's offer; the
     * user takes "watch a video", watches the served video to its end and leaves it (back). The
     * player, shown again, is answered.
     */
    public static NovelVoicePlayerActivity watchRewardVideo() throws Exception {
        return watchRewardVideo(false);
    }

    /**
     * As watchRewardVideo(); with tipFirst the user takes the offer once its spoken tip has come,
     * from an engine that is ready at once (the test engine ends the tip at once).
     */
    public static NovelVoicePlayerActivity watchRewardVideo(boolean tipFirst) throws Exception {
        Intent player = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && NovelVoicePlayerActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        NovelVoicePlayerActivity screen = Robolectric.buildActivity(NovelVoicePlayerActivity.class, player).setup().get();
        // the offer comes up a moment after the player
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        android.view.View watch = waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看视频免费听"));
        if (tipFirst) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            TextToSpeech engine = waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance());
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            waitFor(() -> shadowOf(engine).getLastSpokenText());
        }
        watch.performClick();
        Intent video = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && NovelAdJiliVideoActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        NovelAdJiliVideoActivity ad = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, video).setup().get();
        // the video plays its length on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(NovelBaseVideoPlayer.LENGTH_MS + 600));
        ad.onBackPressed();
        return screen;
    }

    /**
     * The speech engine opened (for the offer's spoken tip): the test engine would end each item
     * at once; it reports none done, as a voice still reading. Answers what the player hears.
     */
    public static android.speech.tts.UtteranceProgressListener holdItems() throws Exception {
        TextToSpeech engine = waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance());
        android.speech.tts.UtteranceProgressListener items = waitFor(() -> shadowOf(engine).getUtteranceProgressListener());
        engine.setOnUtteranceProgressListener(null);
        return items;
    }

    /** The engine has read the items of the request it was given to their end. */
    void itemsDone(int count) {
        for (int i = 0; i < count; i++) {
            items.onDone(String.valueOf(i));
        }
    }

    /** The shown text view with the given text under a view, if any. */
    public static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T> T waitFor(java.util.function.Supplier<T> what) throws InterruptedException {
        return waitFor(5000, what);
    }

    public static <T> T waitFor(long millis, java.util.function.Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        T value = what.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = what.get();
        }
        return value;
    }
}
