package app.ads;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;

/**
 * The listening player: it speaks the text items of the current synthesis request (the "content"
 * list that TtsRequestBuilder writes) one after another through Android's TextToSpeech. Pausing
 * keeps the item being read, so playback goes on from its start; stopping goes back to the first
 * item.
 */
public class AdsController implements TextToSpeech.OnInitListener {
    public static AdsController instance;

    public TextToSpeech tts;
    public boolean ready;
    public boolean playing;
    public final List<String> texts = new ArrayList<>();
    /** The item being read (or to read next). */
    public int index;

    public static synchronized AdsController getInstance() {
        if (instance == null) {
            instance = new AdsController();
        }
        return instance;
    }

    /** Takes a new request: its items replace the old ones and playback starts at the first. */
    public synchronized void play(JSONObject request) {
        texts.clear();
        index = 0;
        JSONArray content = request != null ? request.optJSONArray("content") : null;
        if (content != null) {
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                String text = item != null ? item.optString("data") : "";
                if (text.trim().length() > 0) {
                    texts.add(text);
                }
            }
        }
        startPlayback();
    }

    public synchronized void startPlayback() {
        playing = true;
        if (tts == null) {
            Context context = UbcUtils.getContext();
            if (context == null) {
                return;
            }
            tts = new TextToSpeech(context, this);
            tts.setOnUtteranceProgressListener(new ItemListener());
            return;
        }
        if (ready) {
            speakFrom(index);
        }
    }

    public synchronized void pausePlayback() {
        playing = false;
        if (tts != null) {
            tts.stop();
        }
    }

    public synchronized void stopPlayback() {
        playing = false;
        index = 0;
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && playing) {
            speakFrom(index);
        }
    }

    /** Queues the items from the given one on; each utterance id is its item index. */
    public final void speakFrom(int from) {
        for (int i = from; i < texts.size(); i++) {
            tts.speak(texts.get(i), i == from ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                    null, String.valueOf(i));
        }
    }

    /** An item that finished moves the position to the next one; after the last, playing ends. */
    public final synchronized void onItemDone(String utteranceId) {
        int done;
        try {
            done = Integer.parseInt(utteranceId);
        } catch (NumberFormatException e) {
            return;
        }
        if (playing && done >= index) {
            index = done + 1;
            if (index >= texts.size()) {
                playing = false;
            }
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
