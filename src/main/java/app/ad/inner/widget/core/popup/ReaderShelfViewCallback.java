/*
 * Handles the reader's shelf action. A true value opens the bookshelf, a false value saves the
 * current book to the shelf, and a click event is logged in both cases. If the TTS flow is active,
 * a guide activity opens instead of the bookshelf. Otherwise the novel home opens and a registered
 * reader runs its "exit" task.
 */
package app.ad.inner.widget.core.popup;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.control.ReadController;
import app.reader.view.page.AutoScroller;
import app.reader.control.BackgroundTask;
import app.reader.BookInfo;
import app.reader.callback.ReaderBridge;
import app.animation.json.BlurUtil;
import app.novel.reader.TtsUbcTracker;
import base.app.activity.util.ActivityStack;

/**
 * 阅读器书架视图回调实现类
 * 实现了NovelAddToBookShelfView.ShelfActionListener接口。
 * 该类的主要功能是处理用户在阅读页面进行书架相关操作（跳转书架或加入书架）的回调。
 */
public class ReaderShelfViewCallback implements NovelAddToBookShelfActionBarView.ShelfActionHost {

    /**
     * 当阅读页面执行书架操作时触发该方法。
     * @param isChecked true表示跳转到书架，false表示加入书架。
     * @param bookInfo 当前阅读书籍的信息。
     */
    public void onShelfAction(boolean isChecked, BookInfo bookInfo) {
        if (isChecked) {
            // While the TTS flow is marked active, the bookshelf is not opened directly. A
            // full-screen guide about stopping TTS is shown over the current activity instead.
            if (TtsUbcTracker.flowActive) {
                Intent intent = new Intent(ActivityStack.getCurrentActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                ActivityStack.getCurrentActivity().startActivity(intent);
            } else {
                NovelHomeActivity.launch(UbcUtils.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                // 阅读器存在时执行其 exit 回调
                ReaderBridge bridge = ReaderBridge.instance;
                // Only when a reader is registered. The bridge is cast to ReadController, so any
                // other ReaderBridge type throws ClassCastException.
                if (bridge != null) {
                    AutoScroller.resetScrollState();
                    // The exit task is looked up by name and runs with no arguments only if it
                    // exists and reports ready. Otherwise the reader is left as it is after the
                    // home screen launches.
                    BackgroundTask cb = ((ReadController) bridge).actions.get("exit");
                    if (cb != null && cb.isReady()) {
                        cb.execute(new Object[0]);
                    }
                }
            }
        } else {
            // 加入书架
            BlurUtil.saveBookRecord(bookInfo, 1);
        }
        // Runs after either branch, with "goshelf" for true and "addshelf" for false.
        CursorCloser.logEvent("novel", "click", "reader_setting", isChecked ? "goshelf" : "addshelf", null);
    }
}
