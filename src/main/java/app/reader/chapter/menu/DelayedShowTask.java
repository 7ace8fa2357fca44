/*
 * Runs after a bookmark jump to decide whether the chapter-tail ad gets the current page. It stops
 * early if the canvas ad controller reports idle, loading or showing. Otherwise it requires
 * non-empty start and end cursors, an end cursor present in the catalog cache, and ads not
 * disabled. When all of these hold, it feeds the page to ChapterTailAd and posts
 * ResetSelectionTask after 500 ms.
 */
package app.reader.chapter.menu;

import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import app.reader.book.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.model.DimenHelper;
import app.reader.model.PageData;

/**
 * 延迟显示任务
 * 处理广告显示逻辑
 */
public class DelayedShowTask implements Runnable {
    public DelayedShowTask(ChapterMenuItemClickListener listener) {
    }


    @Override
    public void run() {
        // 检查广告是否可显示
        CanvasAdController adController = CanvasAdController.getInstance();
        // Being idle counts as a reason to skip, just like loading or showing.
        if (adController.isIdle() || adController.isAdLoading() || adController.isAdShowing()) {
            return;
        }

        // 获取当前页数据
        PageData pageData = DimenHelper.AdConstants.getCurrentPage();

        // 检查页面有效性
        boolean pageValid = pageData != null && !pageData.startCursor.isEmpty() &&
                !pageData.endCursor.isEmpty() &&
                ReaderHelper.getCatalogCache().isCached(pageData.endCursor);

        // 显示广告
        if (pageValid && !DimenHelper.AdConstants.isDisabled()) {
            // The page is fetched again rather than reusing pageData, so it is whatever page is
            // current at call time.
            ChapterTailAd.getInstance().onPageLoaded(DimenHelper.AdConstants.getCurrentPage());
            ThreadUtils.postMainDelayed(
                    new ResetSelectionTask(this), 500L
            );
        }
    }
}
