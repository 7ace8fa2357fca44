package app.reader.litereader.adapter;

import app.reader.ReaderPluginInfo;
import app.reader.callback.ResultCallback;
import app.reader.tail.ReaderLog;

/**
 * Handles an ad page request. On success, the adapter fills its ad pages every count pages, the
 * ad frequency the chapter extra carries in its meta.
 */
public class AdInsertCallback2 implements ResultCallback {

    public final LiteReaderRcvAdapter adapter;

    public AdInsertCallback2(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object obj) {

        ReaderPluginInfo info = (ReaderPluginInfo) obj;
        StringBuilder sb = new StringBuilder();
        // A null result, or one without meta, is logged as an error with code 2 and nothing is
        // added.
        if (info != null && info.meta != null) {

            ReaderLog.debugWithTag("LiteReaderRcvAdapter", sb.append("adapterInsertAdPage onSuccess:").append(info.meta.count).toString());
            adapter.fillAdPage(info.meta.count);
            return;
        }
        sb.append("data is null");
        // The prefix is inserted at the front, giving "adapterInsertAdPage onError:2-data is
        // null".
        ReaderLog.debugWithTag("LiteReaderRcvAdapter", sb.insert(0, new StringBuilder().append("adapterInsertAdPage onError:").append(2).append("-").toString()).toString());
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        ReaderLog.debugWithTag("LiteReaderRcvAdapter", new StringBuilder().append("adapterInsertAdPage onError:").append(errorCode).append("-").append(errorMsg).toString());
    }
}
