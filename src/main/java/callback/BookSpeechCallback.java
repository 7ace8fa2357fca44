package callback;

import org.geometerplus.fbreader.book.Book;

import tts.voice.model.chapter.state.StateListener;

/**
 * 书籍语音操作接口，结果通过 {@link SpeechCallback} 回调。
 */
public interface BookSpeechCallback {
    /**
     * Both operations report their result only through the given callback.
     */
    void startSpeaking(String type, Book book, StateListener listener, SpeechCallback callback);

    void handleEvent(int action, StateListener listener, Book book, SpeechCallback callback);
}
