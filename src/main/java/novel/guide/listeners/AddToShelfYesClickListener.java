/*
 * Click handler for the confirm button of the add-to-shelf guide. It schedules the bookshelf tab
 * of NovelHomeActivity to open after 100 ms, logs an event only when isBuyState is set, and
 * finishes the guide activity.
 */
package novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

// 点了对话框的 “同意/确定” 后：
// - 延迟打开书架页；
// - 需要时发一条埋点数据；
// - 结束当前页。
public class AddToShelfYesClickListener implements View.OnClickListener {
    // 用于结束引导页。
    public final NovelFloatGuideActivity activity;
    /**
     * Set from the constructor's state argument; when false, a click still opens the bookshelf and
     * finishes, but logs nothing.
     */
    public final boolean isBuyState;
    // 放到埋点参数里。
    public final String ext1;

    public AddToShelfYesClickListener(NovelFloatGuideActivity activity, boolean state, String trackId) {
        this.activity = activity;
        this.isBuyState = state;
        this.ext1 = trackId;
    }

    @Override
    public void onClick(View view) {
        CursorCloser.runDelayed(new Runnable() {// 打开书架页
            @Override
            public void run() {
                NovelHomeActivity.launch(UbcUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);
        if (isBuyState) {
            CursorCloser.logEvent(
                    "novel",
                    "click",
                    "detail",
                    "addedtoshelf_yes",
                    null,
                    ext1,
                    null);
        }
        activity.finish();
    }
}
