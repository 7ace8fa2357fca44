/*
 * Comment input field that lets a registered owner close its input dialog with Back and turns
 * pasted text into emotion spans. setCommentData links the owner, and release drops it and cancels
 * the paste task still queued. On paste, the text from markMoreMenu is kept in pastedText, and
 * insertPastedText writes it back to the menu.
 */
package com.baidu.searchbox.novel.hudong.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.novel.core.ui.comment.input.edit.BackspaceTask;
import platform.base.modules.system.clipboard.MarkMoreMenu;
import app.emotion.EmotionSpanProvider;
import app.emotion.EmotionType;

@SuppressLint("AppCompatCustomView")
public class NovelCommentEditText extends EditText {

    /** The input dialog that owns this edit text: Back closes it. */
    public interface CommentData {
        Dialog getInputDialog();

        void dismissInputDialog();
    }

    /**
     * BackspaceTask posted after an emotion paste; it is kept so release can remove it from the
     * message queue.
     */
    public Runnable pendingPasteTask;
    /**
     * Last text read from markMoreMenu on paste, saved before the menu is overwritten.
     */
    public String pastedText;
    public MarkMoreMenu markMoreMenu;
    public CommentData commentData;

    public NovelCommentEditText(Context context) {
        super(context);
        markMoreMenu = MarkMoreMenu.create(getContext());
    }

    public NovelCommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        markMoreMenu = MarkMoreMenu.create(getContext());
    }

    public NovelCommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markMoreMenu = MarkMoreMenu.create(getContext());
    }

    public void setCommentData(CommentData data) {
        commentData = data;
    }

    public void release() {
        commentData = null;
        removeCallbacks(pendingPasteTask);
        pendingPasteTask = null;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Without a registered owner, Back is left to the default handling.
            if (commentData != null) {
                // Back closes the owning input dialog and is always consumed
                Dialog dialog = commentData.getInputDialog();
                if (dialog != null && dialog.isShowing()) {
                    commentData.dismissInputDialog();
                }
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void insertPastedText() {
        // Puts the saved text back into markMoreMenu, which a span paste left holding a single
        // space.
        markMoreMenu.setText(pastedText);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            final CharSequence sequence = markMoreMenu.getText();
            if (sequence != null) {
                pastedText = sequence.toString();
                final EmotionType emotionType = EmotionType.EMOTION_CLASSIC_TYPE;
                final CharSequence span =
                        EmotionSpanProvider.getInstance().buildSpan(emotionType, getContext(), pastedText, this);
                if (span == null) {
                    // No emotion span: the words are pasted as they are.
                    return super.onTextContextMenuItem(id);
                }
                // The menu now holds a single space instead of the original words, which stay in
                // pastedText for insertPastedText.
                markMoreMenu.setText(" ");
                final int cursor = getSelectionStart();
                final Editable editable = getEditableText();
                // The span goes in at the selection start, and the queued BackspaceTask then works
                // on this same editable after the current event.
                editable.insert(cursor, span);
                pendingPasteTask = new BackspaceTask(this, editable);
                this.post(pendingPasteTask);
            }
        }
        // Reached for non-paste items, for an empty menu read and after a span insert, so the
        // default handling runs in all of them.
        return super.onTextContextMenuItem(id);
    }
}
