/*
 * Splits chapter text read from a cursor into numbered sentence segments with no special quote
 * handling. A sentence ends at ending punctuation or once the buffer passes 230 characters. Each
 * flush passes the inherited flushSentence the start cursor saved at the sentence's first piece
 * and a copy of the current cursor, and index advances only when it returns true. A null cursor
 * gives null.
 */
package app.tts.parse;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.control.ParseException;
import model.TextSegment;
import app.tts.request.SentenceSplitter;
import app.reader.model.JsonCursor;

//降级的分段器.
public class FallbackParser extends SentenceSplitter {

    @Override
    public Map<Integer, TextSegment> split(JsonCursor cursor) {
        if (cursor == null)
            return null;
        StringBuilder cacheSentence = new StringBuilder();
        Map<Integer, TextSegment> sentencePositionMap = new LinkedHashMap<>();
        cursor.previousWord();

        int maxCount = 20000;
        int index = 0;
        int recordCount = 0;
        JsonCursor sentenceStart = null;

        // Bounded by the number of paragraphs appended to the buffer.
        while (recordCount < maxCount) {

            // Try to append text to buffer.
            String eachParagraph = "";
            try {
                eachParagraph = extractText(cursor);
                if (TextUtils.isEmpty(cacheSentence.toString())) {
                    sentenceStart = new JsonCursor(cursor);
                }
            } catch (ParseException e) {
                // A parse failure flushes a non-empty buffer and starts the next pass. With an
                // empty buffer, the empty piece is appended and the pass goes on.
                if (cacheSentence.length() > 0) {
                    if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                        ++index;
                    }
                    continue;
                }
            }

            cacheSentence.append(eachParagraph);
            ++recordCount;

            if (endPunctuationPattern.matcher(eachParagraph).find() || cacheSentence.length() > 230) {
                try {
                    // A following lone closing quote is pulled into the sentence and counted. Any
                    // other non-empty piece is stepped back over, so the next pass reads it again.
                    String temp = extractText(cursor);
                    if (!TextUtils.isEmpty(temp)) {
                        if (temp.equals("”") || temp.equals("\"")) {
                            cacheSentence.append(temp);
                            ++recordCount;
                        } else {
                            cursor.previousWord();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                    ++index;
                }
                continue;
            }

            // At end of text the remaining buffer becomes the last sentence.
            if (cursor.isEndOfText()) {
                flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap);
                return sentencePositionMap;
            }

        }

        // Reached only at the cap; buffered text is left unflushed.
        return sentencePositionMap;
    }
}
