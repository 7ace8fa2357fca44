/*
 * Receives the result of loading one chapter and turns the two unshelved markers in layoutType
 * into errors for the wrapped listener. Any other result goes to the loader's processChapterResult
 * along with the index, mode and listener. Errors from the load are logged and forwarded
 * unchanged.
 */
package app.reader.piracy;

import app.reader.ReaderCardData;
import app.reader.callback.ResultCallback;
import app.reader.lite.lifecycle.TextRenderEngine;
import app.reader.tail.ReaderLog;

public class PiratedChapterCallback implements ResultCallback {
    public final int chapterIndex;
    public final int mode;
    public final PiratedChapterLoader loader;
    public final ResultCallback listener;

    public PiratedChapterCallback(PiratedChapterLoader piratedChapterLoader,
                                  int index,
                                  ResultCallback resultCallback,
                                  int mode) {
        this.loader = piratedChapterLoader;
        this.chapterIndex = index;
        this.listener = resultCallback;
        this.mode = mode;
    }


    @Override
    public void onSuccess(Object result) {
        // A null result skips both unshelved checks and still reaches processChapterResult.
        ReaderCardData cardData = (ReaderCardData) result;
        ReaderLog.debugWithTag("ReaderBookRepository", "loadPiratedChapter onSuccess:" + this.chapterIndex);
        if (cardData != null) {
            // The book marker is checked before the chapter marker: layoutType -1 gives error -102
            // and -2 gives -101. Either one stops processing.
            if (cardData.layoutType == -1) {
                ReaderLog.debugWithTag("ReaderBookRepository", "book unshelve");
                this.listener.onError(-102, "book unshelve");
                return;
            }

            if (cardData.layoutType == -2) {
                ReaderLog.debugWithTag("ReaderBookRepository", "chapter unshelve");
                this.listener.onError(-101, "chapter unshelve");
                return;
            }
        }

        // In mode 4 the shared render engine drops its laid-out pages before the chapter is
        // processed.
        if (this.mode == 4) {
            TextRenderEngine.getInstance().clearCache();
        }

        // The listener passed on here receives the final outcome of processing.
        this.loader.processChapterResult(loader.book,
                this.chapterIndex, PiratedChapterLoader.getReaderController(loader),
                cardData, this.mode, this.listener);
    }


    @Override
    public void onError(int code, String message) {
        ReaderLog.debugWithTag("ReaderBookRepository", "loadPiratedChapter onError:" + code + "-" + message);
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }
}
