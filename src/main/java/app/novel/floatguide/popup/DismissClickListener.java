/*
 * Click handler that closes the float guide activity, first turning off swipe in the reader
 * manager for that activity unless the flag given at construction says to keep it.
 */
package app.novel.floatguide.popup;

import android.view.View;

import app.reader.ReaderManager;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity activity;

    /**
     * When false, each click disables reader swipe before the activity finishes.
     */
    public final boolean keepSwipeEnabled;

    public DismissClickListener(NovelFloatGuideActivity novelFloatGuideActivity, boolean z) {
        this.activity = novelFloatGuideActivity;
        this.keepSwipeEnabled = z;
    }

    @Override
    public void onClick(View view) {
        if (!this.keepSwipeEnabled) {
            ReaderManager.getInstance(this.activity).setSwipeEnabled(false);
        }
        this.activity.finish();
    }
}
