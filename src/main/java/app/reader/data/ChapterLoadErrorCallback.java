/*
 * Error path for a server chapter load: it casts the failure to Exception, logs its message and
 * passes that message to the caller's onError with code 0.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.novel.reader.AdTextCodec;
import app.novel.detail.NovelLog;

public class ChapterLoadErrorCallback implements AdTextCodec.ResultCallback {
    public final ResultCallback callback;

    public ChapterLoadErrorCallback(ReaderDataRepository repository, ResultCallback cb) {
        this.callback = cb;
    }

    @Override // app.novel.reader.AdTextCodec.ResultCallback
    public void onResult(Object errorObj) {
        Exception exc = (Exception) errorObj;
        NovelLog.logDebug("ReaderDataRepository", "loadChapterFromServer:" + exc
                .getMessage());
        // The callback must be non-null here; the message may be null if the exception has none.
        this.callback.onError(0, exc.getMessage());
    }
}
