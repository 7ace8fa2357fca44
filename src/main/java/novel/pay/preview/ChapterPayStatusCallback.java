/*
 * Wraps a PayCallback and ignores the result's content: any String response ends in the same error
 * call, and a response that is not a String fails the cast first.
 */
package novel.pay.preview;

import ad.fetch.ResultCallback;

/**
 * 收到结果后以 1 调用回调的 onError。
 */
public class ChapterPayStatusCallback implements ResultCallback {
    public final PayCallback callback;

    public ChapterPayStatusCallback(PayPreviewManager2 manager, PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response) {
        String content = (String) response;
        callback.onError(1);
    }
}
