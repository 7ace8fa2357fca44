package app.ad.inner.util.speech.state;

import novel.sdk.reader.engine.tts.stat.report.TtsReporter;

/**
 * The listening feature's shared state: the last event name and the reporter that records the
 * events (null while nobody reports).
 */
public class TtsStateHolder {
    private static final TtsStateHolder INSTANCE = new TtsStateHolder();

    public String eventName;
    public TtsReporter reporter;

    public static TtsStateHolder getInstance() {
        return INSTANCE;
    }
}
