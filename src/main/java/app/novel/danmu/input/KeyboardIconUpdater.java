package app.novel.danmu.input;

import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * Runnable that swaps the emotion button's image for the keyboard icon.
 */
public class KeyboardIconUpdater implements Runnable {
    public final AdHolder holder;

    public KeyboardIconUpdater(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // If any of the three views is missing, the update is skipped with no retry.
        if (AdHolder.getKeyboardToggle(holder) == null || AdHolder.getEmotionButton(holder) == null ||  AdHolder.getCommentInput(holder) == null) {
            return;
        }
        Drawable drawable = NovelUtils.loadDrawable(
                R.drawable.novel_comment_input_dialog_keyboard);
        AdHolder.getEmotionButton(holder).setImageDrawable(drawable);
        AdHolder.getKeyboardToggle(holder);
        AdHolder.getCommentInput(holder);
        AdHolder.getKeyboardToggle(holder);
        AdHolder.getCommentInput(holder);
    }
}
