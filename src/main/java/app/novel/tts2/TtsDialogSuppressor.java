/*
 * Setters for TtsDialogs.suppressed, the flag every TtsDialogs show method checks.
 */
package app.novel.tts2;

public class TtsDialogSuppressor {
    public void enable() {
        TtsDialogs.suppressed = false;
    }

    public void disable() {
        TtsDialogs.suppressed = true;
    }
}
