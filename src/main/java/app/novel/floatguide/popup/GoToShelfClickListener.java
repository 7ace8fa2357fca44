/*
 * Click handler that schedules the novel home screen to open on its bookshelf tab 100 ms later,
 * optionally logs an "addedtoshelf_yes" click event carrying the stored stat value, and then
 * finishes the guide activity.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class GoToShelfClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity activity;

    public final boolean logAdded;

    public final String statValue;

    public GoToShelfClickListener(NovelFloatGuideActivity novelFloatGuideActivity, boolean z, String str) {
        this.activity = novelFloatGuideActivity;
        this.logAdded = z;
        this.statValue = str;
    }

    @Override
    public void onClick(View view) {
        // Opens the bookshelf tab shortly after the guide closes
        CursorCloser.runDelayed(new Runnable() {
            @Override
            public void run() {
                // Launches through the application context rather than the activity, because
                // onClick calls finish() on the activity right after scheduling this.
                NovelHomeActivity.launch(UbcUtils.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);
        // The event is sent only when logAdded was true at construction, and statValue travels as
        // one of its fields.
        if (this.logAdded) {
            CursorCloser.logEvent("novel", "click", "detail", "addedtoshelf_yes", null, this.statValue, null);
        }
        this.activity.finish();
    }
}
