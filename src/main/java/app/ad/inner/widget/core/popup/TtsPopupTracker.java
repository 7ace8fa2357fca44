/*
 * Logs that the TTS popup was shown. The constructor holds the activity through a weak reference
 * and stores the TTS info. Each call to track sends two fixed show events: one for the popup
 * itself and one for the tts_free encourage item under the afd page.
 */
package app.ad.inner.widget.core.popup;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.data.model.Service2;

/**
 * TTS弹窗跟踪器类
 * 负责跟踪和记录TTS（文本转语音）弹窗的显示事件
 */
public class TtsPopupTracker {

    // 引用Activity，使用弱引用避免内存泄漏
    public WeakReference<Activity> activityRef;
    // TTS信息实体类
    public Service2 ttsInfo;

    /**
     * 构造函数
     * 
     * @param activity 需要跟踪的Activity
     * @param ttsInfo TTS信息实体类
     */
    public TtsPopupTracker(Activity activity, Service2 ttsInfo) {
        // 使用弱引用保存Activity引用
        this.activityRef = new WeakReference<>(activity);
        this.ttsInfo = ttsInfo;
    }

    /**
     * 上报TTS弹窗显示事件的日志
     */
    public void track() {
        // 上报TTS弹窗显示事件的日志
        CursorCloser.logEvent("novel", "show", "tts_popup", null, null, null, null, null);

        // 上报 tts_free 激励展示事件
        CursorCloser.logEvent("novel", "show", "afd", "1429", "tts_free", null, "encourage");
    }
}
