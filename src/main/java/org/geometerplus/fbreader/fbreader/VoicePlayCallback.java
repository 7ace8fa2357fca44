package org.geometerplus.fbreader.fbreader;

/**
 * The manager's play callback: the trial-time reports (ListenTimeReporter, VoiceTimeReporter)
 * reach the manager through it.
 */
public class VoicePlayCallback {
    public final VoicePlayManager manager;

    public VoicePlayCallback(VoicePlayManager manager) {
        this.manager = manager;
    }
}
