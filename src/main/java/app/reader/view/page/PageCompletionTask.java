package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;

/**
 * Moves the reader to a page item's position.
 * 页面完成任务：位置跳转和弹幕展示
 */
public class PageCompletionTask implements Runnable {
    /** 阅读控制器引用 */
    public final ReadController controller;
    /** 页面项 */
    public final PageData page;

    /**
     * 构造函数
     * @param widget ZLAndroidWidget实例
     * @param reader 阅读控制器
     * @param pageItem 页面项
     */
    public PageCompletionTask(ZLAndroidWidget widget, ReadController reader, PageData pageItem) {
        this.controller = reader;
        this.page = pageItem;
    }

    /**
     * Jumps to the page's index and chapter first, then shows that page's danmu, so the danmu
     * follows the new position.
     */
    @Override
    public void run() {
        // 跳转到新位置
        controller.gotoPosition(page.chapterIndex, page.chapterId);
        // 显示弹幕
        ReaderHelper.showPageDanmu(page);
    }
}
