/*
 * Click handler that leaves the reader for the novel home bookshelf. It schedules the home
 * activity launch, closes the reader and finishes the guide activity.
 */
package app.novel.floatguide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.ReaderManager;

public class OpenBookshelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public OpenBookshelfClickListener(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The launch is handed to runDelayed with a 100 ms delay instead of running inline, and it
        // opens the bookshelf tab with the source "reader".
        CursorCloser.runDelayed(new Runnable() {
            @Override
            public void run() {
                NovelHomeActivity.launch(UbcUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);
        ReaderManager.getInstance(UbcUtils.getContext()).closeReader();
        this.activity.finish();
    }
}
