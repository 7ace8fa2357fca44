package novel.reader.core.api.stat;

/** The host's receiver of the voice player's state reports. */
public interface VoicePlayStatListener {
    void statVoicePlayState(StatEvent book, String bookPath, int viewHeight, int voicePlayState, String title, String author);
}
