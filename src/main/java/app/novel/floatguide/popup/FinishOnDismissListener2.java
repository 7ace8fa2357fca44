/*
 * Dismiss listener that finishes the guide activity whenever its dialog closes, by any route.
 */
package app.novel.floatguide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * callback when dialog closed
 */
public class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {
    /**
     * The dialog passed to onDismiss is unused; only this activity is acted on.
     */
    public final NovelFloatGuideActivity activity;

    public FinishOnDismissListener2(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
