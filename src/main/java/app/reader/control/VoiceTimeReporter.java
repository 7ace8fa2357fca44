/*
 * Sends one tracking event saying the AI multi-role read-aloud trial time is used up, tagged with
 * the callback manager's multi-role stats source and the current time; ListenTimeReporter sends
 * the same event.
 */
package app.reader.control;

import org.geometerplus.fbreader.fbreader.VoicePlayCallback;

import app.reader.ReaderViewBridge;

/**
 * 上报AI多角色朗读试听时长已用完
 */
public class VoiceTimeReporter implements Runnable {
    public final VoicePlayCallback playCallback;
    public final ReaderViewBridge readerViewBridge;

    public VoiceTimeReporter(VoicePlayCallback callback, ReaderViewBridge bridge) {
        this.playCallback = callback;
        this.readerViewBridge = bridge;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.readerViewBridge.sendTrackEvent(this.playCallback.manager.getMultiRoleStatsSource(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
