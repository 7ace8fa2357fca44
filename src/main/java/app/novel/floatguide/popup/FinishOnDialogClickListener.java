/*
 * Dialog button handler that only finishes the guide activity, whichever button was pressed, and
 * ignores its arguments.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishOnDialogClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishOnDialogClickListener(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
