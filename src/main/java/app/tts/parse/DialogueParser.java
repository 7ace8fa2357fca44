/*
 * Splits chapter text read from a cursor into an insertion-ordered map of numbered sentence
 * segments and tries to keep quoted dialogue together. Each pass extracts the next piece of text
 * and decides whether to flush the buffer through the inherited flushSentence. That call gets the
 * start cursor saved when the buffer was empty and a copy of the current cursor as the end, and
 * index advances only when it returns true. The buffer is flushed before an opening quote and
 * after a closing quote whose quoted part is judged non-Chinese. It is also flushed at ending
 * punctuation or beyond 230 characters, subject to quote checks. A null cursor gives null.
 */
package app.tts.parse;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.control.ParseException;
import model.TextSegment;
import app.tts.request.SentenceSplitter;
import app.reader.model.JsonCursor;
import app.browser.kernel.ReaderUtils;
import app.novel.detail.NovelLog;

public class DialogueParser extends SentenceSplitter {

    @Override
    public Map<Integer, TextSegment> split(JsonCursor cursor) {
        if (cursor == null) {
            return null;
        }
        StringBuilder cacheSentence = new StringBuilder();
        Map<Integer, TextSegment> sentencePositionMap = new LinkedHashMap<>();

        cursor.previousWord();

        // Upper bound on recordCount, which grows by one for each piece taken into a sentence or
        // flushed ahead of a quote.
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
                    // Copy taken when a new sentence gets its first piece; it is used as that
                    // sentence's start when the sentence is flushed.
                    sentenceStart = new JsonCursor(cursor);
                }
            } catch (ParseException e) {
                //是否需要添加句尾.
                if (cacheSentence.length() > 0) {

                    // After a parse failure the buffer is flushed. eachParagraph stays empty and
                    // still goes through the checks below.
                    if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                        ++index;
                    }
                }
            }

            // Paragraph opens a quote while earlier text is still buffered.
            if (this.leadingQuotePattern.matcher(eachParagraph).find() && !TextUtils.isEmpty(cacheSentence.toString())) {
                int count = 0;
                // The lookahead runs on a separate cursor built from the current one, so the main
                // cursor is not moved by the scan.
                JsonCursor shallowCloneCursor = new JsonCursor(cursor);
                boolean value = true;
                StringBuilder builder = new StringBuilder();
                String secondText = eachParagraph;
                // At most 230 pieces are joined while searching for the closing quote.
                int limit = 230;

                while (true) {
                    if (!shallowCloneCursor.isEndOfText() && count < limit) {
                        //段落.
                        ++count;
                        builder.append(secondText);
                        //是否以引号结束.
                        if (trailingQuotePattern.matcher(secondText).find()) {
                            //判断里的内容是不是非中文.
                            String temp1 = builder.toString();
                            // Keeps the text from the last opening curly quote onward, which is
                            // the quoted part tested for being non-Chinese.
                            temp1 = temp1.substring(temp1.lastIndexOf("“"));
                            if (ReaderUtils.isNonChineseText(temp1)) {
                                break;
                            } else {
                                // For Chinese dialogue the buffer is not flushed on its own, and
                                // the paragraph goes on through the checks below.
                                value = false;
                                //执行一段文本的输出在中文的情况.
                                break;
                            }
                        } else {
                            try {
                                secondText = extractText(shallowCloneCursor);
                                int index1 = secondText.indexOf("”");
                                if (index1 != -1) {
                                    // Cuts the piece just after its first closing quote, so text
                                    // past the quote does not enter the lookahead.
                                    secondText = secondText.substring(0, index1 + 1);
                                }
                                continue;
                            } catch (ParseException e) {
                                NovelLog.error(e.toString());

                                //退出循环.
                                if (builder.length() > 0) {
                                    value = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }


                // Flushes the buffer alone, unless it is only punctuation; the paragraph is read
                // again to start the quote's own sentence.
                if (value && !isAllPunctuation(cacheSentence.toString())) {
                    ++recordCount;
                    // Stepping back makes the next pass read this quote paragraph again as the
                    // first piece of a new sentence; the end cursor for the flush is taken after
                    // this step.
                    cursor.previousWord();
                    if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                        ++index;
                    }
                    continue;
                }
            }


            // A closing quote whose span from the last opening curly quote is non-Chinese ends the
            // sentence here, with the paragraph included.
            if (trailingQuotePattern.matcher(eachParagraph).find()) {
                String temp = cacheSentence.toString() + eachParagraph;
                if (temp.contains("“")) {
                    temp = temp.substring(temp.lastIndexOf("“"));

                    if (ReaderUtils.isNonChineseText(temp)) {

                        ++recordCount;
                        cacheSentence.append(eachParagraph);
                        if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                            ++index;
                        }
                        continue;
                    }
                }
            }

            if (this.quoteBoundaryPattern.matcher(eachParagraph).find()) {
                String temp = cacheSentence.toString();
                temp = temp + eachParagraph;
                // Same test for a quote boundary, using the last straight double quote when there
                // is no curly one. With neither quote, the whole buffer plus the paragraph is
                // tested.
                int leftIndex = temp.lastIndexOf("“");
                if (leftIndex != -1) {
                    temp = temp.substring(leftIndex);
                } else {
                    int doubleIndex = temp.lastIndexOf("\"");
                    if (doubleIndex != -1) {
                        temp = temp.substring(doubleIndex);
                    }
                }

                if (ReaderUtils.isNonChineseText(temp)) {
                    ++recordCount;
                    cacheSentence.append(eachParagraph);
                    if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                        ++index;
                    }
                    continue;
                }
            }

            ++recordCount;
            cacheSentence.append(eachParagraph);


            //如果是终止标点，向后看看，是“”,就多看一眼.
            if (endPunctuationPattern.matcher(eachParagraph).find() || cacheSentence.length() > 230) {
                boolean value = false;
                try {
                    // Peeks at the next piece and steps back again. If that piece is a lone
                    // closing quote, no flush happens, so the next pass appends the quote to this
                    // sentence.
                    String nextText = extractText(cursor);
                    cursor.previousWord();
                    if (!TextUtils.isEmpty(nextText) && (nextText.equals("”") || nextText.equals("\""))) {
                        value = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!value) {
                    //在引号外.
                    if ((!this.leadingQuotePattern.matcher(cacheSentence.toString()).find() && !this.quoteBoundaryPattern.matcher(cacheSentence.toString()).find()) || (trailingQuotePattern.matcher(eachParagraph).find() && countQuoteMatches(cacheSentence.toString()) % 2 != 1)) {

                        if (flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap)) {
                            ++index;
                        }
                    }
                    // Skips the end-of-text check whether or not a flush happened.
                    continue;
                }
            }

            // At end of text the remaining buffer is flushed as the last sentence and the map is
            // returned.
            if (cursor.isEndOfText()) {
                flushSentence(index, sentenceStart, new JsonCursor(cursor), cacheSentence, sentencePositionMap);
                return sentencePositionMap;
            }
        }

        // Reached only when the cap is hit; any text still in the buffer is not flushed.
        return sentencePositionMap;
    }

    /**
     * Counts opening and closing curly quotes together. For example, “a” gives 2, an even count,
     * which the check above treats as balanced.
     */
    private int countQuoteMatches(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '“' || text.charAt(i) == '”') {
                ++count;
            }
        }
        return count;
    }
}
