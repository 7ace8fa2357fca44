/*
 * Finishes the owning NovelPiratedDialogActivity whenever its dialog is dismissed, so the activity
 * does not stay open without its dialog.
 */
package app.novel.piracy;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final NovelPiratedDialogActivity activity;

    public DismissFinishListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
