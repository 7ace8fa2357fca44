/*
 * Two speech operations on a book, each taking the chapter list and reporting its outcome through
 * the given SpeechCallback.
 */
package callback;

import org.geometerplus.fbreader.book.Book;

import app.cache.ChapterModelList;

/**
 * 书籍语音操作接口，结果通过 {@link SpeechCallback} 回调。
 */
public interface BookSpeechCallback {
    void startSpeaking(String type, Book book, ChapterModelList listener, SpeechCallback callback);

    void handleEvent(int action, ChapterModelList listener, Book book, SpeechCallback callback);
}
