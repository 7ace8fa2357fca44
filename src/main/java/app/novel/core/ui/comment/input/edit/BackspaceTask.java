package app.novel.core.ui.comment.input.edit;

import android.text.Editable;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;

/**
 * Runnable that removes one character before the selection start, then notifies the edit text.
 */
public class BackspaceTask implements Runnable {
    public final NovelCommentEditText editText;
    public final Editable editable;

    public BackspaceTask(NovelCommentEditText editText, Editable editable) {
        this.editText = editText;
        this.editable = editable;
    }

    @Override
    public void run() {
        int selectStart = this.editText.getSelectionStart();
        if (selectStart > 0) {
            // Remove the character just before the cursor
            this.editable.delete(selectStart - 1, selectStart);
        }
        // This runs even when nothing was deleted: the clipboard gets the pasted text back.
        this.editText.insertPastedText();
    }
}
