/*
 * Handles an exception passed back by the codec: it logs the message and forwards it to the result
 * callback as an error.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.novel.reader.AdTextCodec;
import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class AdViewHolder implements AdTextCodec.ResultCallback<Exception> {
  public final ResultCallback callback;

  public AdViewHolder(ReaderDataRepository outerType, ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Exception e) {
    NovelLog.logDebug(
        "ReaderDataRepository", StringUtils2.newBuilder("loadChapterList error:").append(e.getMessage()).toString());
    // A null callback is allowed, and then the failure is only logged.
    if (callback != null) {
      // Error code 2 separates this failure from the code 0 that Logger2 passes to the same
      // onError callback.
      callback.onError(2, e.getMessage());
    }
  }
}
