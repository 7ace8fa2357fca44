package novel.sdk.core.feature.history.local.repository;

import android.text.TextUtils;

import app.reader.BookInfo;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;

/** The book the reader last had open, looked up by its id (null for any other id). */
public final class BookInfoRepository {

    private static final BookInfoRepository INSTANCE = new BookInfoRepository();

    private BookInfoRepository() {
    }

    public static BookInfoRepository getInstance() {
        return INSTANCE;
    }

    public BookInfo getBookInfo(String bookId) {
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        BookInfo info = repository == null ? null : repository.bookInfo;
        if (info == null || TextUtils.isEmpty(bookId) || !TextUtils.equals(bookId, info.bookId)) {
            return null;
        }
        return info;
    }
}
