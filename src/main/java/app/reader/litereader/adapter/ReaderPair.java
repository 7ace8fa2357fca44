package app.reader.litereader.adapter;

import app.reader.model.PageData;

/** A loaded chapter's callback with the page to scroll to once its pages are in the list. */
public class ReaderPair {
    public final ChapterLoadCallback3 pageData;
    public final PageData callback;

    public ReaderPair(ChapterLoadCallback3 pageData, PageData callback) {
        this.pageData = pageData;
        this.callback = callback;
    }
}
