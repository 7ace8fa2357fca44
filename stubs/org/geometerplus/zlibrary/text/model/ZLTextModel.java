/*
 * Stand-in for the e-book engine's text model (outside code with no served package): the
 * paragraphs of a book's text and the paragraphs where its chapters start.
 */
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZLTextModel {
    private final String bookDirectory;
    private final List<String> paragraphs = new ArrayList<>();
    private final List<Integer> chapterStarts = new ArrayList<>();
    private final List<String> chapterTitles = new ArrayList<>();
    private int[] textLengths = new int[0];

    public ZLTextModel(String bookDirectory) {
        this.bookDirectory = bookDirectory;
    }

    public void addParagraph(String text, boolean chapterTitle) {
        if (chapterTitle) {
            chapterStarts.add(paragraphs.size());
            chapterTitles.add(text.trim());
        }
        paragraphs.add(text);
        int[] lengths = new int[paragraphs.size()];
        System.arraycopy(textLengths, 0, lengths, 0, textLengths.length);
        int before = textLengths.length == 0 ? 0 : textLengths[textLengths.length - 1];
        lengths[lengths.length - 1] = before + text.length();
        textLengths = lengths;
    }

    public String getBookDirectory() {
        return bookDirectory;
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    public String getParagraph(int index) {
        return paragraphs.get(index);
    }

    /** Length of the text of the paragraphs 0..index, 0 below the first paragraph. */
    public int getTextLength(int index) {
        if (textLengths.length == 0 || index < 0) {
            return 0;
        }
        return textLengths[Math.min(index, textLengths.length - 1)];
    }

    /** The chapter holding the paragraph; 0 when the text has no chapter titles before it. */
    public int getCurrentChapterIndex(int paragraphIndex) {
        int chapter = 0;
        for (int i = 0; i < chapterStarts.size(); i++) {
            if (chapterStarts.get(i) <= paragraphIndex) {
                chapter = i;
            } else {
                break;
            }
        }
        return chapter;
    }

    public int getChapterCount() {
        return Math.max(1, chapterStarts.size());
    }

    /** First paragraph of a chapter; 0 for a text with no chapter titles. */
    public int getChapterStart(int chapterIndex) {
        if (chapterStarts.isEmpty()) {
            return 0;
        }
        int index = Math.max(0, Math.min(chapterIndex, chapterStarts.size() - 1));
        return chapterStarts.get(index);
    }

    public List<String> getChapterTitles() {
        return Collections.unmodifiableList(chapterTitles);
    }
}
