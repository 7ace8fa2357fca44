/*
 * Handles the read-trial button on the pirated-site dialog. For a positive online book id, it
 * marks that online download item deleted, notifies the follow sender if one is registered, then
 * dismisses the dialog. Every path ends with the dialog dismissed, including an id of zero or
 * less.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.FollowStatusSender;
import app.novel.detail.NovelJsBridge2;

public class ReadTrialClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public ReadTrialClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            if (NovelPiratedDialogActivity.getOnlineBookId(this.activity) <= 0) {
                this.activity.dismissDialog();
                return;
            }
            SearchBoxDownloadDao.getInstance().markOnlineItemDeleted(NovelPiratedDialogActivity.getOnlineBookId(this.activity), true, false);
            FollowStatusSender sender = NovelJsBridge2.followSender;
            if (sender != null) {
                sender.sendFollow();
            }
            this.activity.dismissDialog();
        } catch (Exception e) {
            this.activity.dismissDialog();
        }
    }
}
