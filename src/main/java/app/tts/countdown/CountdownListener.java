package app.tts.countdown;

/**
 * Told each second of the sleep timer (the time left as mm:ss and in seconds) and once when it
 * ends (null, 0, true).
 */
public interface CountdownListener {
    void onTick(String time, long timeLeft, boolean isFinished);
}
