package app.tts.countdown;

/**
 * Marker type; ReaderCountdownTimer casts listeners to CountdownView$1 before calling.
 */
public interface CountdownListener {
}
