/*
 * Dismiss listener that finishes the float guide activity whenever its dialog is dismissed,
 * however the dismissal came about; the dialog argument is not used.
 */
package novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatGuideDismissFinisher implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public FloatGuideDismissFinisher(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
