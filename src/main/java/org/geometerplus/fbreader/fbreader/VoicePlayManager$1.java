package org.geometerplus.fbreader.fbreader;

/**
 * The manager's play callback: the trial-time reports (ListenTimeReporter, VoiceTimeReporter)
 * reach the manager through it.
 */
public class VoicePlayManager$1 {
    public final VoicePlayManager this$0;

    public VoicePlayManager$1(VoicePlayManager manager) {
        this.this$0 = manager;
    }
}
