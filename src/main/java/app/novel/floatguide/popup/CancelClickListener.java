/*
 * Dialog button handler that logs a cancel-button click, closes the dialog and then finishes the
 * guide activity it was built with.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import app.novel.detail.NovelStatLogger;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity that is finished on every click, whatever button index arrives.
     */
    public final NovelFloatGuideActivity activity;

    public CancelClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelStatLogger.reportClick("click", "cancel_button");
        dialog.dismiss();
        activity.finish();
    }
}
