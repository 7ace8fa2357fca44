package app.novel.core.voice.player.menu;

import android.os.Handler;
import android.os.Looper;

import app.novel.tts2.NovelTtsUtils;

/**
 * Gate in front of the listening player. Speech goes through Android's TextToSpeech, so no voice
 * package has to be fetched first: when the engine can run the callback goes on at once (on the
 * main thread), otherwise it is told the player can't open.
 */
public abstract class TtsMenuDialog {

    public interface Callback {
        void onReady();

        void onUnavailable();
    }

    /**
     * @param fromFloatMenu the request comes from the floating listen menu rather than a page
     */
    public static void show(final Callback callback, boolean fromFloatMenu) {
        if (callback == null) {
            return;
        }
        final boolean ready = canOpenPlayer();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    callback.onReady();
                } else {
                    callback.onUnavailable();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static boolean canOpenPlayer() {
        return NovelTtsUtils.isTtsLibReady();
    }
}
