/*
 * Keeps a five-slot cache of page bitmaps, with a status and a valid flag per slot, and hands
 * drawing work to a PageLoaderThread. Callers must size the cache with setSize before requestPage
 * or prefetch can do anything, since both return early while width or height is zero. A
 * PageDirection is mapped to a slot by indexOf, and shiftPages rotates the slots on a page turn so
 * that one bitmap is reused at the far end. Methods that touch the slot arrays are synchronized on
 * the instance.
 */
package app.reader.view.page;

import engine.core.view.widget.host.PageRegion;
import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import ad.inside.view.CanvasAdController;
import app.reader.control.ImageDefaults;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;
import app.reader.view.core.model.PageDirection;

/**
 * 页面缓存管理器
 * 负责维护5个页面的Bitmap缓存，通过加载线程异步渲染
 */
public class PageCache {

    private static final int PAGE_COUNT = 5;
    private static final int INDEX_PREVIOUS = 0;
    private static final int INDEX_NEXT = 4;
    /**
     * Pending-request limit used by trimIfLarge; the whole queue is cleared once it holds more
     * than this.
     */
    private static final int MAX_QUEUE_SIZE = 10;

    /**
     * Three parallel arrays indexed by indexOf. statuses drives isReady and getBitmap, while valid
     * is a separate flag read only by getValidBitmap, and is cleared on resize, shift and recycle.
     */
    public final Bitmap[] pages = new Bitmap[PAGE_COUNT];
    public final SlotState[] statuses = new SlotState[PAGE_COUNT];
    public final boolean[] valid = new boolean[PAGE_COUNT];

    public final ZLAndroidWidget widget;
    public PageLoaderThread loader;
    public Bitmap buffer;

    public int width;
    public int height;

    public boolean sizeTrimmed = false;
    /** Set once the widget has stopped the cache's loader (ZLAndroidWidget.recycle). */
    public boolean released;
    /** Set while an ad shown over the current page holds it; turns are not taken then. */
    public boolean locked;
    /**
     * Counts page turns down from 2 in shiftPages. It is reset to 2 while the ad controller's
     * viewState is 2, and when it reaches zero the ad is reset.
     */
    public int refCount = 2;

    public PageCache(ZLAndroidWidget widget) {
        this.widget = widget;

        // 初始化缓存槽位
        for (int i = 0; i < PAGE_COUNT; i++) {
            pages[i] = null;
            statuses[i] = SlotState.empty;
            valid[i] = false;
        }
    }

    /**
     * 设置缓存尺寸
     * 如果尺寸改变则重置所有缓存
     */
    public synchronized void setSize(int newWidth, int newHeight) {
        // Non-positive sizes are ignored, so the cache keeps its last dimensions.
        if (newWidth <= 0 || newHeight <= 0) {
            return;
        }

        // Only a real size change discards the slots: the old bitmaps have the wrong dimensions,
        // so each slot is emptied and requestPage will allocate a fresh one.
        if (this.width != newWidth || this.height != newHeight) {
            this.width = newWidth;
            this.height = newHeight;

            // 重置所有槽位
            for (int i = 0; i < PAGE_COUNT; i++) {
                pages[i] = null;
                statuses[i] = SlotState.empty;
                valid[i] = false;
            }

            try {
                buffer = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
    }

    public synchronized boolean isPageEmpty(PageDirection direction) {
        int index = indexOf(direction);
        return statuses[index] == SlotState.empty;
    }

    /**
     * 标记指定页面为空
     */
    public synchronized void markEmpty(PageDirection direction) {
        int index = indexOf(direction);
        statuses[index] = SlotState.empty;
    }

    /**
     * 提交页面加载任务
     */
    public synchronized void loadPage(PageData page, PageListener listener) {
        // Without a loader the request is dropped silently; unlike requestPage, no size or slot
        // status is checked.
        if (loader != null) {
            loader.addRequest(new PageLoadTask(this, widget, page, listener));
        }
    }

    /**
     * 获取指定页面的Bitmap（线程安全）
     */
    public synchronized Bitmap getBitmap(PageDirection direction) {
        int index = indexOf(direction);
        // Only a ready slot hands out its bitmap; any other status returns null even when a bitmap
        // object is present.
        if (statuses[index] == SlotState.ready) {
            return pages[index];
        }
        return null;
    }

    /**
     * 提交带Bitmap的页面加载任务
     */
    public synchronized void loadPageInto(PageData page, Bitmap bitmap, PageListener listener) {
        if (loader != null) {
            loader.addRequest(new BitmapDrawTask(this, widget, page, bitmap, listener));
        }
    }

    /**
     * 检查指定页面是否准备就绪
     */
    public synchronized boolean isReady(PageDirection direction) {
        int index = indexOf(direction);
        return statuses[index] == SlotState.ready;
    }

    /**
     * 释放所有Bitmap引用
     */
    public synchronized void recycle() {
        for (int i = 0; i < PAGE_COUNT; i++) {
            if (pages[i] != null) {
                pages[i] = null;
            }
            statuses[i] = SlotState.empty;
            valid[i] = false;
        }

        if (buffer != null) {
            buffer = null;
        }
    }

    /**
     * 预取指定页面
     * 直接委托给requestPage，传reset=false
     */
    public synchronized void prefetch(PageDirection direction) {
        requestPage(direction, false);
    }

    /**
     * 清除所有槽位的状态（重置为empty）
     */
    public synchronized void clearStatuses() {
        for (int i = 0; i < 5; i++) {
            statuses[i] = SlotState.empty;
        }
    }

    /**
     * 提交页面渲染请求
     */
    public synchronized void requestPage(PageDirection direction, boolean reset) {
        // Without a size no bitmap can be allocated, so nothing is queued.
        if (width <= 0 || height <= 0) {
            return;
        }

        int index = indexOf(direction);
        PageLoaderThread loaderThread = loader;

        // 根据reset参数决定是否重置为empty
        if (reset) {
            // reset forces a redraw. Without it, as in prefetch, a slot whose status is not empty
            // is left alone.
            statuses[index] = SlotState.empty;
        }

        if (loaderThread != null && statuses[index] == SlotState.empty) {
            // The slot's bitmap is created lazily and kept across requests and shifts. If
            // allocation throws, the slot stays null and the task is still queued.
            if (pages[index] == null) {
                try {
                    pages[index] = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Exception e) {
                    // Ignore other exceptions
                }
            }

            loaderThread.addRequest(new PageRenderTask(this, widget, index, direction, this));
        }
    }

    /**
     * 将页面索引滑动到新位置
     * 当用户切换页面方向时调用
     */
    public synchronized void shiftPages(boolean previous) {
        CanvasAdController adController = CanvasAdController.getInstance();

        if (adController.viewState == 2) {
            refCount = 2;
        } else {
            // Example: starting at 2, two turns while viewState is not 2 bring the count to 0,
            // which calls resetAd(false).
            refCount--;
            if (refCount == 0) {
                adController.resetAd(false);
            }
        }

        boolean shouldShowAd = ReaderHelper.shouldShowAd(previous);
        // When shouldShowAd returns false, the slots are not rotated, so only the refCount
        // bookkeeping above takes effect.
        if (!shouldShowAd) {
            return;
        }

        int animationSpeed = 7;
        PageAnimationBase animation = null;
        PageLoaderThread loaderThread = loader;

        if (loaderThread != null) {
            animation = loaderThread.currentRequest;
            // Speed is read from, and later written back to, a current PageRenderTask only when it
            // is not running. Any other current request leaves the default of 7 unused.
            if (animation != null && !animation.running &&
                animation instanceof PageRenderTask) {
                animationSpeed = animation.getSpeed();
            } else {
                animation = null;
            }
        }

        // Example: slots A,B,C,D,E become B,C,D,E,A, with slot 4 marked empty so that A's bitmap
        // is redrawn there. The speed goes from 7 to 6.
        if (previous) {
            // 各槽位依次前移，首槽的Bitmap移到末槽复用
            Bitmap firstBitmap = pages[INDEX_PREVIOUS];

            // 前4页依次前移
            for (int i = 0; i < INDEX_NEXT; i++) {
                pages[i] = pages[i + 1];
                statuses[i] = statuses[i + 1];
                valid[i] = valid[i + 1];
            }

            pages[INDEX_NEXT] = firstBitmap;
            statuses[INDEX_NEXT] = SlotState.empty;
            valid[INDEX_NEXT] = false;

            animationSpeed--;
        } else {
            // 各槽位依次后移，末槽的Bitmap移到首槽复用
            Bitmap lastBitmap = pages[INDEX_NEXT];

            // 后4页依次后移
            for (int i = INDEX_NEXT; i > 0; i--) {
                pages[i] = pages[i - 1];
                statuses[i] = statuses[i - 1];
                valid[i] = valid[i - 1];
            }

            pages[INDEX_PREVIOUS] = lastBitmap;
            statuses[INDEX_PREVIOUS] = SlotState.empty;
            valid[INDEX_PREVIOUS] = false;

            animationSpeed++;
        }

        // 更新动画速度
        if (loader != null && animation != null &&
            !animation.running && animation instanceof PageRenderTask) {
            animation.setSpeed(animationSpeed);
        }
    }

    /**
     * 将PageDirection转换为缓存数组索引
     * 序号0、1、3、4对应同号槽位，其余为2
     */
    public final int indexOf(PageDirection direction) {
        // The default branch keeps the result inside 0 to 4 for any ordinal, so it is always a
        // valid index into the slot arrays.
        return switch (direction.ordinal()) {
            case 0 -> 0;
            case 1 -> 1;
            case 3 -> 3;
            case 4 -> 4;
            default -> 2;
        };
    }

    /**
     * 获取有效标记为真的页面Bitmap
     */
    public synchronized Bitmap getValidBitmap(PageDirection direction) {
        int index = indexOf(direction);
        if (valid[index]) {
            return pages[index];
        }
        return null;
    }

    /**
     * 清理请求队列
     * 如果队列过大，清空所有待处理请求
     */
    public synchronized void trimIfLarge() {
        PageLoaderThread loaderThread = loader;
        // Example: 11 pending requests clear the whole queue, while 10 are kept. A missing loader
        // skips the check.
        if (loaderThread != null &&
            PageLoaderThread.getRequestQueue(loaderThread).size() > MAX_QUEUE_SIZE) {
            loaderThread.clearRequests();
        }
    }

    public synchronized void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** A tap in the region is handled only when the page it shows or turns to is ready. */
    public synchronized boolean canHandle(PageRegion region) {
        // A null region counts as handleable, so this check blocks a tap only when the region's
        // page is not ready.
        return region == null || isReady(region.direction);
    }
}
