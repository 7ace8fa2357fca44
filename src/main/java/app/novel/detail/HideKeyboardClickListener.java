/*
 * Hides the soft keyboard when the view is clicked and schedules a FinishActivityRunnable after
 * the activity's hide delay.
 */
package app.novel.detail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

public class HideKeyboardClickListener implements View.OnClickListener {

    public final DiscoveryNovelWebCommentActivity activity;

    public HideKeyboardClickListener(DiscoveryNovelWebCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Posted before the keyboard is hidden, so the delay counts from the click itself.
        v.postDelayed(new FinishActivityRunnable(this), DiscoveryNovelWebCommentActivity.getHideDelay(activity));
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service, hiding is skipped and only the delayed runnable runs.
        if(imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
