/*
 * Receives the hijack configuration result from the codec and reports it to the text callback. A
 * non-empty gid goes to onContentChanged; an empty gid sends a failure message through
 * onTitleChanged instead.
 */
package app.reader.data;

import app.reader.callback.TextCallback;
import android.text.TextUtils;

import app.novel.reader.AdTextCodec;
import app.novel.detail.NovelLog;
import app.novel.piracy.HijackConfig;

public class AdCache implements AdTextCodec.ResultCallback<HijackConfig> {
  public final TextCallback callback;

  public AdCache(ReaderDataRepository outerType, TextCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(HijackConfig config) {
    NovelLog.logDebug("ReaderDataRepository", "LoadHijackGid:invoke success");
    if (!TextUtils.isEmpty(config.getGid())) {
      // The gid-to-id mapping is saved only when both values are non-empty. The gid is still
      // reported when the second id is missing.
      if (!TextUtils.isEmpty(config.getGidIfIdSet())) {
        BookDetailParams.getInstance()
            .saveHijackId(config.getGid(), config.getGidIfIdSet());
      }
      NovelLog.logDebug("ReaderDataRepository", "load server hijackgid success");
      callback.onContentChanged(config.getGid());
    } else {
      callback.onTitleChanged("load server hijackgid fail");
    }
  }
}
