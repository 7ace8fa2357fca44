/*
 * Handles the go-read button on the pirated-site dialog. It dismisses the dialog and reports a
 * goread popup click, sending an empty novel id when the activity has no novel info.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.anim.layer.AdViewFactory;

public class GoReadClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public GoReadClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.dismissDialog();
        AdViewFactory.reportPopupStat("click", "goread", 3, NovelPiratedDialogActivity.getNovelInfo(this.activity) == null ? "" : NovelPiratedDialogActivity.getNovelInfo(this.activity).novelId);
    }
}
