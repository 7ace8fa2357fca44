/*
 * Handles a click on the go-to-bookshelf entry of the floating guide. While the TTS flow is
 * active, it opens another float-guide screen of type stop_tts_for_goto_book_shelf_dlg in full
 * screen. Otherwise it schedules the novel home screen on its bookshelf tab after 100 ms and logs
 * a click event whose fields depend on whether the book is already on the shelf. In both cases the
 * hosting guide activity is finished at the end.
 */
package app.novel.core.book.shelf.floatguide;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.novel.reader.TtsUbcTracker;
import base.app.activity.util.ActivityStack;
import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 找到书架的点击事件
 *      1、TTS中 -> 打开停止朗读的对话框
 *      2、无TTS -> 跳转书架并打点
 */
public class MenuActionListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean ttsFlag;
    public final boolean addedToShelf;
    public final String bookId;
    public final String bookName;
    public final String source;
    public final String viewProgress;
    public final String extraInfo;

    public MenuActionListener(NovelFloatGuideActivity activity, boolean ttsFlag, boolean addedToShelf, String bookId, String bookName, String source, String viewProgress, String extraInfo) {
        this.activity = activity;
        this.ttsFlag = ttsFlag;
        this.addedToShelf = addedToShelf;
        this.bookId = bookId;
        this.bookName = bookName;
        this.source = source;
        this.viewProgress = viewProgress;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the global TtsUbcTracker.flowActive flag, read at click time.
        if (TtsUbcTracker.flowActive) {
            // stop tts show dialog
            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStack.getTopActivity().startActivity(intent);
        } else {
            // The bookshelf launch uses the application context from UbcUtils, so it does not
            // depend on the guide activity that finish() below closes.
            CursorCloser.postDelayed(new Runnable() {

                @Override
                public void run() {
                    NovelHomeActivity.launch(UbcUtils.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                }
            }, 100L);

            if (addedToShelf) {
                // 已加入书架
                CursorCloser.logEvent("novel", "click", "addedtoshelf", "yes", null);
            } else {
                // 未加入书架
                String press = TextUtils.isEmpty(bookId) ? AdViewFactory.getSourceTag(addedToShelf) : bookId;
                CursorCloser.logEvent(press,
                        "click",
                        bookName,
                        "addedtoshelf_yes",
                        source, viewProgress, extraInfo);
            }
        }
        // finish() runs on both branches, so the guide closes whether the stop-TTS dialog or the
        // bookshelf follows.
        activity.finish();
    }
}
