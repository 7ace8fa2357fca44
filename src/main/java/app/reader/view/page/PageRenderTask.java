package app.reader.view.page;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.view.core.model.PageDirection;

/**
 * Renders one cache slot in two locked phases: claim the slot, draw into the spare bitmap without
 * the lock, then swap the spare in.
 */
public class PageRenderTask extends PageAnimationBase {
    public final PageCache pageCache;
    public int pageIndex;
    public PageCache cacheLock;
    public ZLAndroidWidget widget;
    public PageDirection pageInfo;
    // 0..4 selects the slot to render, a negative value or 5 cancels the task
    public int speed = 6;
    /** Set once the task gives up its slot (retargeted out of range, slot taken, bitmaps gone). */
    public volatile boolean cancelled;

    public PageRenderTask(PageCache cache, ZLAndroidWidget widget, int index, PageDirection info, PageCache lock) {
        super(cache, null);
        this.pageCache = cache;
        this.widget = widget;
        this.pageIndex = index;
        this.pageInfo = info;
        this.cacheLock = lock;
    }

    @Override
    public int getSpeed() {
        return this.speed < 5 ? this.speed : this.pageIndex;
    }

    @Override
    public void setSpeed(int mode) {
        this.speed = mode;
    }

    @Override
    public void start() {
        ZLAndroidWidget view = this.widget;
        Bitmap page = this.pageCache.pages[this.pageIndex];
        Bitmap spare = this.pageCache.buffer;
        // Drawing into a recycled bitmap throws, so the task ends before claiming a slot. An ended
        // task is marked running, so the loader moves on to the next request.
        if (view == null || cancelled || page == null || page.isRecycled() || spare == null || spare.isRecycled()) {
            cancelled = true;
            running = true;
            return;
        }
        SlotState state = SlotState.empty;
        synchronized (cacheLock) {
            // A mode of 6 or more keeps pageIndex as passed to the constructor.
            int mode = this.speed;
            if (mode >= 0 && mode < 5) {
                pageIndex = mode;
            } else if (mode < 0 || mode == 5) {
                cancelled = true;
                return;
            }
            PageCache cache = this.pageCache;
            // Only an empty slot is claimed, so two tasks never render the same slot.
            if (cache.statuses[pageIndex] != state || cancelled) {
                cancelled = true;
                return;
            } else
                state = cache.statuses[pageIndex] = SlotState.preparing;
        }

        boolean rendered = view.renderPage(this.pageCache.buffer, this.pageInfo);

        state = SlotState.empty;
        synchronized (cacheLock) {
            // The mode is read again because setSpeed may retarget or cancel the task
            // during drawing.
            int mode = this.speed;
            if (mode >= 0 && mode < 5) {
                pageIndex = mode;
            } else if (mode < 0 || mode == 5) {
                cancelled = true;
                return;
            }
            if (rendered && this.pageCache.statuses[pageIndex] == SlotState.preparing) {
                // swap the freshly rendered spare bitmap into the slot
                Bitmap tmp = this.pageCache.buffer;
                // The old slot bitmap becomes the next spare, so no bitmap is allocated per
                // render.
                this.pageCache.buffer = this.pageCache.pages[pageIndex];
                this.pageCache.pages[pageIndex] = tmp;
                this.pageCache.statuses[pageIndex] = SlotState.ready;
                this.pageCache.valid[pageIndex] = true;
            } else {
                this.pageCache.statuses[pageIndex] = state;
            }
        }
        // Marks the task done; a later start returns at the first check.
        cancelled = true;
    }
}
