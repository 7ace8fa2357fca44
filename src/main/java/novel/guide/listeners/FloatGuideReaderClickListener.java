/*
 * Click handler that sends the user from the reader to the bookshelf. It schedules the bookshelf
 * tab of NovelHomeActivity to open after 100 ms, closes the reader through ReaderManager, and
 * finishes the guide activity.
 */
package novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class FloatGuideReaderClickListener implements View.OnClickListener {
    /**
     * Held only so that onClick can finish the guide once the reader has been closed.
     */
    public final NovelFloatGuideActivity activity;

    public FloatGuideReaderClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 延迟 100ms 打开书架页，然后关闭当前引导页
        CursorCloser.runDelayed(new Runnable() {
            @Override
            public void run() {
                NovelHomeActivity.launch(UbcUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);
        // The reader closes at once, before finish and before the delayed open.
        ReaderManager.getInstance(UbcUtils.getContext()).closeReader();
        activity.finish();
    }
}
