/*
 * Stand-in for the e-book engine's text model (outside code with no served package): a book's
 * text held in the project's BookDirectory (all characters, the offset where each paragraph starts
 * and the offset where each chapter starts).
 */
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.BookDirectory;

public class ZLTextModel {
    private final BookDirectory directory;
    private final List<String> chapterTitles = new ArrayList<>();

    public ZLTextModel(BookDirectory directory) {
        this.directory = directory;
        for (int c = 0; c < directory.getChapterCount(); c++) {
            chapterTitles.add(getParagraph(getChapterStart(c)).trim());
        }
    }

    public BookDirectory getBookDirectory() {
        return directory;
    }

    public int getParagraphsNumber() {
        return directory.paragraphIndexes == null ? 0 : directory.paragraphIndexes.length >> 2;
    }

    private int paragraphEnd(int index) {
        return index + 1 < getParagraphsNumber() ? directory.getParagraphIndex(index + 1) : directory.text.length;
    }

    public String getParagraph(int index) {
        int start = directory.getParagraphIndex(index);
        return new String(directory.text, start, paragraphEnd(index) - start);
    }

    /** Length of the text of the paragraphs 0..index, 0 below the first paragraph. */
    public int getTextLength(int index) {
        if (index < 0 || getParagraphsNumber() == 0) {
            return 0;
        }
        return paragraphEnd(Math.min(index, getParagraphsNumber() - 1));
    }

    /** The chapter holding the paragraph; 0 when the text has no chapter titles before it. */
    public int getCurrentChapterIndex(int paragraphIndex) {
        int offset = directory.getParagraphIndex(paragraphIndex);
        int chapter = 0;
        for (int c = 0; c < directory.getChapterCount(); c++) {
            if (directory.getChapterOffset(c) <= offset) {
                chapter = c;
            } else {
                break;
            }
        }
        return chapter;
    }

    public int getChapterCount() {
        return Math.max(1, directory.getChapterCount());
    }

    /** First paragraph of a chapter; 0 for a text with no chapter titles. */
    public int getChapterStart(int chapterIndex) {
        if (directory.getChapterCount() == 0) {
            return 0;
        }
        int chapter = Math.max(0, Math.min(chapterIndex, directory.getChapterCount() - 1));
        return directory.findParagraph(directory.getChapterOffset(chapter));
    }

    public List<String> getChapterTitles() {
        return Collections.unmodifiableList(chapterTitles);
    }
}
