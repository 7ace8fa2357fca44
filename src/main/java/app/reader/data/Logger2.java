/*
 * Handles an exception passed back by the codec while loading from the server: it logs the message
 * and reports it to the callback.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.novel.reader.AdTextCodec;
import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class Logger2 implements AdTextCodec.ResultCallback<Exception> {
  public final ResultCallback callback;

  public Logger2(ReaderDataRepository outerType, ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Exception e) {
    NovelLog.logDebug(
        "ReaderDataRepository", StringUtils2.newBuilder("loadChapterFromServer:").append(e.getMessage()).toString());
    // A null callback is allowed, and then the failure is only logged.
    if (callback != null) {
      // Error code 0 separates this failure from the code 2 that AdViewHolder passes to the same
      // onError callback.
      callback.onError(0, e.getMessage());
    }
  }
}
