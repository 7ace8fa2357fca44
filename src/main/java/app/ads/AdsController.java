package app.ads;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import novel.voice.bridge.GuideTtsIds;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

/**
 * The listening player: it speaks the text items of the current synthesis request (the "content"
 * list that TtsRequestBuilder writes) one after another through Android's TextToSpeech. Pausing
 * keeps the item being read, so playback goes on from its start; stopping goes back to the first
 * item. The end of a chapter's items leads on to the next chapter. A guide message (a request
 * whose id is one of GuideTtsIds') is spoken over the chapter, which stops for it and keeps its
 * items; played on with no chapter held, the player asks the reader for the chapter.
 */
public class AdsController implements TextToSpeech.OnInitListener {
    public static AdsController instance;

    public TextToSpeech tts;
    public boolean ready;
    public boolean playing;
    public final List<String> texts = new ArrayList<>();
    /** The item being read (or to read next). */
    public int index;
    /** Speech rate of the request's engine speed (the speed menu's 0.5x..2x, stored as 3..9). */
    public float rate = 1.0f;
    /** A guide message waiting for the engine to be ready. */
    public String message;

    public static synchronized AdsController getInstance() {
        if (instance == null) {
            instance = new AdsController();
        }
        return instance;
    }

    /**
     * Takes a new request: a chapter's items replace the old ones and playback starts at the first;
     * a guide message is spoken at once (or once the engine is ready) and leaves them.
     */
    public synchronized void play(JSONObject request) {
        List<String> items = new ArrayList<>();
        readSpeed(request);
        JSONArray content = request != null ? request.optJSONArray("content") : null;
        if (content != null) {
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                String text = item != null ? item.optString("data") : "";
                if (text.trim().length() > 0) {
                    items.add(text);
                }
            }
        }
        if (!GuideTtsIds.isUnrelatedTtsId(request != null ? request.optString("id") : null)) {
            playing = false;
            message = items.isEmpty() ? null : items.get(0);
            if (engine() && ready) {
                speakMessage();
            }
            return;
        }
        texts.clear();
        texts.addAll(items);
        index = 0;
        resume();
    }

    /** Takes the engine speed of a request or settings change as the speech rate. */
    public final void readSpeed(JSONObject request) {
        JSONObject context = request != null ? request.optJSONObject("context") : null;
        JSONObject engine = context != null ? context.optJSONObject("engine") : null;
        int speed = engine != null ? engine.optInt("ttsengine_speed") : 0;
        if (speed >= 3 && speed <= 9) {
            rate = 0.5f + 0.25f * (speed - 3);
        }
    }

    /**
     * New voice settings: the engine takes the new rate at once, and while reading, the item
     * being read starts again at it.
     */
    public synchronized void changeSettings(JSONObject settings) {
        readSpeed(settings);
        if (tts != null) {
            tts.setSpeechRate(rate);
        }
        if (playing && ready) {
            speakFrom(index);
        }
    }

    /** Plays on from the item reached; with no chapter held, the reader is asked for the chapter on its page. */
    public void startPlayback() {
        synchronized (this) {
            if (!texts.isEmpty()) {
                resume();
                return;
            }
            message = null;
        }
        ReaderPresenter.getInstance().startVoiceReading();
    }

    private void resume() {
        playing = true;
        message = null;
        if (engine() && ready) {
            speakFrom(index);
        }
    }

    /** Whether the engine is there; it is made (and reports ready later) when it is not. */
    private boolean engine() {
        if (tts == null) {
            Context context = UbcUtils.getContext();
            if (context == null) {
                return false;
            }
            tts = new TextToSpeech(context, this);
            tts.setOnUtteranceProgressListener(new ItemListener());
            return false;
        }
        return true;
    }

    private void speakMessage() {
        tts.setSpeechRate(rate);
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, "message");
        message = null;
    }

    public synchronized void pausePlayback() {
        playing = false;
        message = null;
        if (tts != null) {
            tts.stop();
        }
    }

    public synchronized void stopPlayback() {
        playing = false;
        message = null;
        index = 0;
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && message != null) {
            speakMessage();
        } else if (ready && playing) {
            speakFrom(index);
        }
    }

    /** Queues the items from the given one on; each utterance id is its item index. */
    public final void speakFrom(int from) {
        tts.setSpeechRate(rate);
        for (int i = from; i < texts.size(); i++) {
            tts.speak(texts.get(i), i == from ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                    null, String.valueOf(i));
        }
    }

    /**
     * An item that finished moves the position to the next one; after the last, playing ends and,
     * while the listener is playing a chapter (not a message), the reader goes on with the next
     * chapter as the player's next button does.
     */
    public final void onItemDone(String utteranceId) {
        int done;
        try {
            done = Integer.parseInt(utteranceId);
        } catch (NumberFormatException e) {
            return;
        }
        boolean chapterEnd = false;
        synchronized (this) {
            if (playing && done >= index) {
                index = done + 1;
                if (index >= texts.size()) {
                    playing = false;
                    chapterEnd = ReaderState.getInstance().playState == PlayState.PLAYING;
                }
            }
        }
        if (chapterEnd) {
            ReaderPresenter.getInstance().goToNextPage();
        }
    }

    public final class ItemListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            onItemDone(utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            onItemDone(utteranceId);
        }
    }
}
