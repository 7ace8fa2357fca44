/*
 * Dismiss listener that finishes the guide activity whenever the dialog is dismissed, however the
 * dismissal happened.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishOnDismissListenerAlt implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public FinishOnDismissListenerAlt(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
