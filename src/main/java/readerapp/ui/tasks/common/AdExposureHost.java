package readerapp.ui.tasks.common;

/** The voice player's view height and play state, as the voice-play report reads them. */
public final class AdExposureHost {
    public static int viewHeight;
    public static int voicePlayState;

    private AdExposureHost() {
    }

    public static int getViewHeight() {
        return viewHeight;
    }

    public static int getVoicePlayState() {
        return voicePlayState;
    }
}
