package app.novel.launch;

import com.baidu.searchbox.media.StringCallback;

import app.core.novel.feature.task.base.Callback2;

/** Hands a media list request's reply text (null when it failed) to the host's callback. */
public class ResultCallback implements Callback2<String> {
    public final StringCallback callback;

    public ResultCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        onResult(result);
    }

    @Override
    public void onFailure() {
        onResult(null);
    }

    public void onResult(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
