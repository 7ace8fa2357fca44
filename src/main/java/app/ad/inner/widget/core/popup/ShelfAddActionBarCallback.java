/*
 * Handles the shelf action bar. True opens the bookshelf and false saves the given book with
 * argument 1. Going to the shelf shows a full-screen guide about stopping TTS while the TTS flow
 * is active. Otherwise it launches the novel home on its bookshelf tab with source "detail".
 * Unlike the reader callback, it logs no event and runs no reader exit task.
 */
package app.ad.inner.widget.core.popup;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.BookInfo;
import app.animation.json.BlurUtil;
import app.novel.reader.TtsUbcTracker;
import base.app.activity.util.ActivityStack;

/**
 * 书架操作栏回调实现类
 * 实现NovelAddToBookShelfActionBarView.ShelfActionHost接口
 * 用于处理跳转书架/加入书架操作的回调事件
 */
public class ShelfAddActionBarCallback implements NovelAddToBookShelfActionBarView.ShelfActionHost {

    /**
     * 处理书架操作回调
     * 根据用户的操作和当前状态，执行相应的界面跳转和业务逻辑
     * 
     * @param isChecked true表示跳转到书架，false表示加入书架
     * @param bookInfo 当前操作的图书信息
     */
    public void onShelfAction(boolean isChecked, BookInfo bookInfo) {
        // The bookInfo argument is read only in the false branch, so going to the shelf does not
        // depend on it.
        if (isChecked) {
            // 用户选择跳转到书架
            if (TtsUbcTracker.flowActive) {
                // 如果当前正在播放TTS(语音合成)功能
                Intent intent = new Intent(ActivityStack.getCurrentActivity(), NovelFloatGuideActivity.class);
                // 设置引导类型为停止TTS播放以便跳转到书架
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                // 设置全屏显示
                intent.putExtra("is_fullscreen", true);
                // 设置新任务标志
                intent.addFlags(268435456);
                // 启动引导页面
                ActivityStack.getCurrentActivity().startActivity(intent);
            } else {
                // 如果没有播放TTS，直接跳转到小说首页的书架标签页
                NovelHomeActivity.launch(UbcUtils.getAppContext(), "detail", NovelHomeActivity.Tab.BOOKSHELF);
            }
        } else {
            // 用户选择加入书架
            BlurUtil.saveBookRecord(bookInfo, 1);
        }
    }
}
