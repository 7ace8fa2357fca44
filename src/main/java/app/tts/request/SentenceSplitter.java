/*
 * Provides the shared pieces for sentence splitters: regexes for quotes and sentence endings, a
 * punctuation-only test, chapter-text extraction from a JsonCursor, and flushSentence, which
 * filters the builder text through isAllPunctuation before storing it as a TextSegment.
 */
package app.tts.request;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Pattern;

import app.reader.control.ParseException;
import model.TextSegment;
import app.reader.model.ChapterEntry;
import app.reader.model.JsonArray;
import app.reader.model.JsonCursor;
import app.reader.model.PageElement;

/**
 * 断句器基类
 */
public abstract class SentenceSplitter {

    /**
     * Matches text ending in a closing curly quote, a full-width or ASCII question mark, a Chinese
     * full stop or a period.
     */
    public final Pattern endPunctuationPattern =
            Pattern.compile("(.*\\”$)|(.*\\？$)|(.*\\。$)|(.*\\.$)|(.*\\?$)");

    public final Pattern leadingQuotePattern = Pattern.compile("(\\“.*$)");

    public final Pattern trailingQuotePattern = Pattern.compile("(.*\\”$)");

    public final Pattern quoteBoundaryPattern = Pattern.compile("(.*\\”$)|(\\”.*$)");

    /**
     * 断句：将文本段落分割开来，分成一句一句返回
     */
    public abstract Map<Integer, TextSegment> split(JsonCursor cursor);

    /**
     * 判断字符串是否全部由标点、符号或格式字符组成
     */
    public boolean isAllPunctuation(String s) {
        if (TextUtils.isEmpty(s)) return false;
        char[] cs = s.toCharArray();
        boolean allPunctuation = true;
        for (char c : cs) {
            int type = Character.getType(Character.valueOf(c));
            // Types DASH_PUNCTUATION through FINAL_QUOTE_PUNCTUATION also include math, currency,
            // modifier and other symbols; a single space or letter makes the result false.
            if ((type >= Character.DASH_PUNCTUATION && type <= Character.FINAL_QUOTE_PUNCTUATION)
                    || type == Character.FORMAT) {
                continue;
            } else {
                allPunctuation = false;
                break;
            }
        }
        return allPunctuation;
    }

    public final String extractText(JsonCursor cursor) throws ParseException {
        if (cursor == null) return "";
        // Advances one word first; nextParagraph runs only when the current paragraph is empty or
        // exhausted, and elements other than ChapterEntry or JsonArray throw.
        cursor.nextWord();
        if ((!cursor.isEmpty() && !cursor.isEndOfParagraph())
                || (!cursor.isEndOfText() && cursor.nextParagraph())) {
            PageElement item = cursor.getElement();
            if (item instanceof ChapterEntry) {
                final ChapterEntry chapterEntry = (ChapterEntry) item;
                return chapterEntry.toString();
            } else if (!(item instanceof JsonArray)) {
                throw new ParseException();
            }
        }
        return "";
    }

    public boolean flushSentence(int offset, JsonCursor start, JsonCursor end,
                                 StringBuilder builder,
                                 Map<Integer, TextSegment> segments) {
        // Rejected text stays in the builder and carries into the next sentence; a segment with a
        // repeated start replaces the earlier one in the map.
        if (TextUtils.isEmpty(builder.toString())) return false;
        if (isAllPunctuation(builder.toString())) return false;
        TextSegment segment = new TextSegment(offset, start, end,
                builder.toString());
        segments.put(segment.start, segment);
        builder.setLength(0);
        return true;
    }
}
