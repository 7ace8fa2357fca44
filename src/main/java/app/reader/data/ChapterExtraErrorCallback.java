/*
 * Turns a failed chapter-extra load into an error report: it clears the HypertextAdManager loading
 * flag and sends code 2 with the exception's message to the callback.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.novel.reader.AdTextCodec;
import ad.hypertext.HypertextAdManager;
import app.novel.detail.NovelLog;

public class ChapterExtraErrorCallback implements AdTextCodec.ResultCallback {
    public final ResultCallback callback;

    public ChapterExtraErrorCallback(ReaderDataRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        Exception e = (Exception) result;
        NovelLog.logDebug("ReaderDataRepository", "load server ChapterExtra error");
        HypertextAdManager.getInstance().setLoading(false);

        // A null result gives the message "unknown error".
        callback.onError(2, e == null ? "unknown error" : e.getMessage());
    }

}
