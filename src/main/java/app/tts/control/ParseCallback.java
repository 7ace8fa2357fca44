/*
 * Speech callback that, after a chapter loads, splits the chapter's text into numbered text
 * segments and registers the result. It picks the dialogue-aware parser when the voice message
 * sender reports multi-role support for the chapter id, or when the offline multi type is set with
 * speaker 2; otherwise it picks the fallback parser. The segments, chapter name, chapter id and
 * novel id go into a SpeechState, which is handed to the controller and stored in the reader
 * controller's map under a timestamp key. The listener is then given the paragraph index, and on
 * errors it gets the code and the index.
 */
package app.tts.control;

import android.text.TextUtils;

import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import app.navigation.ReaderController;
import callback.SpeechCallback;
import app.reader.tts2.VoiceMessageSender;
import model.SpeechState;
import model.TextSegment;
import tts.speed2.SpeedListener;
import app.tts.parse.DialogueParser;
import app.tts.parse.FallbackParser;
import app.cache.ChapterModelList;
import model.TextOffset;
import playback.cache.PlaybackCache;
import app.reader.model.JsonCursor;
import app.reader.tail.TtsConfigStore;

public class ParseCallback implements SpeechCallback {

    public final VoiceBookControllerImpl controller;

    // Captured run-time constants.
    public final int index;
    public final String key;

    public final SpeedListener callback;

    public ParseCallback(VoiceBookControllerImpl v, int paragraph, String style, SpeedListener callback) {
        controller = v;
        index = paragraph;
        key = style;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

        ChapterModelList cacheManager = controller.novelCache;
        // Without the chapter cache there is no name or text to parse, so the method returns
        // without notifying the listener.
        if (cacheManager == null) {
            return;
        }

        String name = cacheManager.getChapterName(index);
        String string2 = controller.getChapterId(index);
        String ttsRole = "";
        boolean multiRoles = false;
        ttsRole = VoiceMessageSender.getInstance().sendIsSupportTtsMultiRoles(string2);
        try {
            // A null or empty reply skips parsing, and any reply other than "true" (case ignored)
            // leaves multiRoles false.
            if (!TextUtils.isEmpty(ttsRole)) {
                multiRoles = Boolean.parseBoolean(ttsRole);
            }
        } catch (Exception e) {
        }

        int ttsSpeaker = TtsConfigStore.getSpeaker();
        // Offline voice with speaker 2 always uses the dialogue parser.
        if (TtsConfigStore.isMultiOfflineType() && ttsSpeaker == 2) {
            multiRoles = true;
        }

        // The chosen parser is stored on the controller, and the split below reads it back from
        // there.
        controller.sentenceSplitter = multiRoles ? new DialogueParser() : new FallbackParser();

        // Parse string into text-segment data.
        int unused = 0, len = 0;
        ChapterModelList manager = controller.novelCache;
        JsonCursor cursor = null;
        String defaultString = PlaybackCache.getDefaultText(unused, unused, len);
        if (manager != null) {
            // If the cache is missing here the cursor stays null, and both parsers return a null
            // map for a null cursor.
            cursor = manager.findCursor(index, defaultString);
        }

        Map<Integer, TextSegment> segmentMap =
                controller.sentenceSplitter.split(cursor);


        SpeechState holder =
                new SpeechState();
        holder.segments = (segmentMap);
        holder.position = new TextOffset();
        holder.position.offset = unused;
        holder.wordCount = (index);
        // The current time in milliseconds, as a string, fills the language field and is also the
        // key used in the reader controller's map below.
        holder.language = (String.valueOf(System.currentTimeMillis()));
        holder.content = (name);
        holder.multiRole = multiRoles;
        holder.title = string2;

        Book book = controller.book;
        if (book != null) {
            holder.bookTitle = (book.getNovelId());
        }
        controller.prepareSpeechState(index, key, holder);

        // This local variable shadows the controller field for the rest of the method.
        ReaderController controller = ReaderController.getInstance();
        Map<String, SpeechState> map = controller.items;
        if (map != null) {
            map.put(holder.language, holder);
        }
        callback.onSpeedSelected(index);
    }

    @Override
    public void onError(int errorCode) {
        callback.onSpeedChanged(errorCode, index);
    }
}
