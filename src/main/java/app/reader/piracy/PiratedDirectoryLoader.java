/*
 * Receives the chapter extra info, closes the getPiratedChapterExtra timing entry, stores the info
 * on the loader and then passes it on.
 */
package app.reader.piracy;

import app.reader.ReaderPluginInfo;
import app.reader.callback.ResultCallback;
import app.reader.litereader.adapter.TimingLog;

public class PiratedDirectoryLoader implements ResultCallback {
    public final PiratedChapterLoader loader;
    public final ResultCallback listener;

    public PiratedDirectoryLoader(PiratedChapterLoader loader,
                                  ResultCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        ReaderPluginInfo chapterExtra = (ReaderPluginInfo) result;
        TimingLog.logFunctionEnd("getPiratedChapterExtra");
        // Stored before the listener is called, so the listener can already read it from the
        // loader; errors leave it unchanged.
        loader.chapterExtra = chapterExtra;
        if (listener != null) {
            listener.onSuccess(chapterExtra);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
