/*
 * Failure callback that logs the exception message under the ReaderDataRepository tag and passes
 * the same message to the text listener's onTitleChanged.
 */
package app.reader.data;

import app.reader.callback.TextCallback;
import com.novel.app.reader.fetch.FailureCallback;
import app.novel.detail.NovelLog;

import app.provider.util.StringUtils2;

/**
 * loadHijackGidFromServer 失败时记录日志并回调错误信息
 */
public class CatalogErrorHandler implements FailureCallback {
    public final TextCallback listener;

    public CatalogErrorHandler(ReaderDataRepository repository, TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(Object event) {
        // The event must be an Exception; any other type throws ClassCastException here.
        Exception error = (Exception) event;
        NovelLog.logDebug("ReaderDataRepository", StringUtils2.newBuilder("loadHijackGidFromServer:").append(error.getMessage()).toString());
        listener.onTitleChanged(error.getMessage());
    }
}
