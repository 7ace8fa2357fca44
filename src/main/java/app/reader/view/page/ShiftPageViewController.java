/*
 * Runs the continuous vertical-scroll reading mode. A ShiftPageListView shows PageData items from
 * a ShiftPageAdapter, and this controller reacts to scroll callbacks, taps and auto-scroll frames
 * to track which chapter fills the screen, save progress, preload neighbouring chapters and send
 * reading statistics. It reaches the reader through ReaderBridge.instance cast to ReadController,
 * using its widget and model host, and hands view work to the reader activity's UI thread through
 * small task objects that receive this controller. initViews creates the list lazily, and almost
 * every method returns early while listView or adapter is still null. The public static flags are
 * shared by all instances and by any code that touches them.
 */
package app.reader.view.page;

import app.reader.piracy.PiratedChapterLoader;

import app.reader.book.util.ReadState;

import app.reader.callback.ReaderBridge;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterCache;
import app.cache.LoadState;
import app.cache.ChapterModelList;
import app.cache.TextModelListDirectory;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;
import app.imageloader.AppUtils2;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.ChapterStatus;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.ReaderPluginInfo;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdShowGuard;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import ad.inside.view.AdCache;
import engine.core.view.model.page.PageViewController;
import app.reader.control.ReadController;
import app.core.reader.main.ui.lastpage.LastPageUtils;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.ReaderStateRunnable;
import app.reader.tail.BookTailView;
import app.reader.tail.ReaderLog;
import app.reader.view.library.ReaderApp;

public class ShiftPageViewController implements AbsListView.OnScrollListener, PageViewController {

    /**
     * While true, onPageUpdate stops right after asking the adapter for the chapter, so the
     * empty-view attach, menu refresh and velocity update are skipped. It is cleared by the
     * constructor and by onLoadingDone.
     */
    public static boolean adLoading;

    /**
     * Set to the page before the current one when preloadNeighbors runs backwards, so that chapter
     * still counts as wanted when the adapter reports it as its current index. -1 means nothing is
     * pending.
     */
    public static int pendingChapterIndex = -1;
    /**
     * While true, showBannerIfEligible returns false at once and leaves the banner controller
     * untouched.
     */
    public static boolean scrollLocked = false;
    /** Set once the scroll view's list, header and footer are attached to its container. */
    public static boolean viewsAttached;
    /** Scroll mode's chapter switch on page turns: the reader is told of the next chapter. */
    public static boolean animationEnabled;
    /** The host cleared the banner ad while the scroll reader was open. */
    public static boolean bannerCleared;
    /**
     * Top of the last visible child, recorded the first time the ad guard branch of onScroll sees
     * it as zero. Later tops are measured against it to tell when almost a full page has scrolled.
     */
    public int firstChildTop;
    /**
     * Found in the container by R.id.scroll_header during initViews. It is not created here.
     */
    public ImageView headerView;
    /**
     * Chapter index last handed to requestPageLoad. A repeated request for the same index returns
     * without building a card.
     */
    public int currentChapterIndex;
    /**
     * Buffer reused for captured ad views. getPageBitmap passes it to captureAdBitmap and stores
     * the result back, so it holds the most recent capture.
     */
    public Bitmap pageBitmap;
    /**
     * Start of the current reading-velocity window. It stays 0 until the first reported chapter
     * switch in onScroll.
     */
    public long readStartTime;
    /**
     * Created in initViews as a TouchOverlayView bound to this controller.
     */
    public View touchOverlay;
    /**
     * Last visible position seen by the ad guard branch of onScroll. A new last position one
     * greater than this counts as a new page entering the screen.
     */
    public int lastVisibleIndex;
    /**
     * Single-thread executor, so queued PagePreloadTask runs execute one at a time in submission
     * order.
     */
    public ExecutorService executor;
    /**
     * A count of zero means the page height has not been measured yet. initViews and scrollPage
     * post tasks to deal with that case instead of scrolling by it.
     */
    public ReadState pageState;
    /**
     * First visible position at the start of the velocity window. Its distance to the current
     * first position is the number of screens turned.
     */
    public int lastScrollPosition;
    public ShiftPageListView listView;
    /**
     * The touch coordinates below are written and read only through the static accessors, by the
     * touch-handling code that holds this controller.
     */
    public float touchDownY;
    public float touchMoveY;
    public float touchStartY;
    /** Where the finger went down across the page (the auto-scroll overlay's tap start). */
    public float touchDownX;
    /**
     * Found in the container by R.id.scroll_footer during initViews.
     */
    public ImageView footerView;
    /**
     * Time of the last bookType match in onScroll. It starts at -1, so the first match always
     * passes the 2-second gap check.
     */
    public long lastCheckTime = -1;

    /**
     * Chapter index computed on the previous onScroll. It starts at -1, so no switch is reported
     * on the very first scroll.
     */
    public int lastReportedPage = -1;
    /**
     * Time of the last chapter-switch report. A new report needs more than 2000 ms since this.
     */
    public long lastReportTime = -1;

    /**
     * Index for which "checkAd" was last sent, so the call is made once per index change and not
     * on every turn or idle state.
     */
    public int lastAdCheckIndex = -1;

    /**
     * Scroll time at which the vscroll statistic was last sent. A new one needs more than 5000 ms
     * since then.
     */
    public long lastAdShowTime = 0;
    public long lastScrollTime = 0;

    /**
     * Context given to the constructor. Its display size sizes the list view in initViews.
     */
    public Context context;
    /**
     * Holds the header and footer views and is looked up in initViews.
     */
    public ViewGroup container;
    /**
     * Source of PageData items and owner of the per-cursor slot states and bitmap cache.
     */
    public ShiftPageAdapter adapter;
    /** Told the page (one-based) the list shows first once the reader is refreshed (ReaderRefreshTask). */
    public app.reader.callback.ReaderLifecycleListener pageListener;

    /**
     * Only stores the arguments and builds the adapter with the given column width and row height;
     * the list view waits for initViews. adLoading is static, so resetting it here drops a loading
     * state left by an earlier controller.
     */
    public ShiftPageViewController(Context ctx, ViewGroup root, int columnWidth, int rowHeight) {
        context = ctx;
        container = root;
        adLoading = false;
        adapter = new ShiftPageAdapter(this);
        adapter.setPageSize(columnWidth, rowHeight);
    }

    /**
     * Returns the reader widget's context, not the one passed to the constructor, and returns null
     * whenever no ReadController or widget is registered.
     */
    public static Context getContext() {
        SurfaceView widget = getWidget();
        if (widget != null) {
            return widget.getContext();
        }
        return null;
    }

    /**
     * The instance in use is the one held by the current widget's view options, not necessarily
     * the last one constructed.
     */
    public static ShiftPageViewController getInstance() {
        ZLAndroidWidget widget = getWidget();
        if (widget != null) {
            return widget.getViewOptions();
        }
        return null;
    }

    /**
     * True only when a widget context exists, ReaderManager.autoSwitchEnabled is set and the
     * manager's scroll mode code equals 3. loadChapterPage depends on this.
     */
    public static boolean isReaderActive() {
        return getContext() != null && ReaderManager.autoSwitchEnabled && ReaderManager.getInstance(getContext()).getScrollModeCode() == 3;
    }

    /**
     * Treats a missing widget or menu controller as inactive.
     */
    public static boolean isMenuActive(ShiftPageViewController controller) {
        ReaderMenuController menuController = controller.getMenuController();
        return menuController != null ? menuController.isActive() : false;
    }

    public static void refreshMenu(ShiftPageViewController controller) {
        ReaderMenuController menuController = controller.getMenuController();
        if (menuController != null) {
            menuController.refresh();
        }
    }

    /**
     * The static accessors below let helper tasks holding this controller read and write its
     * fields. Each setter returns the value it stored so it can be used inside an expression.
     */
    public static ShiftPageAdapter getAdapter(ShiftPageViewController controller) {
        return controller.adapter;
    }

    public static View getTouchOverlay(ShiftPageViewController controller) {
        return controller.touchOverlay;
    }

    public static ShiftPageListView getListView(ShiftPageViewController controller) {
        return controller.listView;
    }

    public static ViewGroup getContainer(ShiftPageViewController controller) {
        return controller.container;
    }

    public static ImageView getFooterView(ShiftPageViewController controller) {
        return controller.footerView;
    }

    public static ImageView getHeaderView(ShiftPageViewController controller) {
        return controller.headerView;
    }

    public static float setTouchStartY(ShiftPageViewController controller, float touchStartY) {
        controller.touchStartY = touchStartY;
        return touchStartY;
    }

    public static float setTouchDownY(ShiftPageViewController controller, float touchDownY) {
        controller.touchDownY = touchDownY;
        return touchDownY;
    }

    public static float setTouchDownX(ShiftPageViewController controller, float touchDownX) {
        controller.touchDownX = touchDownX;
        return touchDownX;
    }

    public static float getTouchDownX(ShiftPageViewController controller) {
        return controller.touchDownX;
    }

    public static float getTouchDownY(ShiftPageViewController controller) {
        return controller.touchDownY;
    }

    public static float setTouchMoveY(ShiftPageViewController controller, float touchMoveY) {
        controller.touchMoveY = touchMoveY;
        return touchMoveY;
    }

    public static float getTouchStartY(ShiftPageViewController controller) {
        return controller.touchStartY;
    }

    public static float getTouchMoveY(ShiftPageViewController controller) {
        return controller.touchMoveY;
    }

    public static ReadState getPageState(ShiftPageViewController controller) {
        return controller.pageState;
    }

    public static ReadState setPageState(ShiftPageViewController controller,
            ReadState pageState) {
        controller.pageState = pageState;
        return pageState;
    }

    /**
     * Builds a pay or login card for a chapter through the reader launcher. currentChapterIndex is
     * updated before the lookups, so an index whose card is missing is not retried until a
     * different index has been requested in between.
     */
    public void requestPageLoad(int chapterIndex) {
        if (currentChapterIndex == chapterIndex) {
            return;
        }
        currentChapterIndex = chapterIndex;
        ReaderViewBridge readerLauncher = ReaderManager.getInstance(context).readerLauncher;
        ChapterModelList currentPageState = ReaderHelper.getCurrentPageState();
        if (readerLauncher != null && currentPageState != null) {
            ReaderCardData cardData = currentPageState.getCardAt(chapterIndex);
            if (cardData == null) {
                return;
            }
            // The card defaults to the not-paid state and becomes not-logged-in only when the
            // chapter's load failed with FAILED_LOGIN_ERROR.
            LoadState loadState = currentPageState.getLoadState(chapterIndex);
            cardData.cardState = ChapterStatus.STATUS_NOT_PAY;
            if (loadState == LoadState.FAILED_LOGIN_ERROR) {
                cardData.cardState = ChapterStatus.STATUS_NOT_LOGIN;
            }
            // The card view is created only when the card found at this position reports the same
            // index, so a card stored under another index produces no view.
            if (chapterIndex == cardData.index) {
                readerLauncher.createCardView(context, cardData);
            }
        }
    }

    /**
     * Ignored unless isReaderActive holds, so every preload path through here does nothing in
     * other reading modes.
     */
    public void loadChapterPage(int index, String chapterId) {
        if (isReaderActive() && adapter != null) {
            adapter.showChapterAt(index, chapterId);
        }
    }

    /**
     * Shows the last-page content when the chapter after the last visible page lies past the directory end.
     */
    public void loadNextChapter() {
        if (adapter == null || listView == null) return;

        // Uses the last visible position, so the chapter checked is the one after the bottom-most
        // page on screen.
        final PageData currentPageItem = adapter.getItem(listView.getLastVisiblePosition());
        if (currentPageItem == null) return;

        int nextIndex = currentPageItem.chapterIndex + 1;
        ChapterModelList readState = ShiftPageAdapter.getChapterController();
        if (readState != null) {
            TextModelListDirectory chapterDirectory = readState.bookDirectory;
            // With 20 chapters and the last visible page in chapter 19, nextIndex is 20, which is
            // at least 20, so the end-of-book path runs. With the page in chapter 18 nothing
            // happens.
            if (chapterDirectory != null && nextIndex >= chapterDirectory.chapters.size()) {
                BannerAdController.getInstance().showAd(3);
                // 最后一页
                if (getWidget() != null) {
                    ReadController controller = (ReadController) ReaderBridge.instance;
                    if (controller != null) {
                        Book book = controller.book;
                        LastPageUtils.loadLastPageData(getContext(), book.getNovelId(), book, readState);
                    }
                }
            }
        }
    }

    /**
     * Picks the neighbouring page to preload from getCurrentPageIndex, one ahead or one behind.
     * Loading happens only while the adapter shows neither content nor its loading view. Every
     * load goes through loadChapterPage with the key built from zeros.
     */
    public void preloadNeighbors(boolean forward) {
        if (adapter == null || listView == null) {
            return;
        }
        int tapIndex;
        if (forward) {
            // Next: preload current + next
            tapIndex = getCurrentPageIndex() + 1;
        } else {
            // Previous: preload current + previous
            tapIndex = getCurrentPageIndex() - 1;
            pendingChapterIndex = tapIndex;
        }
        if (!adapter.contentVisible && !adapter.loadingShown) {
            // Reloads the adapter's current index when it matches either the adapter's current
            // chapter or the page recorded as pending by a backward preload.
            if (adapter.getCurrentIndex() >= 0 &&
                    (adapter.currentChapterIndex == adapter.getCurrentIndex() || pendingChapterIndex == adapter.getCurrentIndex())) {
                loadChapterPage(adapter.getCurrentIndex(), ChapterCache.buildKey(0, 0, 0));
            }

            if (adapter.hasPendingJump()) {
                loadChapterPage(getCurrentPageIndex(), ChapterCache.buildKey(0, 0, 0));
            }

            // When content is visible, the current page and the one after it are both loaded, as
            // long as the next index is inside the directory.
            if (adapter.contentVisible) {
                int firstIndex = getCurrentPageIndex();
                int nextIndex = firstIndex + 1;
                if (isValidPage(nextIndex)) {
                    loadChapterPage(firstIndex, ChapterCache.buildKey(0, 0, 0));
                    loadChapterPage(nextIndex, ChapterCache.buildKey(0, 0, 0));
                }
            }

            // isValidPage rejects out-of-range targets: at chapter 0 going backwards tapIndex is
            // -1 and nothing is loaded.
            if (isValidPage(tapIndex)) {
                loadChapterPage(tapIndex, ChapterCache.buildKey(0, 0, 0));
            }
        }
     }

    /**
     * Each call queues a fresh PagePreloadTask. The executor is rebuilt lazily if it was shut down
     * or terminated, so calls after a shutdown still run.
     */
    public void preloadPages() {
        PagePreloadTask preloadTask = new PagePreloadTask(this);
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(preloadTask);
    }

    /**
     * Negative indices are invalid, and so are indices at or past the directory size. With 10
     * chapters, 9 is valid and 10 is not. With no chapter controller or directory loaded, any
     * non-negative index passes.
     */
    public final boolean isValidPage(int index) {
        if (index < 0) {
            return false;
        }

        ChapterModelList readState = ShiftPageAdapter.getChapterController();
        if (readState != null) {
            TextModelListDirectory chapterDirectory = readState.bookDirectory;
            if (chapterDirectory != null && index >= chapterDirectory.chapters.size()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null when no ReadController is registered or it has no widget. Callers must check before
     * use.
     */
    public static ZLAndroidWidget getWidget() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            ZLAndroidWidget widget = (ZLAndroidWidget) controller.getWidget();
            if (widget != null) {
                return widget;
            }
        }
        return null;
    }

    /**
     * The controller's model host is cast to PageInfo. Null when no ReadController is registered.
     */
    public final PageInfo getPageInfo() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            return (PageInfo) controller.modelHost;
        }
        return null;
    }

    /**
     * Gets the bitmap of the given page
     * @return Bitmap
     */
    public final Bitmap getPageBitmap(final PageData page) {
        // For a page whose status is not Ready, the cached ad view for that page, if any, is
        // captured into pageBitmap and returned when the capture succeeds. Otherwise the bitmap
        // comes from the adapter's cache by cursor when its slot is ready. If the slot is not
        // ready, rendering is requested and null is returned, so the caller gets a bitmap on a
        // later call once the render finishes.
        if (page == null || adapter == null) {
            return null;
        }
        Bitmap bitmap;
        boolean adReady = page.status == PageStatus.Ready;
        if (!adReady) {
            AdCache viewCache = AdCache.getInstance();
            LruCache<PageData, View> cache = viewCache.viewCache;
            View adView = null;
            if (cache != null) {
                adView = cache.get(page);
            }

            CanvasAdController controller = CanvasAdController.getInstance();
            pageBitmap = controller.captureAdBitmap(pageBitmap, adView);
        }

        // A non-Ready page whose capture gave null falls through to the cursor cache below, like a
        // Ready page.
        if (!adReady && pageBitmap != null) {
            bitmap = pageBitmap;
        } else if (adapter.statusMap != null
                && adapter.bitmapCache != null) {
            SlotState state = adapter.statusMap.get(page.cursor);

            if (state == SlotState.ready) {
                bitmap = adapter.bitmapCache.get(page.cursor);
            } else {
                bitmap = null;
                // Null now, with a render queued. drawScrollFrame skips this frame without
                // stopping auto-scroll.
                adapter.renderPage(page);
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Draws one auto-scroll frame from the first two visible pages. Auto-scroll stops when the
     * views are missing or either page is absent or neither Ready nor AD. Missing bitmaps only
     * skip the frame, since getPageBitmap has already queued their rendering.
     */
    public static void drawScrollFrame(final ShiftPageViewController controller, Canvas canvas) {
        if (controller.listView == null
                || controller.adapter == null) { AutoScroller.stopAutoScroll(); return; }

        final PageData first = controller.adapter.getItem(controller.listView.getFirstVisiblePosition());
        final PageData next = controller.adapter.getItem(controller.listView.getFirstVisiblePosition() + 1);
        if (first == null || next == null
                || !(first.status == PageStatus.Ready || first.status == PageStatus.AD)
                || !(next.status == PageStatus.Ready || next.status == PageStatus.AD)) {
            AutoScroller.stopAutoScroll();
            return;
        }
        // The first visible page becomes the adapter's current page on every frame, so progress
        // follows the auto-scroll.
        controller.setCurrentPage(first.chapterIndex, first.textSize);
        Bitmap currentPageBitmap = controller.getPageBitmap(first);
        Bitmap nextPageBitamp = controller.getPageBitmap(next);
        if (currentPageBitmap == null || nextPageBitamp == null) {
            return;
        }

        // AutoScroller is created lazily on the first frame that has both bitmaps.
        if (AutoScroller.instance == null) {
            AutoScroller.instance = new AutoScroller();
        }
        AutoScroller.instance.drawFrame(currentPageBitmap, nextPageBitamp, canvas);
    }

    /**
     * Advances the list by one item for auto-scroll or tap turns. An ad that lands first is
     * skipped with a second advance. The method then records the current page, checks for the end
     * of the book, decides whether auto-scroll can go on, and queues preloading.
     */
    public void turnToNextPage() {
        if (adapter == null || listView == null) {
            return;
        }

        int pageIndex = getCurrentPageIndex();

        // "checkAd" is sent once per index change, shared with onScrollStateChanged through
        // lastAdCheckIndex.
        if (pageIndex != lastAdCheckIndex) {
            lastAdCheckIndex = pageIndex;
            ReaderHelper.callDanmuFunc("checkAd", String.valueOf(pageIndex));
        }

        // Hide the bottom bar while auto scrolling
        PageInfo pageInfo = getPageInfo();
        if (pageInfo != null) {
            if (AutoScroller.autoScrolling) {
                pageInfo.setBottomView(null);
            }
        }

        listView.setSelection(listView.getFirstVisiblePosition() + 1);
        listView.turnPage();

        // Read after the first advance, so it is the item whose AD status decides the extra
        // advance.
        PageData first = adapter.getItem(listView.getFirstVisiblePosition());
        if (first != null) {
            if (first.status == PageStatus.AD) {
                listView.setSelection(listView.getFirstVisiblePosition() + 1);
                listView.turnPage();
            }
        }

        if (first != null) {
            setCurrentPage(first.chapterIndex, first.textSize);
        }

        //load next chapter
        if (listView.getFirstVisiblePosition() + 1 == adapter.getCount() - 1) {
            loadNextChapter();
        }

        // Stop auto scroll when no readable page follows
        if (AutoScroller.autoScrolling) {
            boolean willStop = true;
            if (listView != null && adapter != null) {
                int pIndex = listView.getFirstVisiblePosition() + 1;
                // Auto-scroll continues only when an item exists after the first visible one, the
                // last item is not yet on screen, and that next item is Ready or AD. Otherwise it
                // stops.
                if (pIndex < adapter.getCount() && listView.getLastVisiblePosition() < adapter.getCount() - 1) {
                    PageData item = adapter.getItem(pIndex);
                    if (item != null && (item.status == PageStatus.Ready || item.status == PageStatus.AD)) {
                        willStop = false;
                    }
                }
            }
            if (willStop) {
                AutoScroller.stopAutoScroll();
            }
        }

        preloadPages();
        // The velocity update is delayed 300 ms so it reads the list after the selection change
        // has been laid out.
        listView.postDelayed(new ReadVelocityUpdater(this), 300);
    }

    /**
     * Only renders the item above the first visible one. The selection does not move.
     */
    public void goToPreviousPage() {
        if (listView == null || adapter == null) {
            return;
        }

        if (listView.getFirstVisiblePosition() >= 1) {
            adapter.renderPageAt(listView.getFirstVisiblePosition() - 1);
        }
    }

    /**
     * Synchronized, so concurrent page updates run one after another. Views are created first
     * because the later steps need listView. After the adapter is pointed at the model host's
     * current chapter, the method stops if a jump is pending or an ad is loading. Otherwise the
     * empty-view attach and reader-state update are posted to the UI thread, and the menu is
     * flagged for refresh.
     */
    public synchronized void onPageUpdate(PageTurnCallback callback) {
        initViews();
        showBannerIfEligible();

        if (getWidget() != null) {
            getWidget().refreshCurrentPages();
        }

        if (listView == null || container == null) {
            return;
        }

        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller == null) {
            return;
        }

        PageInfo pageInfo = (PageInfo) controller.modelHost;
        if (pageInfo == null) {
            return;
        }
        adapter.showChapterAt(pageInfo.currentPage.chapterIndex, pageInfo.getChapterKey());
        if (adapter.hasPendingJump() || adLoading) {
            return;
        }

        Activity activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new EmptyViewAttachTask(this));

        if (getWidget() != null) {
            ReaderMenuController overlay = getWidget().getGestureHandler();
            if (overlay != null) {
                overlay.menuRefreshPending = true;
            }
        }

        updateReadVelocity();

        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) {
            fbReader.runOnUiThread(new ReaderStateRunnable(fbReader));
        }
    }

    /**
     * Sends the first visible page's chapter index and text size to the controller as reading
     * progress. Pages without a cursor are not saved.
     */
    public void saveReadingProgress() {
        if (listView == null
                || adapter == null) {
            return;
        }
        final PageData first = adapter.getItem(listView.getFirstVisiblePosition());
        if (first == null || first.cursor == null) {
            return;
        }
        int chapterIndex = first.chapterIndex;
        String sizeOfTextBefore = first.textSize;
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            controller.notifyChapterUpdated(chapterIndex, sizeOfTextBefore);
            ReaderLog.debugWithTag("ShiftPageViewController", "store progress chapterIndex:" + chapterIndex + "sizeOfTextBefore:" + sizeOfTextBefore);
        }
    }

    /**
     * Only forwards to the UI thread. Nothing happens if the app instance or its reader activity
     * is missing.
     */
    public void showPageBitmaps(final Bitmap currentPageBitmap, final Bitmap nextPageBitmap, final boolean down, final PageData position) {
        ReaderApp appInstance = (ReaderApp) ZLibrary.Instance();
        if (appInstance == null) {
            return;
        }
        Activity activity = appInstance.getReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new PageContentUpdater(this, currentPageBitmap, nextPageBitmap, position, down));
    }
    /**
     * The chapter index and text size are copied now, before the 300 ms delay, so scrolling in
     * between does not change what StatusPostRunnable receives.
     */
    public void showPageAtEnd() {
        PageData currentChapterItem = getCurrentPageItem();
        if (currentChapterItem == null) {
            return;
        }
        final int chapterIndex = currentChapterItem.chapterIndex;
        final String textSize = currentChapterItem.textSize;
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) {
            fbReader.postDelayed(new StatusPostRunnable(this, chapterIndex, textSize), 300);
        }
    }

    /**
     * Moves the list to the given position on the UI thread through ScrollToPositionTask. It does
     * nothing before initViews.
     */
    public void showPage(int firstVisibleItem) {
        if (listView != null) {
            ReaderApp mainApp = (ReaderApp) ZLibrary.Instance();
            if (mainApp != null) {
                Activity mainActivity = mainApp.getReader();
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(new ScrollToPositionTask(this, firstVisibleItem));
                }
            }
        }
    }

    /**
     * Synchronized like onPageUpdate. adLoading is cleared right after HidePageViewTask is posted,
     * not when it runs. An early return leaves adLoading as it was.
     */
    public synchronized void onLoadingDone() {
        if (container == null) {
            return;
        }

        Activity mainActivity = ReaderHelper.getFBReader();
        if (mainActivity == null) {
            return;
        }
        mainActivity.runOnUiThread(new HidePageViewTask(this));

        adLoading = false;
    }

    /**
     * Creates the list view and its header and footer on first use.
     */
    public final void initViews() {
        // Returns at once if the list exists, so repeated calls from onPageUpdate are cheap. The
        // list is sized from the constructor context's display, while AutoScroller's static screen
        // size comes from the reader widget's context when that is available.
        if (listView != null) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Context readerContext = ReaderHelper.getWidgetContext();
        if (readerContext != null) {
            DisplayMetrics auto = readerContext.getResources().getDisplayMetrics();
            AutoScroller.screenHeight = auto.heightPixels;
            AutoScroller.screenWidth = auto.widthPixels;
        }

        boolean lowEndDevice = ReaderHelper.isLowEndMode();
        listView = new AdViewRunnable(this, context, height, lowEndDevice, width);
        headerView = (ImageView) container.findViewById(R.id.scroll_header);
        footerView = (ImageView) container.findViewById(R.id.scroll_footer);
        touchOverlay = new TouchOverlayView(this, context);

        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        // Four times the platform scroll friction, so a fling stops after a shorter distance.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 4);
        listView.setSelector(android.R.color.transparent);

        listView.setOnScrollListener(this);
        if (pageState == null) {
            pageState = new ReadState();
        }
        // With no measured height yet, HeightMeasureTask is posted to run after the list's first
        // layout.
        if (pageState.count == 0) {
            listView.post(new HeightMeasureTask(this));
        }
    }

    /**
     * Posts ViewRefreshTask to the reader activity's UI thread. Nothing happens without the app
     * instance or activity.
     */
    public void showLoadingAd() {
        ReaderApp mainApp = (ReaderApp) ZLibrary.Instance();
        if (mainApp != null) {
            Activity mainActivity = mainApp.getReader();
            if (mainActivity != null) {
                mainActivity.runOnUiThread(new ViewRefreshTask(this));
            }
        }
    }

    /**
     * Reports the gesture handler's active state. onScrollPosition uses it to choose between
     * refreshing the menu and dismissing popups.
     */
    public final boolean isTurnEnabled() {
        ZLAndroidWidget widget = getWidget();
        ReaderMenuController overlay = null;
        if (widget != null) {
            overlay = widget.getGestureHandler();
        }
        if (overlay != null) {
            return overlay.isActive();
        }
        return false;
    }

    /**
     * The banner is shown only when a first visible item exists, no canvas ad is on display, the
     * current page's chapter key needs an ad and the legal banner is allowed. showAd gets 0 when
     * shown and 3 otherwise, and the result is returned.
     */
    public boolean showBannerIfEligible() {
        if (listView == null || scrollLocked) {
            return false;
        }

        int firstVisibleItem = listView.getFirstVisiblePosition();
        PageData position = adapter.getItem(firstVisibleItem);

        BannerAdController bannerAdController = BannerAdController.getInstance();
        CanvasAdController instance = CanvasAdController.getInstance();
        int displayCount = instance.getDisplayCount();
        int pageIndex = getCurrentPageIndex();

        boolean shown = position != null && (displayCount <= 0 && ReaderHelper.needShowAd(ReaderHelper.getChapterKey(pageIndex)));
        shown = shown && ReaderHelper.canShowLegalBanner();
        bannerAdController.showAd(shown ? 0 : 3);
        return shown;
    }

    /**
     * Needs a danmu manager. The banner is re-evaluated, then every visible Ready page is passed
     * to preparePageView with its child view.
     */
    public void refreshVisiblePages() {
        if (listView == null || adapter == null) {
            return;
        }

        if (ReaderHelper.getDanmuManager() == null) {
            return;
        }

        showBannerIfEligible();

        int firstVisibleItem = listView.getFirstVisiblePosition();
        int visibleCount = listView.getChildCount();
        for (int i=0; i<visibleCount; i++) {
            PageData position = adapter.getItem(firstVisibleItem + i);
            View v = listView.getChildAt(i);
            if (position != null && position.status == PageStatus.Ready) {
                preparePageView(position, v);
            }
        }
    }

    /**
     * Posts the page view to the adapter only when the view is a group whose second child exists
     * and is visible. A single-child or hidden-overlay page is skipped.
     */
    public void preparePageView(PageData item, View v) {
        if (adapter == null) {
            return;
        }
        boolean loadDanmu = false;
        if (v instanceof ViewGroup) {
            ViewGroup sv = (ViewGroup) v;
            if (sv.getChildCount() >= 2 ) {
                View child = sv.getChildAt(1);
                if (child != null && child.getVisibility() == View.VISIBLE) {
                    loadDanmu = true;
                }
            }
        }
        if (loadDanmu) {
            adapter.postPageView(item, v);
        }
    }

    /**
     * Records a pending jump keyed "chapter:page" before updating the adapter; chapter 5 with page
     * "12" gives "5:12".
     */
    public void updateChapter(int chapterId, String pageId) {
        if (adapter == null) {
            return;
        }
        adapter.jumpToChapter(chapterId + ":" + pageId);
        if (adapter != null) {
            adapter.updateChapterPage(chapterId, pageId);
        }
    }

    public void updateChapterPage(int chapterId, String pageId) {
        if (adapter == null) {
            return;
        }

        adapter.updateChapterPage(chapterId, pageId);
    }

    /**
     * Asks for an update with chapter -1 and the key built from zeros.
     */
    public void reloadCurrentChapter() {
        updateChapterPage(-1, ChapterCache.buildKey(0, 0, 0));
    }

    /**
     * Clears slot states and cached bitmaps together, so no cursor stays marked ready without its
     * bitmap, and drops queued loads before the adapter refreshes its pages.
     */
    public void clearPageCache() {
        ShiftPageAdapter pageAdapter = adapter;
        if (pageAdapter == null) {
            return;
        }
        ConcurrentHashMap<JsonCursor, SlotState> statusMap = pageAdapter.statusMap;
        if (statusMap != null) {
            statusMap.clear();
        }
        ConcurrentHashMap<JsonCursor, Bitmap> bitmapCache = pageAdapter.bitmapCache;
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        pageAdapter.loaderThread.clearQueue();
        adapter.refreshPages();
    }

    /**
     * Gets the chapter index of the page that fills most of the screen
     * @return int
     */
    public int getCurrentPageIndex() {
        if (listView == null || adapter == null) {
            return 0;
        }

        ChapterModelList readState = ReaderHelper.getCurrentPageState();
        if (readState == null) {
            return adapter.currentChapterIndex;
        }

        int firstVisibleItem = listView.getFirstVisiblePosition();
        PageData firstPosition = adapter.getItem(firstVisibleItem);

        PageData nextPosition;
        int count = listView.getChildCount();

        if (count == 2) {
            if (adapter.getCount() < 2) {
                return adapter.currentChapterIndex;
            }
            nextPosition = adapter.getItem(firstVisibleItem + 1);
            if (firstPosition == null || nextPosition == null) {
                return adapter.currentChapterIndex;
            }
            View current = listView.getChildAt(0);
            View next = listView.getChildAt(1);
            final Rect clipEdge = new Rect();
            final Rect bounds2 = new Rect();
            if (current == null && next == null) {
                return adapter.currentChapterIndex;
            } else if (current == null) {
                return nextPosition.chapterIndex;
            } else if (next == null) {
                return firstPosition.chapterIndex;
            }
            current.getLocalVisibleRect(clipEdge);
            next.getLocalVisibleRect(bounds2);
            if (bounds2.bottom > next.getHeight() * 0.5) {
                return nextPosition.chapterIndex;
            } else {
                return firstPosition.chapterIndex;
            }
        } else if (count == 1) {
            if (firstPosition == null) {
                return adapter.currentChapterIndex;
            }
                return firstPosition.chapterIndex;
        }

        return adapter.currentChapterIndex;
    }

    /**
     * Stores the index, and the text size as currentChapterId, on the adapter for later preloads
     * and progress.
     */
    public void setCurrentPage(int chapterIndex, String sizeOfTextBefore) {
        if (adapter == null) {
            return;
        }

        adapter.currentChapterIndex = chapterIndex;
        adapter.currentChapterId = sizeOfTextBefore;
        // a real position was given: it becomes the adapter's only pending jump
        if (!TextUtils.equals(sizeOfTextBefore, ChapterCache.buildKey(0, 0, 0))) {
            adapter.jumpToChapter(adapter.currentChapterIndex + ":" + adapter.currentChapterId);
        }
    }

    /**
     * Classifies a tap by its vertical position. For a height of 2000, a tap at 300 (between 0 and
     * 500) scrolls back, 1500 (above 1400) scrolls forward, and 1000 or exactly 0 counts as a
     * middle tap that saves the position and toggles menu handling.
     */
    public static void onScrollPosition(final ShiftPageViewController controller, float scrollY, int height) {
        if (scrollY > 0 && scrollY < height * 0.25) {
            // Going back with the first item on screen, the previous chapter is preloaded before
            // scrolling.
            if (!controller.isNotFirstPage()) {
                controller.preloadNeighbors(false);
            }
            controller.scrollPage(false);
        } else if (scrollY > height * 0.7) {
            int position = controller.listView.getLastVisiblePosition();
            int adapterCount = controller.adapter.getCount() - 1;
            controller.scrollPage(true);

            // When the last item is already visible, the next chapter is preloaded and
            // loadNextChapter checks for the end of the book.
            if (position >= adapterCount) {
                //最后一页
                controller.preloadNeighbors(true);
                controller.loadNextChapter();

            }
        } else {
            controller.saveCurrentPosition();

            if (controller.isTurnEnabled()) {
                controller.goToNextPage();
            } else {
                FBReader activity = ReaderHelper.getFBReader();
                if (activity != null) {
                    activity.dismissPopups();
                }
            }
        }
    }

    /**
     * Stores the first visible page as the adapter's current position
     */
    public void saveCurrentPosition() {
        // Items whose chapter index is -1 are not stored, so the previous position is kept.
        if (adapter == null || listView == null) {
            return;
        }
        int firstVisibleItem = listView.getFirstVisiblePosition();
        PageData firstPosition = adapter.getItem(firstVisibleItem);

        if (firstPosition == null || firstPosition.chapterIndex == -1) {
            return;
        }
        int chapterIndex = firstPosition.chapterIndex;
        String sizeOfTextBefore = firstPosition.textSize;
        adapter.currentChapterIndex = chapterIndex;
        adapter.currentChapterId = sizeOfTextBefore;
    }

    /**
     * Gets the menu controller of the reader widget
     */
    public final ReaderMenuController getMenuController() {
        // Null when there is no widget or the widget has no gesture handler.
        ZLAndroidWidget widget = getWidget();
        if (widget != null) {
            return widget.getGestureHandler();
        }
        return null;
    }

    /**
     * Refreshes the menu of the reader widget
     */
    public final void goToNextPage() {
        // Called for a middle tap in onScrollPosition while the menu is active.
        ZLAndroidWidget widget = getWidget();
        ReaderMenuController menuController = null;
        if (widget != null) {
            menuController = widget.getGestureHandler();
        }
        if(menuController != null){
            menuController.refresh();
        }
    }

    /**
     * {@link AbsListView.OnScrollListener}
     * @param view {@link AbsListView}
     * @param firstVisibleItem {@code firstVisibleItem} from zero.
     * @param visibleItemCount {@code visibleItemCount}
     * @param totalItemCount {@code totalItemCount}
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        // Runs on every scroll callback. Besides the work below, it sends a statistic at chapter
        // boundaries and runs the ad guard at the end.
        if (ReaderManager.bookType != -1 && adapter != null) {
            if (firstVisibleItem >= 0 && firstVisibleItem < adapter.getCount()) {
                PageData position = adapter.getItem(firstVisibleItem);
                // When the first visible page belongs to ReaderManager.bookType, the touch is
                // cancelled to end the gesture. That chapter is set as current only if at least
                // 2000 ms passed since the previous match, so matches at 0 ms and 1500 ms apply
                // only the first.
                if (position != null && position.chapterIndex == ReaderManager.bookType) {
                    listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    long previousCheckTime = lastCheckTime;
                    lastCheckTime = System.currentTimeMillis();
                    if (System.currentTimeMillis() - previousCheckTime >= 2000) {
                        setCurrentPage(ReaderManager.bookType, ChapterCache.buildKey(0, 0, 0));
                    }
                }
            }
        }

        final int currentPage = getCurrentPageIndex();
        // A switch is reported only when the computed chapter differs from the previous callback's
        // and more than 2 seconds passed since the last report.
        boolean readySwitch = lastReportedPage != -1 && lastReportedPage != currentPage
                && System.currentTimeMillis() - lastReportTime > 2 * 1000;
        if (readySwitch) {
            ReaderHelper.runOnReader(currentPage);
            lastReportTime = System.currentTimeMillis();

            // The first reported switch only opens the velocity window. Later switches measure
            // seconds per screen since then.
            if (readStartTime == 0) {
                readStartTime = System.currentTimeMillis();
                lastScrollPosition = firstVisibleItem;
            } else {
                // 计算阅读时长（秒）
                long readTime = (System.currentTimeMillis() - readStartTime) / 1000;
                // 计算翻屏次数
                long pageTurns = Math.abs(firstVisibleItem - lastScrollPosition);
                // 计算阅读速度（秒/屏）
                if (pageTurns != 0) {
                    // 60 seconds over 12 screens turned gives "5.00". With no screens turned the
                    // window stays open and no velocity is stored.
                    String readVelocity = String.format("%.2f", readTime * 1.0f/ pageTurns);
                    ReaderLog.debugWithTag("ShiftPageViewController",
                            "ShiftPageViewController-calculateReadVelocity: duration=" + readTime + ", pageCount=" + pageTurns
                            + ", velocity=" + readVelocity);
                    readStartTime = System.currentTimeMillis();
                    lastScrollPosition = firstVisibleItem;
                    ReadController controller = (ReadController) ReaderBridge.instance;
                    if (controller != null) {
                        controller.readVelocity = readVelocity;
                    }
                }
            }
            ReaderHelper.showPageDanmu(null);
        }
        lastReportedPage = currentPage;
        this.lastScrollTime = System.currentTimeMillis();

        if (this.adapter != null && this.listView != null) {
            PageData currentPosition = adapter.getItem(listView.getFirstVisiblePosition());
            PageData nextPosition = adapter.getItem(listView.getFirstVisiblePosition() + 1);
            PageData lastPosition = adapter.getItem(listView.getFirstVisiblePosition() - 1);
            // The statistic needs items before, at and after the first visible one. The label is
            // "scrollup" when the previous item is an earlier chapter, and "scrolldown", which
            // overrides it, when the next item is a later chapter.
            if (currentPosition != null && nextPosition != null && lastPosition != null) {
                String scroll = "";
                if (currentPosition.chapterIndex > lastPosition.chapterIndex) {
                    scroll = "scrollup";
                }
                if (currentPosition.chapterIndex < nextPosition.chapterIndex) {
                    scroll = "scrolldown";
                }
                ReadController controller = (ReadController) ReaderBridge.instance;
                if (controller != null) {
                    ReaderApp app = (ReaderApp) ZLibrary.Instance();
                    if (app != null) {
                        Book book = controller.book;
                        if (book != null) {
                            BookInfo info = book.createBookInfo();
                            if (info != null) {
                                long duration = ReaderHelper.getReadTimeSeconds();
                                if (duration > 0) {
                                    ReaderViewBridge listener = ReaderManager.getInstance(controller.appContext).readerLauncher;
                                    if (listener != null) {
                                        //非当前章节
                                        boolean notCurrentChapter = nextPosition.chapterIndex != currentPosition.chapterIndex
                                                || lastPosition.chapterIndex != currentPosition.chapterIndex;
                                        // Sent only at a chapter boundary and when more than 5000
                                        // ms passed since the last send, so steady scrolling
                                        // across one boundary reports once.
                                        if (notCurrentChapter && (this.lastScrollTime - this.lastAdShowTime > 5000)) {
                                            int offset = currentPosition.currentOffset;
                                            // Remaining length of the page from the current
                                            // offset: a 3000-long page at offset 1200 gives 1800.
                                            int hasRead = currentPosition.pageLength - offset;

                                            String cpid = "";
                                            ReaderPluginInfo readerPluginInfo = PiratedChapterLoader.getInstance().chapterExtra;
                                            if (null != readerPluginInfo) {
                                                cpid = readerPluginInfo.subtitle;
                                            }

                                            HashMap data = new HashMap<>();
                                            data.put("bookid", info.bookId);
                                            data.put("cid", "" + currentPosition.chapterIndex);

                                            // The cpid entry is added only when the plugin info
                                            // gives a non-empty subtitle.
                                            if(!TextUtils.isEmpty(cpid)) {
                                                data.put("cpid", cpid);
                                            }
                                            ReaderUtils.sendStat(app.getContext(), "1244",
                                                    "vscroll", scroll, String.valueOf(duration), "novel",
                                                    StringUtils2.concatIntSuffix("", hasRead), data);
                                            this.lastAdShowTime = this.lastScrollTime;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (getPageInfo() != null) {
            BookTailView.getInstance().onPageScroll(getPageInfo().getPageIndex());
        }

        // The ad guard branch below stops the list once a new page has almost fully scrolled in
        // while the guard is enabled and active.
        int lastVisibleOffset = listView.getLastVisiblePosition();
        if (AdShowGuard.guardEnabled && AdShowGuard.guardActive) {
            int visibleCount = listView.getChildCount();
            View lastView = listView.getChildAt(visibleCount - 1);
            if (lastView == null) {
                return;
            }
            // With a 2000 px child, firstChildTop 500 and current top -1400, 500 + 1400 + 120 =
            // 2020 reaches 2000, so the guard fires.
            int height = lastView.getHeight();
            int top = lastView.getTop();
            if (firstChildTop == 0) {
                firstChildTop = top;
            }

            // the last child has scrolled (almost) a full page, or a new page came into view
            if (firstChildTop - top + 120 >= height || lastVisibleOffset == lastVisibleIndex + 1) {
                // A last position below the previous one means scrolling back, and the guard does
                // not fire.
                if (lastVisibleOffset < lastVisibleIndex) {
                    //scroll up
                    return;
                }
                // The touch is cancelled before the list is guarded, so the ongoing fling stops,
                // and then the pre-chapter ad countdown is started through the ad callback.
                listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                AdShowGuard.guardView(listView);
                AdShowGuard.guardActive = true;
                ReaderAdCallback adCallback = ReaderUtils.adCallback;
                if (adCallback != null) {
                    adCallback.onPreChapterAdStartCountdown(null, 3);
                }
            }
            // Not reached on the early returns above, so the stored position is updated only when
            // the guard check runs to the end.
            lastVisibleIndex = lastVisibleOffset;
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            showBannerIfEligible();

            if (listView != null && adapter != null) {
                ReaderViewBridge manager = ReaderHelper.getDanmuManager();
                if (manager != null) {
                    int firstVisibleItem = listView.getFirstVisiblePosition();
                    int visibleCount = listView.getChildCount();
                    boolean hasVisibleAd = false;
                    for (int i=0; i<visibleCount; i++) {
                        PageData position = adapter.getItem(firstVisibleItem + i);
                        View v = listView.getChildAt(i);
                        // An AD item is registered as the current danmu page and its view handed
                        // to the manager, while Ready items go through preparePageView. With no ad
                        // visible, the manager is told the page state changed with code 3.
                        if (position != null && position.status == PageStatus.AD) {
                            hasVisibleAd = true;
                            ReaderHelper.callDanmuFunc("setCurPageId", position.toString());
                            manager.updateAdView(position.toString(), v);
                        } else if (position != null && position.status == PageStatus.Ready) {
                            preparePageView(position, v);
                        }
                    }
                    if (!hasVisibleAd) {
                        manager.onPageStateChanged(null, 3);
                    }
                }
            }
            ReaderHelper.checkBuyState();
            int pageIndex = getCurrentPageIndex();
            if (pageIndex != lastAdCheckIndex) {
                lastAdCheckIndex = pageIndex;
                ReaderHelper.callDanmuFunc("checkAd", String.valueOf(pageIndex));
            }
            saveCurrentPosition();
            updateReadVelocity();
            preloadPages();
            PageInfo pageInfo = getPageInfo();
            if (pageInfo != null) {
                pageInfo.setBottomView(null);
            }
            ReaderHelper.showPageDanmu(null);
            // In low-end mode the snap and the card request below are skipped.
            if (ReaderHelper.isLowEndMode()) {
                return;
            }
            if (listView.getChildCount() == 2) {
                int firstIndex = listView.getFirstVisiblePosition();
                int secondIndex = firstIndex + 1;
                // A target position of 0 means no snap. When it is 1 the first child is measured
                // and the two indices swap roles. Otherwise the second child is measured.
                int idletime = listView.getTargetPosition();

                boolean currentIsPage = isPageViewType(adapter.getItemViewType(firstIndex));
                boolean nextIsPage = isPageViewType(adapter.getItemViewType(secondIndex));
                if ((currentIsPage || nextIsPage) && idletime != 0) {
                    View container = null;
                    Rect currentRect = new Rect();
                    int offset;
                    int position;
                    PageData pageData;
                    boolean showNext;
                    if (idletime == 1) {
                        secondIndex = listView.getFirstVisiblePosition();
                        firstIndex = secondIndex + 1;
                        container = listView.getChildAt(0);
                    } else {
                        container = listView.getChildAt(1);
                    }
                    if (container == null) {
                        return;
                    }
                    container.getLocalVisibleRect(currentRect);
                    // For a 2000 px child with 1500 px visible, 1500 > 600, so the snap covers the
                    // 500 px hidden part over 250 ms toward the page at secondIndex. With 400 px
                    // visible it covers those 400 px over 200 ms toward the page at firstIndex.
                    if (currentRect.height() > container.getHeight() * 0.3) {
                        pageData = adapter.getItem(secondIndex);
                        offset = (int) ((double)(container.getHeight() - currentRect.height()) / container.getHeight() * 1000);
                        position = container.getHeight() - currentRect.height();
                        showNext = idletime != 1;
                    } else {
                        pageData = adapter.getItem(firstIndex);
                        offset = (int) ((double)(currentRect.height())/ container.getHeight() * 1000);
                        position = currentRect.height();
                        showNext = idletime == 1;
                    }
                    animatePageScroll(position, offset, showNext, 0);
                    // The target is reset at once so the same rest position is not snapped again
                    // on the next idle.
                    listView.setTargetPosition(0);
                    if (pageData != null) {
                        setCurrentPage(pageData.chapterIndex, pageData.textSize);
                        requestPageLoad(getCurrentPageIndex());
                    }
                }

            } else {
                requestPageLoad(getCurrentPageIndex());

                ReaderHelper.notifyScrollStateChanged(scrollState);
            }
        }
    }

    /**
     * Item view types 1, 2 and 3 are the ones the snap logic treats as pages.
     */
    public boolean isPageViewType(int type) {
        return type == 1
                || type == 3
                || type == 2;
    }

    /** The list's place to go to once laid out (ListRefreshTask steps it back to the pending chapter's last page). */
    public void setTargetPosition(int position) {
        if (listView != null) {
            listView.setTargetPosition(position);
        }
    }

    /**
     * Asks the widget for the page of the last visible item, with a ControllerCallback bound to
     * this controller receiving the result.
     */
    public void updateReadVelocity() {
        if (adapter != null && listView != null) {
            PageData page = adapter.getItem(listView.getLastVisiblePosition());
            ZLAndroidWidget widget = getWidget();
            if (widget != null) {
                widget.requestPage(page, new ControllerCallback(this));
            }
        }
    }

    /**
     * Bounds-checked against the adapter count, so a stale first position returns null instead of
     * an out-of-range item.
     */
    public PageData getCurrentPageItem() {
        if (adapter != null && listView != null) {
            int firstVisibleItem = listView.getFirstVisiblePosition();
            if (firstVisibleItem >= 0 && firstVisibleItem < adapter.getCount()) {
                PageData position = adapter.getItem(listView.getFirstVisiblePosition());
                return position;
            }
        }
        return null;
    }

    /** The list draws its shown pages again (ReaderRepaintTask, before repaint). */
    public void invalidateView() {
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    /** The pages are laid out again from the adapter's data. */
    public void repaint() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-renders the first visible item. While voice playback runs, the list is also reselected at
     * that item so it is aligned to the top.
     */
    public void resetSelection() {
        if (adapter != null && listView != null) {
            adapter.renderPageAt(listView.getFirstVisiblePosition());
            ReadController controller = (ReadController) ReaderBridge.instance;
            if (controller != null && controller.isVoicePlaying()) {
                listView.setSelection(listView.getFirstVisiblePosition());
            }
        }
    }

    /**
     * Returns the adapter's current chapter index whenever an adapter exists.
     */
    public int getFirstVisibleChapterIndex() {
        if (adapter != null) {
            return adapter.currentChapterIndex;
        }
        int chapterIndex = 0;
        if (listView != null && adapter != null) {
            int firstIndex = listView.getFirstVisiblePosition();
            if (firstIndex >= 0 && firstIndex < adapter.getCount()) {
                PageData position = adapter.getItem(firstIndex);
                if (position != null && position.chapterIndex > 0) {
                    chapterIndex = position.chapterIndex;
                }
            }
        }
        return chapterIndex;
    }

    /**
     * True only when the last item is visible and its bottom edge lies within the list's height,
     * that is, fully shown.
     */
    public boolean isScrolledToBottom(AbsListView view) {
        int lastVisiblePosition = view.getLastVisiblePosition();
        int count = view.getCount();
        if (lastVisiblePosition == count - 1) {
            View lastChild = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
            if (lastChild == null) {
                return false;
            }
            if (view.getHeight() >= lastChild.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while the first visible position is before the adapter's last item.
     */
    public boolean hasNextPage() {
        return listView != null && adapter != null && listView.getFirstVisiblePosition() < adapter.getCount() - 1;
    }

    /**
     * 页面滚动至指定位置
     * @param active true为向下，false向上
     */
    public void animatePageScroll(final int targetDistance, final int mDuration, final boolean active, final int delay) {
        final int mStartPos;
        if (active) {
            mStartPos = targetDistance;
        } else {
            mStartPos = -targetDistance;
        }
        ReaderApp mainApp = (ReaderApp) ZLibrary.Instance();
        if (mainApp != null) {
            FBReader mainActivity = mainApp.getReader();
            if (mainActivity != null) {
                mainActivity.postDelayed(new SmoothScrollTask(this, mStartPos, mDuration, active), delay);
            }
        }
    }

    /**
     * False before initViews as well as at the top of the list.
     */
    public boolean isNotFirstPage() {
        return listView != null && listView.getFirstVisiblePosition() != 0;
    }

    /**
     * Scrolls by the measured page height, or measures it first when it is not known yet
     */
    public void scrollPage(boolean fromBottom) {

        ZLAndroidWidget widget = getWidget();
        final int screenHeight;
        if (widget != null) {
            screenHeight = ZLAndroidWidget.getPageHeight(widget);
        } else {
            screenHeight = 0;
        }
        if (pageState == null) {
            pageState = new ReadState();
        }
        if (pageState.count == 0) {
            // While unmeasured, PageScrollTask is posted with the height and direction so it runs
            // after the list has been laid out.
            listView.post(new PageScrollTask(this, screenHeight, fromBottom));
        } else if (pageState.count != 0) {
            animatePageScroll(pageState.count - (screenHeight << 1), 1000, fromBottom, 300);
            saveCurrentPosition();
        }
    }

}
