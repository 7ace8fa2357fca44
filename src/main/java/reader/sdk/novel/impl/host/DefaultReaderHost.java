package reader.sdk.novel.impl.host;

import app.discovery.novel.ReaderHost;
import app.novel.reader.NovelBookInfo;

/** The reader host that keeps the book the reader has open. */
public class DefaultReaderHost implements ReaderHost {
    public NovelBookInfo currentBook;

    public NovelBookInfo getCurrentBook() {
        return currentBook;
    }
}
