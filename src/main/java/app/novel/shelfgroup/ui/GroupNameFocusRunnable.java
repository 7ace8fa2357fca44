/*
 * Sets the keyboard state for the create-group screen. In any nonzero edit mode it focuses the
 * name input's EditText when there is one and shows the keyboard. In mode 0 it hides the keyboard
 * for the current focus.
 */
package app.novel.shelfgroup.ui;

import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;

import app.novel.reader.bottom.ViewUtils;

public class GroupNameFocusRunnable implements Runnable{

    public final NovelShelfCreateGroupActivity activity;

    public GroupNameFocusRunnable(NovelShelfCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NovelShelfCreateGroupActivity.getEditMode(activity) != 0) {
            if (NovelShelfCreateGroupActivity.getNameInput(activity) != null) {
                EditText eText = NovelShelfCreateGroupActivity.getNameInput(activity).getEditText();
                if (eText != null) {
                    eText.requestFocus();
                }
            }
            // getCurrentFocus is read after requestFocus, so the keyboard targets the name field
            // whenever that field took focus.
            ViewUtils.showKeyboard(NovelShelfCreateGroupActivity.getInputContext(activity), activity.getCurrentFocus());
        } else {
            ViewUtils.hideKeyboard(activity.getCurrentFocus());
        }
    }
}
