package app.novel.callback;

/**
 * Declares no methods, so it serves only as a marker type.
 */
public interface TtsSettingsHolder {
}
