/*
 * Result callback that checks a loaded ReaderPluginInfo. Only when the info and its meta are both
 * present does it post a PirateCheckTask to the main thread; an invalid result or an error is only
 * logged under the LiteReaderRcvAdapter tag.
 */
package app.reader.litereader.adapter;

import app.reader.callback.ResultCallback;
import app.reader.ReaderPluginInfo;
import app.reader.book.util.ThreadUtils;
import app.reader.tail.ReaderLog;

public class AdInsertCallback implements ResultCallback {
    public final LiteReaderRcvAdapter adapter;

    public AdInsertCallback(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object obj) {
        ReaderPluginInfo chapterExtra = (ReaderPluginInfo) obj;
        if (chapterExtra == null || chapterExtra.meta == null) {
            ReaderLog.warnWithTag("LiteReaderRcvAdapter", "adapterInsertOperateBannerPage: chapterExtra is invalid");
            return;
        }
        // The task is given this callback, whose public adapter field lets it reach the adapter.
        ThreadUtils.postToMain(new PirateCheckTask(this));
    }

    @Override
    public void onError(int error, String message) {
        ReaderLog.warnWithTag("LiteReaderRcvAdapter", "adapterInsertAdPage onError:" + error + "-" + message);
    }
}
