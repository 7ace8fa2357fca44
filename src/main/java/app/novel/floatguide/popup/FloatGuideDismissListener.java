/*
 * Finishes the float-guide activity it was given as soon as the dialog it listens to is dismissed,
 * so closing the dialog also closes that screen.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatGuideDismissListener implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public FloatGuideDismissListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
