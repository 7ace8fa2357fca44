/*
 * When run, this task switches the dialog's emotion button to the keyboard drawable. It reads the
 * panel layout, emotion button and edit text through static accessors on DanmuInputDialog and does
 * nothing if any of the three is null.
 */
package app.novel.danmu.input;

import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

public class KeyboardIconUpdater implements Runnable {
    /**
     * The dialog whose views are read each time the task runs.
     */
    public final DanmuInputDialog holder;

    public KeyboardIconUpdater(DanmuInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // If any of the three views is null, the task returns and the button image stays as it
        // was.
        if (DanmuInputDialog.getPanelLayout(holder) == null || DanmuInputDialog.getEmotionButton(holder) == null ||  DanmuInputDialog.getEditText(holder) == null) {
            return;
        }
        Drawable drawable = NovelUtils.getDrawable(
                R.drawable.novel_comment_input_dialog_keyboard);
        DanmuInputDialog.getEmotionButton(holder).setImageDrawable(drawable);
        DanmuInputDialog.getPanelLayout(holder);
        DanmuInputDialog.getEditText(holder);
        DanmuInputDialog.getPanelLayout(holder);
        DanmuInputDialog.getEditText(holder);
    }
}
