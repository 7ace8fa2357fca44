/*
 * Handles a tap on a bookmark list entry. It maps the list position to a reversed catalog index,
 * hides the menu, and jumps the reader to the recorded page. It then refreshes and syncs the
 * reading state and logs a toolbar click event. Finally it resets the chapter-tail ad and posts
 * DelayedShowTask to the main thread after 500 ms, which may in turn post ResetSelectionTask.
 */
package app.reader.chapter.menu;

import app.reader.callback.ReaderBridge;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.browser.kernel.ReaderUtils;
import ad.inside.view.ChapterTailAd;
import app.reader.book.util.ThreadUtils;
import reader.hooks.ReaderEvent;
import app.bookmark.PageRecord;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import data.reader.record.sync.ReadRecordSync;

/**
 * 章节菜单项点击监听器
 * 处理书签项目点击事件
 */
public class ChapterMenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 构造函数
     * @param fragment 所属的书签Fragment
     */
    public ChapterMenuItemClickListener(ChapterBookmarkFragment fragment) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 检查读取控制器
        ReadController controller = ((ReadController) ReaderBridge.instance);
        // If the reader bridge has no controller, the tap is ignored and nothing below runs.
        if (controller == null) return;

        // 计算目录索引
        int totalItems = controller.session.getCatalog().items.size();
        // The list shows the catalog in reverse order, so with 5 items position 0 maps to index 4
        // and position 1 maps to index 3.
        int catalogIndex = totalItems - position - 1;
        PageRecord record = controller.session.getCatalog().get(catalogIndex);

        // 跳转到书签位置
        int page = record.count;
        String positionMark = record.getTag();

        // 隐藏菜单
        Object[] stub = new Object[0];
        // The hide action is looked up by key and may be absent, in which case the menu is simply
        // left as is.
        BackgroundTask task = controller.actions.get("menu_hide");
        if (task != null) {
            task.runIfReady(stub);
        }

        // 执行页面跳转
        if (TextUtils.equals(positionMark, "-1:-1:-1")) {
            // A mark equal to "-1:-1:-1" takes the chapter-offset path instead of gotoPosition;
            // both paths receive the record's count as the page.
            controller.updateChapterOffset(page, positionMark);
        } else {
            controller.gotoPosition(page, positionMark);
        }

        // 刷新状态
        controller.refreshBookState();
        ReadRecordSync.flush();

        // 记录点击事件
        ReaderUtils.forwardVoiceEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "catalog_bookmark", "bookmark_item");

        // 广告刷新
        ChapterTailAd.getInstance().resetTailAd();
        // The ad is reset first, and the show check runs half a second later, after the jump has
        // been processed.
        ThreadUtils.postMainDelayed(
                new DelayedShowTask(this), 500L
        );
    }
}
