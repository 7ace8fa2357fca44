/*
 * Handles the result of loading one chapter for the reader view. On success it clears both loading
 * indicators and lays out the chapter's pages through the shared text render engine. It then shows
 * that chapter. On failure it clears the same indicators, picks an error screen from the code and
 * message, and passes the message on to the next callback.
 */
package app.reader.litereader.adapter;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import app.reader.ReaderCardData;
import app.reader.callback.ResultCallback;
import app.reader.lite.lifecycle.ChapterPagesCallback;
import app.reader.lite.lifecycle.TextRenderEngine;
import app.reader.tail.ReaderLog;

public class ChapterLoadCallback2 implements ResultCallback {
    public final LiteReaderView readerView;
    public final int chapterIndex;

    public final ChapterPagesCallback nextCallback;

    public ChapterLoadCallback2(
            LiteReaderView view, int chapterIndex, ChapterPagesCallback callback
    ) {
        this.readerView = view;
        this.chapterIndex = chapterIndex;
        this.nextCallback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if anything but a ReaderCardData arrives; the value
        // is not used after this.
        ReaderCardData resultData = (ReaderCardData) result;
        ReaderLog.debugWithTag("LiteReaderView", "load chapter success");

        readerView.dismissLoading();

        LiteReaderView.hideLoadingView(readerView);

        TimingLog.logFunctionEnd("loadPiratedChapter");
        // A new TextPageView on an empty Canvas is the page the engine lays out with. nextCallback
        // is handed over here, so on success this class never calls it directly.
        TextRenderEngine.getInstance()
                .layoutPage(TextPageView.create(new Canvas(), readerView.getContext()),
                        chapterIndex, nextCallback);

        readerView.showChapterPages(chapterIndex);
    }

    @Override
    public void onError(int errorCode, String msg) {
        ReaderLog.debugWithTag("LiteReaderView", "load chapter error" + msg);
        readerView.dismissLoading();
        LiteReaderView.hideLoadingView(readerView);
        // For code 2 the exact message decides: two messages give the chapter error and "bookid is
        // invalid" gives the invalid-book error. Any other code or message shows the generic load
        // error, except the hijack marker message, which shows nothing.
        if (errorCode == 2 && ("fe return chapter is null".equals(msg)
                || "fe return error".equals(msg))) {
            LiteReaderView.showChapterError(readerView, chapterIndex);
        } else if (errorCode == 2 && "bookid is invalid".equals(msg)) {
            LiteReaderView.showInvalidBookError(readerView, chapterIndex);
        } else if (!"isHijackCallbackMark".equals(msg)) {
            LiteReaderView.showLoadError(readerView, errorCode, chapterIndex);
        }

        // The next callback may be null; the on-screen error above is shown either way.
        if (nextCallback != null) {
            nextCallback.onError(msg);
        }
    }
}
