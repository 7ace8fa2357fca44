/*
 * Dialog button handler that only finishes the guide activity, whichever button was pressed; it
 * ignores both the dialog and which arguments.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public CloseDialogListener(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
