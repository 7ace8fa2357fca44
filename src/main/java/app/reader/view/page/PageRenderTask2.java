/*
 * Turns a finished page render into a cached page and a UI refresh. onShow puts the bitmap
 * (cropped if needed) into the adapter's bitmap map, keyed by the page cursor, and marks that slot
 * ready in the status map. It then reports load timing for Ready pages and asks the view
 * controller and the adapter to redraw. onHide asks the controller to reload the current chapter.
 * Any Throwable in onShow is printed and swallowed, so the steps after a failure are skipped.
 */
package app.reader.view.page;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.model.PageStatus;
import app.reader.stats.tasks.PerformanceTracker;

/**
 * Renders page bitmap and updates page cache status.
 * 页面渲染任务
 */
public class PageRenderTask2 implements PageListener {
    /** 页面缓存适配器 */
    public final ShiftPageAdapter cache;
    /** 页面项 */
    public final PageData page;
    /** 位图 */
    public final Bitmap bitmap;

    /**
     * 构造函数
     * @param adapter 适配器
     * @param item 项
     * @param bitmap 位图
     */
    public PageRenderTask2(ShiftPageAdapter adapter, PageData item, Bitmap bitmap) {
        this.cache = adapter;
        this.page = item;
        this.bitmap = bitmap;
    }

    @Override
    public void onShow() {
        try {
            // The shared counter is decremented first, before any step that can throw, so it drops
            // even when caching fails.
            ShiftPageAdapter.bitmapCounter.decrementAndGet();

            // 初始化缓存
            if (ShiftPageAdapter.getBitmapCache(cache) == null) {
                // The maps are created lazily here. ConcurrentHashMap rejects null keys and
                // values, so a null page.cursor throws and is caught below.
                ShiftPageAdapter.setBitmapCache(cache, new ConcurrentHashMap<>());
            }
            if (ShiftPageAdapter.getStatusMap(cache) == null) {
                ShiftPageAdapter.setStatusMap(cache, new ConcurrentHashMap<>());
            }

            // 检查是否需要裁剪
            int height = ReaderHelper.computeBitmapHeight(page, ShiftPageAdapter.getPageHeight(cache));
            // Crops only when the computed height is positive and smaller than the bitmap. For
            // example, an 1800 px bitmap with a computed height of 1200 is cached as its top 1200
            // rows at page width; a result of 0 or of 1800 or more keeps the bitmap as is.
            if (height > 0 && height < bitmap.getHeight()) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, ShiftPageAdapter.getPageWidth(cache), height);
                ShiftPageAdapter.getBitmapCache(cache).put(page.cursor, cropped);
            } else {
                ShiftPageAdapter.getBitmapCache(cache).put(page.cursor, bitmap);
            }
            // The slot is marked ready only after its bitmap is in the cache.
            ShiftPageAdapter.getStatusMap(cache).put(page.cursor, SlotState.ready);

            // 更新状态
            if (page.status == PageStatus.Ready) {
                PerformanceTracker.reportReaderStart("listview", "ready");
                PerformanceTracker.reportChapterLoaded(page.chapterIndex);
            }

            // 刷新UI
            if (ShiftPageAdapter.getCallback(cache) != null) {
                ShiftPageAdapter.getCallback(cache).refreshVisiblePages();
            }
            // Runs whether or not a callback is set.
            cache.notifyPagesChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onHide() {
        // A null callback makes this a no-op.
        ShiftPageViewController controller = cache.callback;
        if (controller != null) {
            controller.reloadCurrentChapter();
        }
    }
}
