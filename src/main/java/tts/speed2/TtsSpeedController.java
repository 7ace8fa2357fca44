/*
 * Declares a speed and voice controller: bindSpeed takes an initial position, a title and a
 * SpeedListener, and the other methods look up labels, speakers and voice cursors by position or
 * progress, set values, reset and release.
 */
package tts.speed2;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.reader.model.JsonCursor;
import app.reader.ChapterBase;
import app.reader.ReaderCardData;

public interface TtsSpeedController {

    void bindSpeed(int initialPosition, String title, SpeedListener listener);

    void applyBook(Book book);

    String getSpeedLabel(int position);

    void reset();

    void setSpeedValue(int position, String value);

    ReaderCardData getSpeaker(int position);

    void release();

    List<ChapterBase> getSpeakers();

    JsonCursor getCurrentVoice();

    JsonCursor getDefaultVoice();

    String getVoiceName(int progress, JsonCursor cursor);
}
