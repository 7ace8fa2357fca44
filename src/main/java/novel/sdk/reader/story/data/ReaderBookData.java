package novel.sdk.reader.story.data;

import app.reader.BookInfo;

/** The open book as the reader's host keeps it: its info and the chapter shown. */
public class ReaderBookData {
    public BookInfo bookInfo;
    public String chapterId;

    public ReaderBookData(BookInfo bookInfo, String chapterId) {
        this.bookInfo = bookInfo;
        this.chapterId = chapterId;
    }
}
