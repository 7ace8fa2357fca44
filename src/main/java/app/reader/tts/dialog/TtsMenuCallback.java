/*
 * Callback with a confirm action, a checked-state query and a dismiss request.
 */
package app.reader.tts.dialog;

public interface TtsMenuCallback {
    void onConfirm();

    boolean isChecked();

    void dismiss();
}
