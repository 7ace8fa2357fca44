/*
 * Forwards a click on any view to the listener that CommentRedTipLayout.getClickListener returns
 * for the stored layout, passing that layout as the clicked view.
 */
package app.toolbar;

import android.view.View;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;

public class CommentRedTipClickListener implements View.OnClickListener {

    public final CommentRedTipLayout comment;

    public CommentRedTipClickListener(CommentRedTipLayout comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        CommentRedTipLayout.getClickListener(comment).onClick(comment);
    }
}
