/*
 * Receives a book's chapter directory and, when the condition below holds, first lets the loader
 * restore reading progress from it. It then asks the loader to fill its chapter list. The listener
 * gets the group on success, or error code 2 when filling fails. Load errors are logged and
 * forwarded as they come.
 */
package app.reader.piracy;

import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.ReaderChapterGroup;
import app.reader.callback.ResultCallback;
import app.reader.tail.ReaderLog;

public class PiratedDirectoryCallback implements ResultCallback {
    public final String bookId;
    public final PiratedChapterLoader loader;
    public final ResultCallback listener;

    public PiratedDirectoryCallback(PiratedChapterLoader piratedChapterLoader,
                                    String cmdPage,
                                    ResultCallback resultCallback) {
        this.loader = piratedChapterLoader;
        this.bookId = cmdPage;
        this.listener = resultCallback;
    }


    @Override
    public void onSuccess(Object result) {
        ReaderChapterGroup chapterGroup = (ReaderChapterGroup) result;
        Book book = loader.book;
        // && binds before ||, so progress is loaded when the book has no chapter id, or when
        // bookId is non-empty. For example, a book with a chapter id set and an empty bookId skips
        // it.
        if (book != null && TextUtils.isEmpty(book.getChapterId()) || loader.book != null && !TextUtils.isEmpty(this.bookId)) {

            loader.tryToLoadReadProgress(loader.book, chapterGroup, this.bookId);
        }

        // fillChapterList's boolean decides the outcome; on success the listener gets the same
        // chapter group.
        if (loader.fillChapterList(loader.book, PiratedChapterLoader.getReaderController(loader), chapterGroup)) {
            if (listener != null) {
                listener.onSuccess(chapterGroup);
            }
        } else {
            ReaderLog.debugWithTag("ReaderBookRepository", "loadPiratedDirectory onError code:" + 2 + "-msg:" + "result data is invalid");
            if (listener != null) {
                listener.onError(2, "result data is invalid");
            }
        }
    }


    @Override
    public void onError(int code, String message) {
        ReaderLog.debugWithTag("ReaderBookRepository", "loadPiratedDirectory onError code:" + code + "-msg:" + message);
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
