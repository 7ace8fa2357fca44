package app.reader.control;

import org.geometerplus.fbreader.fbreader.VoicePlayManager$1;

import app.reader.ReaderViewBridge;

/**
 * 上报AI多角色朗读试听时长已用完
 */
public class VoiceTimeReporter implements Runnable {
    public final VoicePlayManager$1 playCallback;
    public final ReaderViewBridge readerViewBridge;

    public VoiceTimeReporter(VoicePlayManager$1 callback, ReaderViewBridge bridge) {
        this.playCallback = callback;
        this.readerViewBridge = bridge;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Reports with the current wall-clock time in milliseconds and a fixed message that the AI
        // multi-role trial listening time is used up.
        this.readerViewBridge.sendTrackEvent(this.playCallback.this$0.getMultiRoleStatsSource(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
