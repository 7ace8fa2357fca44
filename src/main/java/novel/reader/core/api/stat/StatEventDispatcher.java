package novel.reader.core.api.stat;

/** Holds the host's stat listeners; a report with no listener set is dropped. */
public final class StatEventDispatcher {
    public static final StatEventDispatcher sInstance = new StatEventDispatcher();

    public VoicePlayStatListener voicePlayStatListener;
}
