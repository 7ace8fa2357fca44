package app.reader.view.page;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.control.ImageDefaults;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.cache.ChapterModelList;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

/**
 * The scroll mode's list of pages (ShiftPageViewController's list view): the pages of the chapters
 * around the one read, each shown as the bitmap drawn for it, with the drawn bitmaps and their slot
 * states, the loading/empty/content states of the list and the place to jump to.
 */
public class ShiftPageAdapter extends BaseAdapter {

    /** Bitmaps drawn and not yet handed to a page (the render tasks count them down). */
    public static final AtomicInteger bitmapCounter = new AtomicInteger();

    public final ShiftPageViewController callback;
    public CopyOnWriteArrayList<PageData> pageInfos = new CopyOnWriteArrayList<>();
    /** "chapterIndex:chapterId" to the position of the chapter's first page. */
    public Map<String, Integer> pageIndexMap = new HashMap<>();
    public ConcurrentHashMap<JsonCursor, SlotState> statusMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<JsonCursor, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    public final Object lock = new Object();
    public final Handler handler = new CountdownHandler(this);
    public final ImageLoaderThread loaderThread = new ImageLoaderThread(this);

    public boolean contentVisible;
    public boolean loadingShown;
    public boolean emptyShown;
    public boolean stopped;
    public boolean locked;
    public View emptyView;
    public int currentChapterIndex = -1;
    public String currentChapterId;
    public PageData currentPage;
    public PageData pendingItem;
    /** The chapter and page ("chapterId:pageId") that the list is to scroll to once loaded. */
    public String pendingJump;
    public int currentPosition;
    public long lastRefreshTime;
    public int pageWidth;
    public int pageHeight;

    public ShiftPageAdapter(ShiftPageViewController callback) {
        this.callback = callback;
    }

    public void setPageSize(int width, int height) {
        if (width != pageWidth || height != pageHeight) {
            pageWidth = width;
            pageHeight = height;
            // pages drawn for another size are drawn again
            bitmapCache.clear();
            statusMap.clear();
        }
    }

    @Override
    public int getCount() {
        return pageInfos.size();
    }

    @Override
    public PageData getItem(int position) {
        return position >= 0 && position < pageInfos.size() ? pageInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout item = convertView instanceof FrameLayout ? (FrameLayout) convertView : null;
        ImageView image;
        if (item == null) {
            item = new FrameLayout(parent.getContext());
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_START);
            item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            image = (ImageView) item.getChildAt(0);
        }
        PageData page = getItem(position);
        image.setImageBitmap(page != null && callback != null ? callback.getPageBitmap(page) : null);
        return item;
    }

    /** The chapter of the page at the list's current position, or -1. */
    public int getCurrentIndex() {
        PageData page = getItem(currentPosition);
        return page != null ? page.chapterIndex : -1;
    }

    public boolean hasPendingJump() {
        return pendingItem != null || pendingJump != null;
    }

    /** Opens a chapter: the list keeps its pages and scrolls to the chapter's first page once it has it. */
    public void showChapterAt(int chapterIndex, String chapterId) {
        currentChapterIndex = chapterIndex;
        currentChapterId = chapterId;
        Integer position = pageIndexMap.get(chapterIndex + ":" + chapterId);
        if (position != null) {
            currentPosition = position;
            currentPage = getItem(position);
        }
        notifyDataSetChanged();
    }

    public void jumpToChapter(String chapterAndPage) {
        pendingJump = chapterAndPage;
    }

    /**
     * Scrolls to the page of a chapter (by its index) when the list holds it; the pending jump is
     * then done.
     */
    public void updateChapterPage(int chapterIndex, String pageId) {
        for (int i = 0; i < pageInfos.size(); i++) {
            PageData page = pageInfos.get(i);
            if (chapterIndex == page.chapterIndex
                    && (pageId == null || pageId.equals(page.pageId))) {
                currentPosition = i;
                currentPage = page;
                pendingJump = null;
                if (callback != null && ShiftPageViewController.getListView(callback) != null) {
                    ShiftPageViewController.getListView(callback).setSelection(i);
                }
                return;
            }
        }
    }

    /** Asks for a page's bitmap to be drawn (once: a page being drawn or drawn is left). */
    public void renderPage(PageData page) {
        if (page == null || page.cursor == null) {
            return;
        }
        SlotState state = statusMap.get(page.cursor);
        if (state == SlotState.preparing || state == SlotState.ready) {
            return;
        }
        statusMap.put(page.cursor, SlotState.preparing);
        if (!loaderThread.isAlive() && !stopped) {
            loaderThread.start();
        }
        loaderThread.enqueue(new StateHolder(this, pageInfos.indexOf(page), null));
    }

    /** The host's ad state of the chapter changed: the chapter's pages are drawn again. */
    public void updateAdState(int chapterIndex) {
        for (PageData page : pageInfos) {
            if (page != null && page.chapterIndex == chapterIndex && page.cursor != null) {
                statusMap.remove(page.cursor);
                renderPage(page);
            }
        }
    }

    public void renderPageAt(int position) {
        renderPage(getItem(position));
    }

    /** Asks for the bitmaps of the pages around the ones shown (null slots are skipped). */
    public void preloadPages(PageData[] pages) {
        for (PageData page : pages) {
            renderPage(page);
        }
    }

    /**
     * Runs a queued draw request on the loader thread: the page at that position is drawn by the
     * paged widget into a bitmap of the page size, kept as ready, and the list is shown again. A
     * page that cannot be drawn goes back to no bitmap, so a later request draws it again.
     */
    public void dispatch(int position, Object result) {
        PageData page = getItem(position);
        ZLAndroidWidget widget = ShiftPageViewController.getWidget();
        if (page == null || page.cursor == null) {
            return;
        }
        if (widget == null || pageWidth <= 0 || pageHeight <= 0) {
            statusMap.remove(page.cursor, SlotState.preparing);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, ImageDefaults.BITMAP_CONFIG);
        if (widget.renderPage(bitmap, page)) {
            bitmapCache.put(page.cursor, bitmap);
            statusMap.put(page.cursor, SlotState.ready);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            statusMap.remove(page.cursor);
            bitmap.recycle();
        }
    }

    /** A position is loaded only when it is on the list and near the one read. */
    public boolean isWithinLoadRange(int position) {
        return position >= 0 && position < pageInfos.size() && Math.abs(position - currentPosition) <= 3;
    }

    /** Hands a page's drawn bitmap to its shown view. */
    public void postPageView(PageData page, View view) {
        if (page == null || view == null) {
            return;
        }
        new PageViewUpdater(this, view, page).run();
    }

    public void refreshPages() {
        refreshPages(false);
    }

    /** Draws the pages again (after a font, theme or size change) and shows them. */
    public void refreshPages(boolean silent) {
        bitmapCache.clear();
        statusMap.clear();
        notifyDataSetChanged();
    }

    public void notifyPagesChanged() {
        notifyDataSetChanged();
    }

    public void release() {
        stopped = true;
        loaderThread.shutdown();
        handler.removeCallbacksAndMessages(null);
        bitmapCache.clear();
        statusMap.clear();
    }

    public boolean isLastInChapter(PageData page) {
        int index = pageInfos.indexOf(page);
        PageData next = getItem(index + 1);
        return index >= 0 && (next == null || next.chapterIndex != page.chapterIndex);
    }

    // ---- accessors of the extracted listeners and tasks ----

    public static ShiftPageViewController getCallback(ShiftPageAdapter adapter) {
        return adapter.callback;
    }

    public static ConcurrentHashMap<JsonCursor, Bitmap> getBitmapCache(ShiftPageAdapter adapter) {
        return adapter.bitmapCache;
    }

    public static void setBitmapCache(ShiftPageAdapter adapter, ConcurrentHashMap<JsonCursor, Bitmap> cache) {
        adapter.bitmapCache = cache;
    }

    public static ConcurrentHashMap<JsonCursor, SlotState> getStatusMap(ShiftPageAdapter adapter) {
        return adapter.statusMap;
    }

    public static ConcurrentHashMap<JsonCursor, SlotState> getPageStatuses(ShiftPageAdapter adapter) {
        return adapter.statusMap;
    }

    public static void setStatusMap(ShiftPageAdapter adapter, ConcurrentHashMap<JsonCursor, SlotState> map) {
        adapter.statusMap = map;
    }

    public static CopyOnWriteArrayList<PageData> getPages(ShiftPageAdapter adapter) {
        return adapter.pageInfos;
    }

    public static void setPages(ShiftPageAdapter adapter, List<PageData> pages) {
        adapter.pageInfos = pages instanceof CopyOnWriteArrayList
                ? (CopyOnWriteArrayList<PageData>) pages : new CopyOnWriteArrayList<>(pages);
    }

    public static Map<String, Integer> getPageIndexMap(ShiftPageAdapter adapter) {
        return adapter.pageIndexMap;
    }

    public static Object getLock(ShiftPageAdapter adapter) {
        return adapter.lock;
    }

    /** Holds the list as it is: a retry is not to reload it again. */
    public static void lock(ShiftPageAdapter adapter) {
        adapter.locked = true;
    }

    public static void setLoadingShown(ShiftPageAdapter adapter, boolean shown) {
        adapter.loadingShown = shown;
    }

    public static void setEmptyShown(ShiftPageAdapter adapter, boolean shown) {
        adapter.emptyShown = shown;
    }

    public static void setContentVisible(ShiftPageAdapter adapter, boolean visible) {
        adapter.contentVisible = visible;
    }

    public static void showEmptyView(ShiftPageAdapter adapter) {
        adapter.emptyShown = true;
        if (adapter.emptyView != null) {
            adapter.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static View getEmptyView(ShiftPageAdapter adapter) {
        return adapter.emptyView;
    }

    /** Drops the error state before a retry: the empty view goes and the list may load again. */
    public static void clearError(ShiftPageAdapter adapter) {
        adapter.emptyShown = false;
        adapter.locked = false;
        if (adapter.emptyView != null) {
            adapter.emptyView.setVisibility(View.GONE);
        }
    }

    /** Before a reload: the pages' bitmaps are drawn again. */
    public static void prepareReload(ShiftPageAdapter adapter) {
        clearError(adapter);
        adapter.bitmapCache.clear();
        adapter.statusMap.clear();
    }

    public static void setLastRefreshTime(ShiftPageAdapter adapter, long time) {
        adapter.lastRefreshTime = time;
    }

    public static int getPageWidth(ShiftPageAdapter adapter) {
        return adapter.pageWidth;
    }

    public static int getPageHeight(ShiftPageAdapter adapter) {
        return adapter.pageHeight;
    }

    public static boolean isLastInChapterStatic(ShiftPageAdapter adapter, PageData page) {
        return adapter.isLastInChapter(page);
    }

    public static int getCurrentChapterIndex(ShiftPageAdapter adapter) {
        return adapter.currentChapterIndex;
    }

    public static String getCurrentChapterId(ShiftPageAdapter adapter) {
        return adapter.currentChapterId;
    }

    public static void setCurrentPage(ShiftPageAdapter adapter, PageData page) {
        adapter.currentPage = page;
        int position = adapter.pageInfos.indexOf(page);
        if (position >= 0) {
            adapter.currentPosition = position;
        }
    }

    /** A list refresh is done: the list shows its pages. */
    public static void finishRefresh(ShiftPageAdapter adapter) {
        adapter.loadingShown = false;
        adapter.contentVisible = true;
        adapter.notifyDataSetChanged();
    }

    public static Handler getHandler(ShiftPageAdapter adapter) {
        return adapter.handler;
    }

    public static int getCurrentPosition(ShiftPageAdapter adapter) {
        return adapter.currentPosition;
    }

    public static void setPendingItem(ShiftPageAdapter adapter, PageData page) {
        adapter.pendingItem = page;
    }

    public static boolean isStopped(ShiftPageAdapter adapter) {
        return adapter.stopped;
    }

    /** The open book's chapter store, null while no book is open. */
    public static ChapterModelList getChapterController() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        PageInfo pageInfo = controller != null ? (PageInfo) controller.modelHost : null;
        return pageInfo != null ? pageInfo.chapterStore : null;
    }
}
