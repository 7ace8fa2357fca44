package app.novel.config;

/**
 * The reader's settings the host gives; getSdkConfigStub shares one instance across callers.
 * voiceEnabled: whether listening to books is offered.
 */
public class SdkConfigStub {
    public volatile boolean voiceEnabled;

    /** The host's reader flags: whether listening is offered and whether that has just changed. */
    public void applyFlags(boolean voiceEnabled, boolean changed) {
        this.voiceEnabled = voiceEnabled;
    }
}
