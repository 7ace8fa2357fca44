package novel.sdk.core.module.reader.main.tts.tone;

/** Whether the read-aloud is playing, as the listening ads see it. */
public class TtsPlaybackState {
    private static final TtsPlaybackState INSTANCE = new TtsPlaybackState();

    public volatile boolean playing;

    public static TtsPlaybackState getInstance() {
        return INSTANCE;
    }

    public void setPlayState(boolean playing) {
        this.playing = playing;
    }
}
