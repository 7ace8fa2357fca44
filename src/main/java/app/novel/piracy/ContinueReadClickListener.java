/*
 * Closes the dialog on every click. When the activity holds a book that markSuspended accepts and
 * its status code is "1", it also triggers the shared follow sender if one is set, and shows the
 * add-to-shelf alert after dismissing.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;
import app.novel.detail.BookShelfManager;
import app.novel.detail.FollowStatusSender;
import app.novel.detail.NovelJsBridge2;

/**
 * Click listener that closes the dialog, first prompting to add the book to the shelf when applicable.
 */
public class ContinueReadClickListener implements View.OnClickListener{
    public final NovelPiratedDialogActivity activity;

    public ContinueReadClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without book info there is nothing to offer, so the dialog just closes.
        if (NovelPiratedDialogActivity.getBookInfo(activity) == null) {
            activity.dismissDialog();
            return;
        }
        // markSuspended runs whenever book info exists, even when the status code is not "1"; the
        // status check runs only if it returns true.
        if ((BookShelfManager.getInstance(activity).
                markSuspended(NovelPiratedDialogActivity.getBookInfo(activity)) && NovelPiratedDialogActivity.getStatusCode(activity).equals("1"))) {
            FollowStatusSender sender = NovelJsBridge2.followSender;
            if (sender != null) {
                sender.sendFollow();
            }
            activity.dismissDialog();
            // The source is "novel_hijack" in hijack mode, otherwise "novel_encode"; appending ""
            // turns the book id into a string.
            BookShelfDialogHelper.showAddToShelfAlert(false,
                    NovelPiratedDialogActivity.isHijackMode(activity) ?
                            "novel_hijack" : "novel_encode",
                    "detail", null, NovelPiratedDialogActivity.getBookId(activity) + "", null);
        } else {
            activity.dismissDialog();
        }

    }
}
