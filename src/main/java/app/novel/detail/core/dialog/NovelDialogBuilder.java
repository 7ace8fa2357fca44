package app.novel.detail.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;


/**
 * A novel question dialog over the top screen. The type names the question ("add_book_to_shelf":
 * whether to add the book to the shelf); the first button added answers yes, the second no. A
 * button added with dismiss true closes the dialog when pressed.
 */
public class NovelDialogBuilder {
    public final String type;
    public final List<DialogInterface.OnClickListener> buttons = new ArrayList<>();

    public NovelDialogBuilder(String type) {
        this.type = type;
    }

    public NovelDialogBuilder addButton(boolean dismiss, DialogInterface.OnClickListener listener) {
        buttons.add(listener);
        return this;
    }

    /** Shows the dialog over the newest screen that is not finishing; with none nothing is shown. */
    public void show() {
        Activity activity = app.novel.detail.helper.NovelDetailHelper.getLiveTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.novel_guide_add_shelf_message);
        if (buttons.size() > 0) {
            builder.setPositiveButton(R.string.novel_guide_add_shelf_yes, buttons.get(0));
        }
        if (buttons.size() > 1) {
            builder.setNegativeButton(R.string.novel_guide_add_shelf_no, buttons.get(1));
        }
        builder.show();
    }
}
