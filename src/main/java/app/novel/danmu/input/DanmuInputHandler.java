package app.novel.danmu.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the danmu input box: after each change the dialog recounts the text and turns send on or
 * off (posted, so the edit text has finished applying the change).
 */
public class DanmuInputHandler implements TextWatcher {
    public final DanmuInputDialog dialog;

    public DanmuInputHandler(DanmuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        DanmuTextUpdater update = new DanmuTextUpdater(this, s == null ? null : s.toString());
        if (dialog.editText != null) {
            dialog.editText.post(update);
        } else {
            update.run();
        }
    }
}
