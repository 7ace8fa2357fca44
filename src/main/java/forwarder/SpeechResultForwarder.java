/*
 * Adapts task listener events to a SpeechCallback. Event 0 is reported as success; every nonzero
 * event is reported as an error whose code depends on the event number.
 */
package forwarder;

import app.cache.task.TaskListener;
import callback.SpeechCallback;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

/**
 * 语音结果转发器
 * 将任务结果转发给回调接口
 */
public class SpeechResultForwarder implements TaskListener {
    public final SpeechCallback callback;

    public SpeechResultForwarder(VoiceBookRepositoryImpl repository, SpeechCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, Object... args) {
        if (event == 0) {
            if (callback != null) callback.onSuccess();
        } else {
            // A null callback silently swallows both success and failure events.
            if (callback != null) {
                // 事件 6 转为错误码 1，事件 5 转为错误码 2，其余为 0
                int errorCode = 0;
                // For example, event 7 falls through both checks and ends as onError(0).
                if (event == 6) {
                    errorCode = 1;
                } else if (event == 5) {
                    errorCode = 2;
                }
                callback.onError(errorCode);
            }
        }
    }
}
