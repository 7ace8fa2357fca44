/*
 * Handles a button click in a dialog on the shelf edit screen. When the presenter holds a detail
 * with info, it finishes every activity that ActivityStack tracks and then the edit activity. It
 * logs a click event in every case. Neither the dialog nor the which argument is read, so any
 * button acts the same.
 */
package app.novel.shelf.tab;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.shelf.edit.page.ShelfEditPresenter;
import base.app.activity.util.ActivityStack;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class ShelfEditDialogClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;
    public final ShelfEditPresenter presenter;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Each link is null-checked, so a missing presenter, detail or info skips the closing but
        // still logs.
        if (presenter != null && presenter.detail != null && null!= presenter.detail.info) {
            ActivityStack.finishAll();
            activity.finish();
        }
        CursorCloser.logEvent(
                "novel",
                "click",
                "bookshelf",
                "noad",
                "sj",
                null,
                null,
                null);
    }

    public ShelfEditDialogClickListener(final NovelShelfEditActivity activity, final ShelfEditPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
