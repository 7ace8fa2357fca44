/*
 * Dialog button handler that closes the dialog and finishes the held guide activity, with no
 * logging, whatever button was pressed.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissAndFinishListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public DismissAndFinishListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the activity that shows it is finished.
        dialog.dismiss();
        activity.finish();
    }
}
