package app.novel.callback;

/**
 * The listening settings the reader's players share. The listening AB test has no service in this
 * app, so it answers off.
 */
public interface TtsSettingsHolder {
    TtsSettingsHolder INSTANCE = new TtsSettingsHolder() {
    };

    static TtsSettingsHolder getInstance() {
        return INSTANCE;
    }

    default boolean isAbTestOn() {
        return false;
    }
}
