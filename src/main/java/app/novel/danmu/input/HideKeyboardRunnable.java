package app.novel.danmu.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
    public final AdHolder holder;

    public HideKeyboardRunnable(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Does nothing when there is no comment input; otherwise hides the keyboard for the window
        // holding that input.
        if (AdHolder.getCommentInput(holder) != null) {
            InputMethodManager imm = (InputMethodManager) AdHolder.getCommentInput(holder).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(AdHolder.getCommentInput(holder).getWindowToken(), 0);
        }
    }
}
