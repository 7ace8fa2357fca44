/*
 * Draws the reader's pages on a SurfaceView and turns touch, size and surface events into page
 * turns, taps and chapter loads. Every entry point first fetches the open reader through
 * ReaderBridge.instance, cast to ReadController, and its modelHost as the current PageInfo; with
 * either missing, most methods return at once. Page bitmaps come from pageCache, and the surface
 * is painted by DrawThread workers that run queued DrawTask objects one frame at a time through
 * drawOnSurface. initWidget must run first (every constructor calls it). surfaceCreated starts the
 * loader and draw threads and surfaceDestroyed stops them, so draw requests made while there is no
 * surface find no thread. Online chapters are fetched through a CatalogLoadManager, and the load
 * callbacks report back into this widget.
 */
package org.geometerplus.zlibrary.ui.android.view;

import reader.playback.PlayState;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import app.reader.callback.ReaderBridge;
import app.reader.ReaderViewBridge;
import app.reader.VolumeInfo;
import ad.inside.view.CanvasAdController;
import app.reader.core.common.menu.AppUtils2;
import app.reader.menu2.ErrorPageView;
import app.reader.menu.LoadingView2;
import app.reader.menu.MenuActionListener;
import app.reader.core.common.menu.ReaderMenuHost;
import app.reader.menu.ReaderMenuPanel;
import app.reader.menu.ViewAnimationHolder;
import app.reader.tail.BookTailView;
import app.reader.tail.ReaderLog;
import app.reader.core.manager.option.AnimationType;
import app.reader.download.DownloadPriority;
import app.browser.kernel.ReaderUtils;
import app.reader.control.ReadController;
import app.reader.view.core.model.PageDirection;
import app.engine.view.SurfaceHolderCallbackHost;
import app.cache.ReadType;
import app.reader.model.DimenHelper;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;
import book.reader.page.view.widget.action.AdPageAction;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.StorageErrorListener;
import app.reader.view.page.VoicePlayTask;
import app.reader.view.page.WidgetDispatchRunnable;
import app.book.sync.CatalogLoadManager;
import app.book.sync.LoadOnlineChapterTask;
import app.cache.task.CacheTask;
import app.reader.stats.tasks.PerformanceTracker;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ChapterStatus;
import app.reader.PayState;
import app.reader.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.menu2.ReaderMarker;
import core.core.reader.sdk.stat.StatEvent;
import core.core.reader.sdk.stat.StatReporter;
import app.reader.control.PlayStateListener;
import app.reader.control.VoicePlayListener;
import app.reader.control.VoiceStateManager;
import app.cache.ChapterInfo3;
import app.core.view.core.view.ChapterPageInfo;
import app.reader.view.page.BuyClickListener;
import app.reader.view.page.PageClickListener;
import app.reader.view.page.PayCheckClickListener;
import app.reader.view.page.ReaderClickListener;
import app.reader.view.page.RefreshClickListener;
import app.reader.view.page.RetryClickListener;
import app.reader.view.page.WidgetClickListener;
import app.provider.util.StringUtils2;
import java.util.concurrent.ExecutorService;
import ad.inside.view.BannerAdController;
import app.bookmark.BookmarkList;
import app.bookmark.BookmarkManager;
import app.bookmark.PageRecord;
import app.cache.ChapterCache;
import app.cache.ChapterInfo;
import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.reader.model.PageData;
import app.reader.model.TextPosition;
import app.reader.view.page.PageLoaderThread;
import app.reader.view.page.ScrollState;
import app.reader.view.page.ShiftPageAdapter;
import android.graphics.PixelFormat;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.PageToast;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.menu.ReaderMenuController;
import app.reader.control.BackgroundTask;
import app.reader.control.PageFooterPainter;
import app.cache.TextModelListDirectory;
import engine.core.view.model.page.PageViewController;
import app.reader.view.page.AdPageCallback;
import engine.core.view.render.surface.draw.PageRegionLocator;
import engine.core.view.widget.host.PageRegion;
import app.book.sync.BookInfoSyncTask;
import app.reader.ReaderFlags;
import app.book.sync.ChapterLoadTask;

import app.reader.control.PageFooterDrawer;
import app.reader.control.ReaderTouchHandler;
import app.reader.view.page.ImageLoadCallback;
import app.reader.view.page.PageCanvas;
import app.reader.view.page.ReadModeCancelListener;
import readerlib.base.core.android.ui.animation.FlipPageAnimation;
import app.reader.view.page.ShiftScrollAnimation;
import app.reader.view.page.PageSlideView;
import app.reader.view.page.ScrollPageAnimation;
import app.reader.view.page.SlidePageDrawer;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import app.reader.tail.DanmuGuideManager;
import org.geometerplus.android.fbreader.FBReader;
import app.navigation.ReaderNavigator;
import app.reader.view.page.PageCompletionTask;
import app.reader.view.page.ResetStateRunnable;
import app.reader.view.page.StorageErrorListener2;
import ad.inside.view.ChapterTailAd;
import app.reader.callback.ReaderComponent;
import app.core.reader.main.ui.lastpage.LastPageUtils;
import android.content.Context;
import android.util.AttributeSet;
import common.util.UserInfoManager;
import app.ad.inner.widget.novel.reader.CursorCloser;
import ad.response.BannerConfig;
import app.reader.control.ImageDefaults;
import reader.core.view.text.layout.PageIndexer;
import app.reader.model.JsonCursor;
import state.core.runtime.reader.params.ProgramParams;
import app.cache.VersionUtils;
import app.reader.control.SizedPageProvider;
import app.reader.menu.CancelCallback;
import app.reader.view.provider.PageProvider;
import app.reader.view.page.PageListener;
import app.reader.view.page.PageTurnLock;
import app.reader.view.page.WidgetRefreshTask;
import app.reader.view.page.WidgetRefreshTask2;
import app.reader.view.page.WidgetReloadTask;
import app.reader.view.page.WidgetResetTask;
import app.reader.view.page.WidgetUpdateTask;
import android.os.Message;
import com.example.novelaarmerge.R;
import java.lang.ref.WeakReference;
import app.reader.menu.PageRemovalTask;
import android.graphics.Rect;
import ad.inside.view.AdShowGuard;
import android.graphics.Color;
import android.os.Build;
import java.util.LinkedList;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import engine.core.model.util.text.ArgbColor;

/**
 * As its own SurfaceHolder.Callback the widget starts and stops its draw threads with the surface.
 * The long-click listener is fed by LongClickRunnable, which onTouchEvent posts, rather than by
 * the platform's own long-press timing.
 */
public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {


    /**
     * Set after the first page-load report in handleOnlineBookClick so that
     * PerformanceTracker.reportPageLoad runs once; initWidget clears it again for a new widget.
     */
    public static boolean sLoadingPending = false;
    public final Paint paint = new Paint();
    /**
     * Page-sized bitmap references that recycle only drops; no drawing code shown here fills them.
     */
    public Bitmap pageBitmap;
    public Bitmap bitmapCache;
    public Bitmap cachedBitmap;
    /**
     * Animation type last applied to the surface. initWidget reads it from the settings, and
     * surfaceChanged compares it with the current setting to catch a switch into or out of scroll
     * mode.
     */
    public AnimationType pageTurnAnimation;
    /**
     * Cached provider returned by getAnimationProvider; it is kept while animationType still
     * matches the configured type.
     */
    public PageAnimation animator;
    /**
     * True from ACTION_DOWN until ACTION_UP; onSizeChanged uses it to lay the page out again when
     * the size changes during a touch.
     */
    public boolean isDrawing = false;
    /**
     * Cleared by scheduleLongPress together with the pending long-press runnable.
     */
    public volatile boolean longPressHandled;
    /**
     * Runs the once-a-second countdown on message 1 (see ClientBridge).
     */
    public Handler handler = new ClientBridge(this);
    public SurfaceHolder surfaceHolder;
    public DrawThread drawThread;
    /**
     * Main draw thread, created in surfaceCreated and stopped in surfaceDestroyed. Its monitor
     * also guards the checks and changes of animation state in turnPage, onDrawRequested and
     * onScrollStarted, so they do not race the frame being drawn.
     */
    public DrawThread animationThread;
    public volatile PostInitRunnable pendingTask;
    /**
     * Set by setLongPressHandled when performLongClick was consumed, and cleared on the next
     * ACTION_DOWN. While it is true, ACTION_UP only closes the menu and does not tap or scroll.
     */
    public volatile boolean isTouchActive = false;
    /**
     * Marks a double tap: set when a second ACTION_DOWN arrives while pendingTap still waits,
     * cleared when the finger moves past the touch slop and at the end of ACTION_UP.
     */
    public volatile boolean initialized = false;
    public LoadingView2 loadingView;
    /**
     * Status overlay for the current page; ErrorPageTask fills it, and its showReload flag makes
     * turns toward empty or failed neighbour chapters stop.
     */
    public ErrorPageView mPageOverlay;
    /**
     * Orientation option value at the last check; surfaceChanged reloads the chapter when the
     * current value differs from a non-null one stored here.
     */
    public String lastOrientation;
    /**
     * Y position last fed to AutoScroller.onTouchDrag, advanced only when the drag was consumed.
     */
    public int lastTouchY;
    /**
     * Surface height from the previous surfaceChanged. It starts at 0, so the first call never
     * drops the ad snapshot.
     */
    public int lastHeight;
    /**
     * True while the message-1 countdown runs: ErrorPageTask sets it through setInitialized when
     * it starts the countdown, cancelDelayedDraw and the end of the countdown clear it.
     */
    public boolean drawing = false;
    /**
     * The LongClickRunnable posted on ACTION_DOWN; scheduleLongPress removes and drops it.
     */
    public volatile LongClickRunnable drawTask;
    public AnimationType animationType;
    public ReaderMenuPanel cloudSyncGuide;
    public ReaderMenuHost layoutListener;
    public ViewAnimationHolder animationHolder;
    public int pendingScroll;
    /**
     * Holds the y coordinate of the last ACTION_DOWN, which onLongClick and PostInitRunnable pass
     * on as the press position.
     */
    public int pageHeight;
    public MenuActionListener menuActionListener;
    /**
     * Created in initWidget and set to null by recycle; most drawing paths check it for null
     * first.
     */
    public PageCache pageCache;
    /**
     * One-shot flag: the first ready page outside auto-scroll gets setRefreshCommand(true), and
     * later pages do not.
     */
    public boolean isFullscreen = true;
    /**
     * Handed to the gesture handler in setGestureHandler. A non-null VolumeInfo reloads the
     * current chapter through loadBookPage.
     */
    public AppUtils2 appUtilsCallback = new AppUtils2() {
        public void onAdUpdated(VolumeInfo info) {
            if (info != null) {
                ZLAndroidWidget.loadBookPage(ZLAndroidWidget.this, info);
            }
        }
    };
    /**
     * Controller of the scroll-mode view, set through setViewOptions; while
     * ShiftPageViewController.isReaderActive() holds, several paths go to it instead of to the
     * page cache.
     */
    public ShiftPageViewController mReaderModel;

    /**
     * Static accessor so helper classes can trigger the host's layout callback; without a host
     * nothing happens.
     */
    public static void notifyLayoutChanged(ZLAndroidWidget widget) {
        ReaderMenuHost listener = widget.layoutListener;
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    /**
     * Stops the countdown. Setting readCount to -1 also keeps ErrorPageTask from restarting it,
     * because that check needs readCount >= 0.
     */
    public static void cancelDelayedDraw(ZLAndroidWidget widget) {
        widget.handler.removeMessages(1);
        ReaderHelper.readCount = -1;
        widget.drawing = false;
    }

    /**
     * Decides what to show after the page state of the current chapter changed: repaint and wait
     * while it is still loading, post an ad page, start online chapter downloads, or mark a ready
     * page as drawn. Most branches also drop pending long presses and taps through
     * scheduleLongPress and clearPendingTask.
     */
    public void handleOnlineBookClick(PageInfo page) {
        ReadController controller = (ReadController) ReaderBridge.instance;
        // Once the controller reports the book started, there is only a redraw and a gesture
        // reset, and no page checks.
        if (controller != null && controller.isBookStarted) {
            this.scheduleBitmapUpdate();
            this.scheduleLongPress();
            this.clearPendingTask();
            return;
        }

        // While the reader model is active, this method never goes on to the page checks. It only
        // asks for a page update when no ShiftPageViewController chapter change is pending.
        if (this.mReaderModel != null) {
            if (ShiftPageViewController.isReaderActive()) {
                if (ShiftPageViewController.pendingChapterIndex == -1) {
                    this.mReaderModel.onPageUpdate(null);
                }
                return;
            }
            // An inactive scroll-mode controller is told loading finished, and the normal page
            // checks follow.
            this.mReaderModel.onLoadingDone();
        }

        if (page != null && page instanceof PageInfo) {
            PageInfo pageInfo = page;
            PageData location = pageInfo.getCurrentPage();
            // Paired with the flag set next, so the first page seen after initWidget is reported
            // once.
            if (!ZLAndroidWidget.sLoadingPending) {
                PerformanceTracker.reportPageLoad(location);
                ZLAndroidWidget.sLoadingPending = true;
            }

            PerformanceTracker.reportReaderStart("canvas", "ready");
            // The chapter store carries the load flags; without it there is nothing to wait for,
            // so the page is only refreshed.
            ChapterModelList state = pageInfo.chapterStore;
            if (state == null) {
                this.scheduleBitmapUpdate();
                this.scheduleLongPress();
                this.clearPendingTask();
                return;
            }

            // While the store loads, scheduleRepaint posts a UI refresh and drawNextFrame queues a
            // RedrawTask, which keeps painting the last valid bitmap or the background until the
            // page is ready.
            if (state.loading) {
                this.scheduleRepaint();
                this.drawNextFrame();
                return;
            }

            // A dirty store whose page is not ready but can be turned forward is also still
            // waiting for content.
            if (state.dirty && page.canTurn(PageDirection.next) && !pageInfo.isReady()) {
                this.scheduleRepaint();
                this.drawNextFrame();
                return;
            }

            // The ad page action runs through WidgetDispatchRunnable on the UI queue instead of
            // inside this call.
            if (state.adRequired) {
                AdPageAction action = new AdPageAction(this);
                this.post(new WidgetDispatchRunnable(this, action));
                this.scheduleLongPress();
                this.clearPendingTask();
                return;
            }

            // A failed store gets a plain bitmap refresh, so the overlay can show the error state.
            if (state.failed) {
                this.scheduleBitmapUpdate();
                this.scheduleLongPress();
                this.clearPendingTask();
                return;
            }

            // The page itself is loading although the store is not, so the same wait as above
            // applies.
            if (pageInfo.isLoading()) {
                this.scheduleRepaint();
                this.drawNextFrame();
                return;
            }

            // Online or reload-needing pages are fetched, but only for books whose read type is
            // not PLAIN_OFFLINE; for those, or when a lookup in the chain below is null, the
            // method returns at the end of this branch without scheduling anything.
            if ((pageInfo.needsReload() || pageInfo.isOnline()) && controller != null) {
                Book book = controller.book;
                if (book != null && book.getReadType() != ReadType.PLAIN_OFFLINE) {
                    this.scheduleBitmapUpdate();
                    this.scheduleLongPress();
                    this.clearPendingTask();
                    ReaderLog.debugWithTag("ReaderStart", "s3-1 tryToLoadCurrentPageChapter");
                    ReadController current = (ReadController) ReaderBridge.instance;
                    if (current != null) {
                        Book currentBook = current.book;
                        if (currentBook != null) {
                            CatalogLoadManager loadManager = ReaderUtils.getVoiceDataCache(this.getContext());
                            if (loadManager != null) {
                                ChapterModelList loadState = pageInfo.chapterStore;
                                int chapterIndex = pageInfo.getChapterIndex();
                                if (loadState != null && !loadState.loading && loadState.hasContent() && chapterIndex >= 0) {
                                    // Number of chapters to fetch, starting at the current one.
                                    // For example, a prefetch option of 3 at chapter 10 in a
                                    // 12-chapter catalog loads chapter 10 at ONLINEIMMEDIATELY and
                                    // level 1 in the foreground, then chapter 11 at ONLINE and
                                    // level 2 in the background, and stops when target 12 reaches
                                    // the count.
                                    int count = current.prefetchNumberOption.getValue();
                                    // only preload several chapters when no author text is available
                                    int preloadAll;
                                    if (!ShiftPageViewController.isReaderActive()) {
                                        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
                                        if (bridge == null || TextUtils.isEmpty(bridge.getAuthor())) {
                                            preloadAll = 1;
                                        } else {
                                            preloadAll = 0;
                                        }
                                    } else {
                                        preloadAll = 0;
                                    }
                                    // A preloadAll of 0 cuts the loop to the current chapter
                                    // alone.
                                    if (preloadAll == 0) {
                                        count = 1;
                                    }
                                    TextModelListDirectory catalog = loadState.bookDirectory;
                                    int chapterCount = catalog != null ? catalog.chapters.size() : 0;
                                    // The loop returns as soon as the target passes the catalog
                                    // end, so an empty or missing catalog (count 0) loads nothing.
                                    for (int offset = 0; offset < count; offset++) {
                                        int target = chapterIndex + offset;
                                        if (target >= chapterCount) {
                                            return;
                                        }
                                        LoadOnlineChapterTask task = new LoadOnlineChapterTask(this.getContext(),
                                                CacheTask.buildKey(currentBook.getNovelId(), target, currentBook.getReadType(), 3),
                                                currentBook, target, 2, loadState,
                                                new StorageErrorListener(this, pageInfo, loadManager));
                                        // Only the first chapter loads in the foreground; the
                                        // prefetched ones run as background work.
                                        boolean background = offset != 0;
                                        String novelId = currentBook.getNovelId();
                                        DownloadPriority priority;
                                        int level;
                                        if (offset == 0) {
                                            priority = DownloadPriority.ONLINEIMMEDIATELY;
                                            level = 1;
                                        } else {
                                            priority = DownloadPriority.ONLINE;
                                            level = 2;
                                        }
                                        loadManager.load(level, novelId, priority, task, background);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when the book is offline, missing, or a lookup failed; in that case no
                // refresh is queued.
                return;
            }

            // A ready page closes the timing of its chapter load and may show or hide the
            // book-tail layout.
            if (pageInfo.isReady()) {
                PerformanceTracker.reportReaderStart("canvas", "ready");
                PerformanceTracker.reportChapterLoaded(pageInfo.getChapterIndex());

                // The tail view is only handled while the canvas ad controller is busy. The thanks
                // page shows on the last page of the last chapter, for example at index 29 in a
                // 30-chapter catalog.
                if (!CanvasAdController.getInstance().isIdle()) {
                    PageData lastPage = pageInfo.getPageCount() > 0 ? pageInfo.getLastPage() : null;
                    BookTailView tailView = BookTailView.getInstance();
                    boolean isLastChapter = pageInfo.getChapterIndex()
                            == ReaderHelper.getCatalogRoot().chapters.size() - 1;
                    if (pageInfo.isLastPage() && isLastChapter) {
                        tailView.scheduleShowThanks(lastPage, true);
                    } else {
                        tailView.scheduleHideLayout();
                    }
                }

                // Auto-scroll keeps the one-shot refresh command for a later page.
                if (!AutoScroller.autoScrolling) {
                    boolean fullscreen = this.isFullscreen;
                    if (fullscreen) {
                        pageInfo.setRefreshCommand(fullscreen);
                        this.isFullscreen = false;
                    }
                }

                this.scheduleRepaint();
                this.scheduleLongPress();
                this.clearPendingTask();

                // If voice playback is blocked, VoicePlayTask is posted 500 ms later with the play
                // manager; outside scroll mode the page is first marked as having shown its ad.
                if (controller != null) {
                    VoicePlayManager voicePlayManager = controller.voicePlayManager;
                    if (voicePlayManager != null && voicePlayManager.getState() == PlayState.BLOCK) {
                        if (!ShiftPageViewController.isReaderActive()) {
                            pageInfo.markAdShown();
                        }
                        // The delay lets the repaint queued just above run before playback is
                        // handled.
                        this.postDelayed(new VoicePlayTask(this, voicePlayManager), 500L);
                    }
                }
                return;
            }
        }

        // Fallback for a null page, and for a ready page info that matched none of the cases
        // above, such as one that is neither loading nor ready.
        this.scheduleRepaint();
        this.scheduleLongPress();
        this.clearPendingTask();
    }


    /**
     * Called by DrawTask.drawOnSurface with the locked surface canvas; the lock is released after
     * it returns.
     */
    private interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    public volatile LongClickRunnable longClickRunnable;
    public Bitmap spareBitmap;
    public volatile PostInitRunnable postInitRunnable;
    public int menuIndex;
    public ShiftPageViewController pageView;
    public PageAnimation pageAnimation;
    public ErrorPageView errorPage;
    public ReaderMarker readerMarker;
    public boolean isPlaying = false;

    // Shows the status view of the current page: login or pay prompt, error page or loading page.
    public void refreshErrorPage() {
        // Nothing is shown without a controller, and only a ChapterPageInfo page gets the task,
        // posted so the view work runs on the UI thread.
        final ReadController controller = (ReadController) ReaderBridge.instance;
        if(controller == null) return;

        PageInfo currentPage = (PageInfo) controller.modelHost;
        if(currentPage != null && currentPage instanceof ChapterPageInfo) {
            final ChapterPageInfo pageInfo = (ChapterPageInfo) currentPage;

            // The page is captured now; the task may run after the controller has moved on.
            post(new ErrorPageTask(controller, pageInfo));
        }
    }

    /**
     * Shows the status view of a chapter page (pay or login prompt, error or loading page) on
     * the UI thread; the page is the one refreshErrorPage captured. Its click listeners reach the
     * widget through it.
     */
    public class ErrorPageTask implements Runnable {
        /**
         * Click listeners built in run() take this task and reach the widget, the controller and
         * the page through these fields.
         */
        public final ZLAndroidWidget widget = ZLAndroidWidget.this;
        public final ReadController controller;
        public final ChapterPageInfo pageInfo;

        public ErrorPageTask(ReadController controller, ChapterPageInfo pageInfo) {
            this.controller = controller;
            this.pageInfo = pageInfo;
        }

        @Override
        public void run() {
            // Without an overlay view there is nothing to update.
            if(ZLAndroidWidget.this.mPageOverlay != null) {
                ErrorPageView errorPageView = ZLAndroidWidget.this.mPageOverlay;
                // The title and content views are sized to the page width so the status text lines
                // up with the page.
                int viewWidth = pageInfo.getViewWidth();
                TextView titleView = errorPageView.titleView;
                if(titleView != null) {
                    titleView.setWidth(viewWidth);
                }
                View contentView = errorPageView.contentView;
                if(contentView != null) {
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.width = viewWidth;
                    errorPageView.contentView.setLayoutParams(layoutParams);
                }
                ChapterModelList models = pageInfo.chapterStore;
                String chapterTitle = null;
                BookInfo emptyBookInfo = null;
                // Pay or login prompt. NOT_LOGIN takes precedence; otherwise an unpaid or locked
                // page counts as NOT_PAY.
                if(models != null && (pageInfo.isNotPaid() || pageInfo.isNotLogin())) {
                    ReaderViewBridge bridge = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).readerLauncher;
                    if(bridge != null) {
                        // PayState.DEFAULT stays only if neither check matches, which cannot
                        // happen inside this branch unless the flags change between calls.
                        PayState payState = PayState.DEFAULT;
                        if(pageInfo.isNotLogin()) payState = PayState.NOT_LOGIN;
                        else if(pageInfo.isNotPaid() || pageInfo.isLocked()) payState = PayState.NOT_PAY;

                        // The listener gets BookInfo from the book, or null when no book is open.
                        Book book = controller.book;
                        BookInfo bookInfo = book != null ? book.createBookInfo() : emptyBookInfo;

                        ReaderCardData cardData = controller.getCardData();
                        View.OnClickListener refreshClickListener = bridge.createPayClickListener(ZLAndroidWidget.this.getContext(), payState, bookInfo, cardData);
                        new PayCheckClickListener(this, refreshClickListener, payState);

                        // The navigator panel is given the card for the current page index (or the
                        // store's current card when that index has none) with a not-logged-in
                        // state, refreshed, and asked to show it.
                        if(payState == PayState.NOT_LOGIN) {
                            ReaderLog.debugWithTag("ZLAndroidWidget", "showFailedRetryView():type = NOT_LOGIN");
                            if(ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this) != null) {
                                // The card is looked up by the controller's page index, not by the
                                // chapter index.
                                ReaderCardData cardData1 = models.getCardAt(controller.getCurrentPageIndex());
                                if(cardData1 == null) cardData1 = models.currentCard;

                                cardData1.cardState = ChapterStatus.STATUS_NOT_LOGIN;
                                ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).cardData = cardData1;
                                "defaultDark".equals(controller.getThemeKey());
                                ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).refresh();

                                // A true result ends the task at once; otherwise the NOT_PAY check
                                // below is skipped because the state is NOT_LOGIN, and the branch
                                // returns.
                                boolean started = ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).showSource(cardData1);

                                if(started) return;
                            }
                        }
                        // Same navigator flow for unpaid pages, with the page's pay state reset
                        // first.
                        if(payState == PayState.NOT_PAY) {
                            ReaderLog.debugWithTag("ZLAndroidWidget", "showFailedRetryView():type = NOT_PAY");
                            // Resetting the pay state before showing the prompt keeps the page
                            // from reporting the same state again.
                            pageInfo.resetPayState();
                            if(ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this) != null) {
                                ReaderCardData cardData1 = models.getCardAt(controller.getCurrentPageIndex());
                                if(cardData1 == null) cardData1 = models.currentCard;

                                cardData1.cardState = ChapterStatus.STATUS_NOT_PAY;
                                ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).cardData = cardData1;
                                "defaultDark".equals(controller.getThemeKey());
                                ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).refresh();

                                boolean started = ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).showSource(cardData1);

                                if(started) return;
                            }
                        }
                        // Once the bridge exists, the pay or login branch ends here whatever
                        // showSource returned, so none of the retry or loading views below is
                        // shown for such a page.
                        return;
                    }
                }
                // Locked pages that are neither unpaid nor logged out reach this path and get the
                // same NOT_PAY prompt.
                if(models != null && pageInfo.isLocked()) {
                    ReaderViewBridge bridge = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).readerLauncher;

                    Book book = controller.book;
                    BookInfo bookInfo = book != null ? book.createBookInfo() : emptyBookInfo;

                    ReaderCardData cardData = controller.getCardData();
                    // Without a bridge the listener is null, and the prompt is still set up
                    // through the navigator.
                    View.OnClickListener refreshClickListener = bridge != null ? bridge.createPayClickListener(ZLAndroidWidget.this.getContext(), PayState.NOT_PAY, bookInfo, cardData) : null;
                    new PageClickListener(this, refreshClickListener);

                    if("defaultDark".equals(controller.getThemeKey())) {
                        String darkModeText = pageInfo.darkModeText;
                    }

                    // The navigator receives the card with STATUS_NOT_PAY; the branch returns
                    // whether or not showSource started.
                    if(ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this) != null) {
                        pageInfo.resetPayState();
                        ReaderCardData cardData1 = models.getCardAt(controller.getCurrentPageIndex());
                        if(cardData1 == null) cardData1 = models.currentCard;

                        cardData1.cardState = ChapterStatus.STATUS_NOT_PAY;
                        ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).cardData = cardData1;

                        "defaultDark".equals(controller.getThemeKey());
                        ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).refresh();

                        boolean started = ZLAndroidWidget.getPageNavigator(ZLAndroidWidget.this).showSource(cardData1);

                        if(started) return;
                    }
                    // Locked pages never fall through to the reload, retry or loading views.
                    return;
                }
                // End of chapter content: a reload view at the page's offsets whose click goes
                // through ReaderClickListener.
                if(models != null && models.hasChapterEnd) {
                    ZLAndroidWidget.this.mPageOverlay.showReloadPage(pageInfo.offsetX, pageInfo.offsetY, new ReaderClickListener(this));
                    return;
                }
                // End of page content: the same reload view, wired to WidgetClickListener instead.
                if(models != null && models.hasPageEnd) {
                    ZLAndroidWidget.this.mPageOverlay.showReloadPage(pageInfo.offsetX, pageInfo.offsetY, new WidgetClickListener(this));
                    return;
                }
                // A page that is not loaded and has no filtered chapter title shows the retry and
                // chapter-error views, but only when it has a load error; otherwise nothing is
                // shown here.
                if(!pageInfo.isLoaded() && pageInfo.pageStatus() != PageStatus.CHAPTER_TITLE_HAS_FILTER) {
                    if(pageInfo.hasLoadError()) {
                        // The chapter title is only read when the index lies inside the catalog,
                        // for example index 5 in a 12-chapter list; otherwise it stays null.
                        int chapterIndex = pageInfo.getChapterIndex();
                        ChapterModelList chapterTail = pageInfo.chapterStore;
                        if(chapterTail != null) {
                            TextModelListDirectory chapterList = chapterTail.bookDirectory;
                            if(chapterList != null && chapterIndex >= 0 && chapterIndex < chapterList.chapters.size()) {
                                ChapterInfo3 chapterItem = chapterList.getChapter(chapterIndex);
                                if(chapterItem != null) {
                                    chapterTitle = chapterItem.chapterName;
                                }
                            }
                        }
                        // The retry button and the chapter error are placed at separate page
                        // coordinates, and the buy listener receives the chapter index and title.
                        ErrorPageView errorView = ZLAndroidWidget.this.mPageOverlay;
                        int buttonLeft = pageInfo.buttonLeft;
                        int buttonTop = pageInfo.buttonTop;
                        RetryClickListener retryListener = new RetryClickListener(this);
                        int contentLeft = pageInfo.contentLeft;
                        int contentTop = pageInfo.contentTop;
                        BuyClickListener buyListener = new BuyClickListener(this, chapterIndex, chapterTitle);
                        // Shown before the title view is hidden and the layout updated, so
                        // updateLayout sees the final set of views.
                        errorView.showRetryButton(buttonLeft, buttonTop, retryListener);
                        errorView.showChapterError(chapterIndex, chapterTitle, contentLeft, contentTop, buyListener);
                        StatReporter statReporter = errorView.statReporter;
                        if(statReporter != null) {
                            statReporter.report(StatEvent.EVENT_SHOW_ERROR_PAGE);
                        }
                        TextView errorTitleView = errorView.titleView;
                        if(errorTitleView != null) {
                            errorTitleView.setVisibility(View.GONE);
                            // Clearing retryShown lets the next loading page report its loading
                            // statistic again.
                            errorView.retryShown = false;
                        }
                        errorView.updateLayout();
                        errorView.rootView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Loaded (or title-filtered) pages show the loading view; the loading
                    // statistic is sent only while no retry view is marked as shown.
                    if(!ZLAndroidWidget.this.mPageOverlay.retryShown) {
                        ReaderUtils.sendNovelStat("", "show", "reader_loading", "reader_loading_page", "");
                    }
                    // Starts the message-1 countdown 1 s later unless it is already running, and
                    // only while readCount has not run out (>= 0). ClientBridge refreshes the view
                    // each second and rebuilds the page at zero.
                    if(!ZLAndroidWidget.accessDrawing(ZLAndroidWidget.this) && ReaderHelper.readCount >= 0) {
                        ZLAndroidWidget.getHandler(ZLAndroidWidget.this).removeMessages(1);
                        ZLAndroidWidget.getHandler(ZLAndroidWidget.this).sendEmptyMessageDelayed(1, 1000L);
                        ZLAndroidWidget.setInitialized(ZLAndroidWidget.this, true);
                    }
                    ErrorPageView errorView = ZLAndroidWidget.this.mPageOverlay;
                    // The error page gets no text here, only the page offsets and a refresh
                    // listener.
                    errorView.showErrorPage(null, pageInfo.offsetX, pageInfo.offsetY, new RefreshClickListener(this));
                    int sourceType = ReaderHelper.sourceType;
                    // Source types 2 and 3 also notify the host and may stop voice reading on this
                    // chapter.
                    if(sourceType == 2 || sourceType == 3) {
                        ReaderViewBridge bridge = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).readerLauncher;
                        if(bridge != null) {
                            bridge.invokeHost("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                        }
                        // Voice handling is skipped while the scroll-mode views are attached.
                        if(!ShiftPageViewController.viewsAttached) {
                            StringUtils2.newBuilder("--- find sold out page index = ").append(controller.getCurrentPageIndex()).toString();
                            // Reset before the check, so the voice state starts from its reset
                            // values for this page.
                            VoiceStateManager.reset();
                            // Only voice reading positioned on this page index is redirected.
                            if(ReaderHelper.isVoicePlaying()) {
                                int chapterVolume = controller.getCurrentPageIndex();
                                VoiceStateManager voiceState = VoiceStateManager.instance;
                                // The current index is cleared first so the same page is not
                                // handled twice.
                                if(chapterVolume == voiceState.currentIndex) {
                                    voiceState.currentIndex = -1;
                                    PlayStateListener currentController = controller.voiceController;
                                    if(currentController != null) {
                                        if(!voiceState.paused) {
                                            // Elapsed play time in whole seconds, for example 10 s
                                            // after playStartTime; with no start time it is 0. The
                                            // notice text and this duration go to the voice
                                            // controller only when playback is not paused.
                                            long dealSenconds = VoicePlayManager.playStartTime != 0 ? (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000 : 0;
                                            ((VoicePlayListener) currentController).onPlayStateChanged(",因部分内容不符合国家相关法律法规要求，本章已下架，即将为您朗读下一章未下架内容", dealSenconds);
                                        }
                                        // The voice chapter index and controller are cleared
                                        // whether or not playback was paused.
                                        ReadController readController = controller;
                                        readController.voiceChapterIndex = -1;
                                        readController.voiceController = null;
                                        readController.voiceChapterIndex = -1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scroll-sized bitmap reference that recycle drops.
     */
    public Bitmap scrollBitmap;
    /**
     * Menu controller set through setGestureHandler; taps, long presses and page clicks check its
     * state before acting.
     */
    public ReaderMenuController controller;

    /**
     * Set on a DrawTask before it is queued: with SingleTop, DrawThread.enqueue clears the waiting
     * tasks first, so the new task replaces them; Normal appends.
     */
    private enum LaunchMode {
        Normal,
        SingleTop
    }

    /**
     * Releases the page cache and the scroll-mode resources and drops the bitmap references. It
     * does not stop animationThread or syncThread.
     */
    public void recycle() {
        PageCache cache = pageCache;
        if (cache != null) {
            // The released flag makes the loader shutdown happen once, even if recycle runs again
            // before the cache is replaced.
            if (!cache.released) {
                PageLoaderThread loaderThread = cache.loader;
                if (loaderThread != null) {
                    loaderThread.shutdown();
                    cache.loader.interrupt();
                    cache.loader = null;
                }
                cache.released = true;
            }
            pageCache.recycle();
            pageCache = null;
        }

        // The scroll-mode adapter is released and its executor shut down and cleared, so later
        // work cannot be submitted to it.
        ShiftPageViewController preloader = this.mReaderModel;
        if (preloader != null) {
            ShiftPageAdapter adapter = preloader.adapter;
            if (adapter != null) {
                adapter.release();
            }
            ExecutorService executor = preloader.executor;
            if (executor != null) {
                executor.shutdown();
                preloader.executor = null;
            }
        }
        // Only the references are dropped; Bitmap.recycle is not called on them.
        if (pageBitmap != null) {
            pageBitmap = null;
        }
        if (bitmapCache != null) {
            bitmapCache = null;
        }
        if (scrollBitmap != null) {
            scrollBitmap = null;
        }
        // The animation's cached frame is dropped as well, through the provider
        // getAnimationProvider returns now.
        PageAnimation animation = getAnimationProvider();
        if (animation != null && animation.cachedFrame != null) {
            animation.cachedFrame = null;
        }
    }

    /**
     * True only while a loading view exists and reports itself as showing.
     */
    public boolean isLoadingVisible() {
        return loadingView != null && loadingView.showing;
    }

    /**
     * Lays out the page for the given request on a canvas over {@code bitmap}.
     *
     * @return {@code false} if there is no bitmap, controller, text view or page to show
     */
    public boolean renderPage(Bitmap bitmap, PageData request) {
        if (bitmap == null) {
            return false;
        }
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController == null) {
            return false;
        }
        PageInfo bookTextView = (PageInfo) readController.modelHost;
        if (bookTextView == null) {
            return false;
        }
        // The canvas uses the orientation-normalised size from getWidth2 and getHeight2, and the
        // scrollbar width only when the page shows a scrollbar.
        PageCanvas ctx = new PageCanvas(
                new Canvas(bitmap),
                getWidth2(),
                getHeight2(),
                bookTextView.isScrollbarShown() ? getVerticalScrollbarWidth() : 0,
                getWidth2(),
                getHeight2(),
                0,
                0,
                getContext()
        );

        ChapterInfo r = bookTextView.computeChapterInfo(ctx, request);
        // When layout gives no chapter info but the legal banner may show, a placeholder with
        // chapter index -1 and key 0:0:0 stands in, so the method still returns true.
        if (r == null && ReaderHelper.canShowLegalBanner()) {
            r = new ChapterInfo(null, -1, ChapterCache.buildKey(0, 0, 0));
        }
        if (r == null) {
            return false;
        }

        // Look the page up among the stored bookmark records; the result is true either way.
        JsonCursor start = r.start;
        // The bookmark lookup only runs when the page has a start cursor and the page info has a
        // chapter store.
        if (start != null && bookTextView instanceof PageInfo && readController instanceof ReadController) {
            ChapterModelList chapterStore = bookTextView.chapterStore;
            if (chapterStore != null) {
                int paragraphIndex = start.getParagraphIndex();
                int offset = r.start.getOffset();
                int chapterIndex = chapterStore.findChapterIndex(r.chapterIndex);
                String text = r.title;
                int endParagraphIndex = r.end.getParagraphIndex();
                JsonCursor end = r.end;
                // End position key in the "paragraph:element:char" form compareKeys reads; for
                // example, an end at paragraph 12, element 3, char 0 gives "12:3:0".
                String positionKey = endParagraphIndex + ":" + end.elementIndex + ":" + end.charOffset;
                BookmarkManager bookmarkManager = getBookmarkManager(readController);
                if (bookmarkManager != null) {
                    BookmarkList bookmarkList = bookmarkManager.getBookmarks();
                    if (bookmarkList != null) {
                        // A record matches when its count equals the store's chapter index and its
                        // tag falls between the page title key and the end key (see isKeyInRange).
                        int size = bookmarkList.items.size();
                        for (int i = 0; i < size; i++) {
                            PageRecord record = bookmarkList.get(i);
                            if (record != null) {
                                int recordChapterIndex = record.count;
                                String recordKey = record.getTag();
                                // The title is passed as the range start; it only works as a key
                                // if it has the same "a:b:c" form.
                                if (recordChapterIndex == chapterIndex
                                        && isKeyInRange(text, positionKey, recordKey)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Animated page turn toward a direction, from a touch point or from a key (touchX null). It
     * first moves the model through tryScrollDirection and then drives the animation on
     * animationThread.
     */
    @Override
    public void turnPage(
            PageDirection direction,
            Integer touchX,
            Integer touchY,
            AnimationType animationType,
            int speed
    ) {
        // The catalog cache must exist; it supplies the chapter store for the neighbour checks
        // below.
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return;
        }
        // tryScrollDirection drops waiting gestures and moves the model; when it fails it has
        // already shown a toast or repainted, so the turn stops here.
        if (!tryScrollDirection(direction)) {
            return;
        }
        // While the reload page shows, a turn toward a neighbour page that is EMPTY or failed with a network
        // data error stops the animation rather than starting a turn.
        if (mPageOverlay.showReload) {
            ReadController rc = (ReadController) ReaderBridge.instance;
            if (rc != null) {
                ChapterModelList chapterStore = pageInfo.chapterStore;
                if (direction == PageDirection.next) {
                    // Neighbour chapters are looked up by the controller's page index plus or
                    // minus one.
                    LoadState state = chapterStore.getLoadState(rc.getCurrentPageIndex() + 1);
                    if (state == LoadState.EMPTY || state == LoadState.FAILED_NETWORK_DATA_ERROR) {
                        stopAnimation();
                        return;
                    }
                } else if (direction == PageDirection.previous) {
                    LoadState state = chapterStore.getLoadState(rc.getCurrentPageIndex() - 1);
                    if (state == LoadState.EMPTY || state == LoadState.FAILED_NETWORK_DATA_ERROR) {
                        stopAnimation();
                        return;
                    }
                }
            }
        }

        // Without an animation provider or draw thread the turn only happens for voice reading, in
        // the branch after this block.
        PageAnimation animation = getAnimationProvider();
        if (animation != null && animationThread != null) {

            // The final argument (3) differs from the 2 onDrawRequested passes; its meaning lies
            // in PageAnimation.
            animation.prepareScroll(direction, direction == PageDirection.next, 3);

            // Under the draw thread's lock: repeating a turn in the same direction while a scroll
            // still runs needs the page beyond the target (more_next or more_previous) cached;
            // otherwise the target page must be ready. If it is not, the turn is silently dropped.
            if (pageCache != null) {
                synchronized (animationThread) {
                    if (animation.isScrolling()) {
                        PageDirection originalDir = animation.getDirection();
                        if (originalDir == direction) {
                            if (direction == PageDirection.next && !pageCache.isReady(PageDirection.more_next)) {
                                return;
                            }
                            if (direction == PageDirection.previous && !pageCache.isReady(PageDirection.more_previous)) {
                                return;
                            }
                        }
                    } else if (!pageCache.isReady(direction)) {
                        return;
                    }
                }
            }

            // A scroll still running is cut short before the new turn starts.
            synchronized (animationThread) {
                if (animation.isScrolling() && animationThread != null) {
                    PageDirection originalDir = animation.getDirection();
                    // Read before stopScrolling, so it still holds the state of the interrupted
                    // scroll.
                    ScrollState originalState = animation.scrollState;
                    animation.stopScrolling();
                    DrawTask currentTask = animationThread.currentTask;
                    // An unfinished draw task is marked finished here so the draw thread does not
                    // commit the same turn a second time.
                    if (currentTask != null && !currentTask.finished) {
                        currentTask.finished = true;
                        // With the old scroll state at ordinal 2 the interrupted turn is
                        // committed: pages shift, the page info takes the old direction, and the
                        // current pages refresh. Any other state only resets the canvas ad.
                        if (originalState.ordinal() != 2) {
                            CanvasAdController.getInstance().resetAd(false);
                        } else {
                            if (pageCache != null) {
                                pageCache.shiftPages(originalDir == PageDirection.next);
                                pageInfo.setPageDirection(originalDir);
                                refreshCurrentPages();
                            }
                        }
                        // If committing left the current or next page blank, there is only a
                        // repaint and the new turn is dropped.
                        if (checkBlankNeighbours()) {
                            repaint();
                            return;
                        }
                    }

                    // The new turn is posted as a TurnPageTask so it starts after this message,
                    // with the scroll already stopped; a page that cannot turn gets the first-page
                    // or last-page toast instead.
                    if (pageInfo.canTurn(direction)) {
                        post(new TurnPageTask(direction, touchX, touchY, animationType, speed));
                    } else {
                        showPageToast(direction);
                        repaint();
                    }
                    return;
                }
            }

            // Key turns (touchX null) and touches at or right of two thirds of the width count as
            // head-only; for a width of 1080 that is x >= 720.
            boolean shouldOnlyAnimateHead = touchX == null || touchX >= getWidth2() * 2 / 3;
            // The result picks the drawing height: 0 leaves room for the banner, and 1 shows the
            // banner ad once the scroll has begun.
            int adSwitchResult = BannerAdController.getInstance().canNavigateToAd(PageDirection.current, shouldOnlyAnimateHead);

            int bottom = getHeight();

            // For example, a 1920 px view with a 150 px banner animates in 1770 px.
            if (adSwitchResult == 0) {
                bottom -= ReaderHelper.getBannerHeight();
            }

            // configure runs before beginScroll so the scroll uses the new type and size.
            animation.configure(animationType, getWidth(), bottom, 0);
            animation.beginScroll(direction, touchX, touchY, speed);

            if (adSwitchResult == 1) {
                BannerAdController.getInstance().showAd(3);
            }

            // Any book-tail layout is hidden when a turn starts.
            BookTailView.getInstance().scheduleHideLayout();

            // An active scroll gets a SingleTop RepeatDrawTask, which replaces queued draws, and
            // the page beyond the target is prefetched so a quick second turn finds it.
            if (animation.scrollState.active && animationThread != null) {
                DrawTask task = new RepeatDrawTask(animationThread, surfaceHolder);
                task.launchMode = LaunchMode.SingleTop;
                animationThread.enqueue(task);
                if (pageCache != null) {
                    if (direction == PageDirection.next) {
                        pageCache.prefetch(PageDirection.more_next);
                    }
                    if (direction == PageDirection.previous) {
                        pageCache.prefetch(PageDirection.more_previous);
                    }
                }
            }
            return;
        }

        // Fallback without animation: during voice reading the page is turned at once by shifting
        // the cache, setting the direction and refreshing, and handleOnlineBookClick then checks
        // the new page's state.
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController != null && readController.isVoiceInProgress()) {
            PageInfo chapterView = (PageInfo) readController.modelHost;
            if (pageCache != null && chapterView != null) {
                pageCache.shiftPages(true);
                chapterView.setPageDirection(PageDirection.next);
                refreshCurrentPages();
                handleOnlineBookClick(chapterView);
            }
        }
    }

    /**
     * Reopens the current book from its last page data, closing any open menu first.
     */
    public void reopenCurrentBook() {
        ReaderMenuController myController = this.controller;
        if (myController != null) {
            hideMenu();
        }
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController == null) {
            return;
        }
        PageInfo pageInfo = (PageInfo) readController.modelHost;
        // Needs an open book, a page info and its chapter store, because the reload writes into
        // that store.
        if (readController.book == null || pageInfo == null || pageInfo.chapterStore == null) {
            return;
        }
        // The bitmap refresh and the gesture reset are queued before the store is touched.
        scheduleBitmapUpdate();
        scheduleLongPress();
        // The store's dirty flag is cleared before reset(), and the book is downloaded again into
        // the same chapter store after the view is invalidated.
        pageInfo.chapterStore.dirty = false;
        reset();
        repaint();
        LastPageUtils.loadLastPageData(getContext(), readController.book.getNovelId(), readController.book, pageInfo.chapterStore);
    }

    
    /**
     * Overload for any page view controller: it loads the last page data directly or syncs the
     * catalog first. Every missing piece (cache manager, controller, book, store, catalog) ends it
     * without action.
     */
    public final void handleOnlineBookClick(PageViewController provider){        
        CatalogLoadManager cacheMgr = ReaderUtils.getVoiceDataCache(getContext());
        if (cacheMgr == null) {
            return;
        }
        
        // Only PageInfo providers are handled; scroll-mode views are ignored.
        ReadController impl = (ReadController) ReaderBridge.instance;
        if(provider != null && provider instanceof PageInfo && impl != null){
            Book book = impl.book;
            if(book == null){
                return;
            }
            PageInfo p = (PageInfo)provider;
            ChapterModelList reader = p.chapterStore;
            if(reader == null){
                return;
            }
            TextModelListDirectory list = reader.bookDirectory;
            if(list == null){
                return;
            }            
            // When the catalog needs no sync, the chapter is loaded directly; otherwise the sync
            // goes through the cache manager, and the callback updates this widget.
            if(!list.needsSync){
                LastPageUtils.loadLastPageData(getContext(),book.getNovelId(), book, reader);
            }else {
                // The book-info sync runs with DownloadPriority.ONLINE_REMAIN at level 1 in the
                // foreground; AdPageCallback gets this widget, the page, the book and the store to
                // continue once the sync completes.
                String cachekey = CacheTask.buildFileKey(book.getNovelId(), book.getReadType(), 6, true);

                BookInfoSyncTask task = new BookInfoSyncTask(getContext(), cachekey, book, reader, new AdPageCallback(this, p, book, reader));
                cacheMgr.load(1, book.getNovelId(), DownloadPriority.ONLINE_REMAIN, task, false);
            }
        }
    }
    
    /**
     * Draws the page footer into the cached bitmap and copies it onto the canvas of the given params.
     */
    public final void drawPageFooter(PageInfo provider, ChapterInfo model, PageCanvas params, boolean always){       
        if(provider == null || params == null){
            return;
        }
        // Without a footer painter there is nothing to draw.
        PageFooterPainter drawer = provider.getFooterPainter();
        if(drawer == null){
            return;
        }
        // A new bitmap is made on each call, as wide as the view and as tall as the painter's
        // footer offset; it is null when either is 0 or allocation fails.
        Bitmap cacheBitmap = createFooterBitmap(drawer);
        if(cacheBitmap == null || cacheBitmap.isRecycled()){
            return;
        }        
        
        // The painter draws with a y offset equal to the page's vertical offset, matching where
        // the bitmap is copied below.
        PageCanvas footerParams = new PageCanvas(new Canvas(cacheBitmap),
                getWidth(),
                drawer.sideMargin,
                (provider.isScrollbarShown() ?  getVerticalScrollbarWidth(): 0),                        
                getWidth(),
                getHeight(),
                0,
                provider.getVerticalOffset(),
                getContext());
        // Drawn before the copy, so the canvas receives the finished footer.
        drawer.drawFooter(footerParams, model);         
        
        Canvas canvas = params.canvas;
        if(canvas != null){
            try{
                // Errors while drawing onto the target canvas are ignored, leaving that footer out
                // of the frame.
                canvas.drawBitmap(cacheBitmap, 0.0F, provider.getVerticalOffset(), paint);
            }catch(Exception ignore){
            }
        }
    }

    /**
     * Single tap from a gesture source: the page cache may refuse the tapped region, and a tap the
     * page handles gets one redraw.
     */
    @Override
    public void onTap(int x, int y){
        ReadController app = (ReadController) ReaderBridge.instance;
        if(app == null){
            return;
        }
        PageInfo provider = (PageInfo) app.modelHost;
        if(provider == null){
            return;
        }
        // The locator splits the current view size into regions; the tapped one is checked against
        // the cache.
        PageRegionLocator locator = new PageRegionLocator(getWidth(), getHeight());
        if(locator == null){
            return;
        }
        PageRegion region = locator.findRegion(x, y);
        PageCache cache = pageCache;
        if(cache != null && !cache.canHandle(region)){
            return;
        }
        // Only a handled tap selects the point and redraws; an unhandled one leaves the page toast
        // showing.
        if(provider.onSingleTap(x, y)){
            locator.select(x, y);
            DrawThread thread = animationThread;
            if(thread != null){
                // redraw immediately instead of queueing behind other tasks
                DrawTask task = new SingleDrawTask(thread, surfaceHolder);
                task.launchMode = LaunchMode.SingleTop;
                animationThread.enqueue(task);
            }
            PageToast.dismiss();
        }
    }

    /**
     * Hides the active menu only while it reports itself showing.
     */
    @Override
    public void hideMenu(){
        ReaderMenuController controller = this.controller;
        if(controller != null){
            BMenuView menuView = controller.activeMenu;
            if(menuView != null && menuView.isShowing()){
                controller.activeMenu.hide();
            }
        }
    }
    
    /**
     * Either passes the click to the current page or closes the open menu.
     */
    public final void onPageClick(int x, int y){
        ReadController impl = (ReadController) ReaderBridge.instance;
        if(impl != null){
            PageInfo provider = (PageInfo) impl.modelHost;
            if(provider == null){
                return;
            }
            ReaderMenuController controller = this.controller;
            // With no menu controller or a hidden menu the click goes to the page; with a showing
            // menu it runs the controller's "menu_hide" action if that is registered and ready.
            if(controller == null || controller.isMenuHidden()){
                provider.onSingleTap(x, y);
            } else if(this.controller.isMenuShowing()){
                Object[] args = new Object[0];
                BackgroundTask task = impl.actions.get("menu_hide");
                if(task != null){
                    task.runIfReady(args);
                }
            }
        }
    }

    /**
     * Updates the menu's reading information, for example after a page turn.
     */
    public void refreshMenu(){
        ReaderMenuController controller = this.controller;
        if(controller != null){
            controller.updateReadInfo();
        }
    }

    /**
     * showType is a View visibility constant such as View.GONE, applied to the scroll-mode
     * container when it exists.
     */
    public void setContainerVisibility(int showType) {                 
        ShiftPageViewController holder = this.mReaderModel;
        if(holder != null){
            View view = holder.container;
            if(view != null){
                view.setVisibility(showType);
            }
        }
    }
    
    /**
     * The scroll range is 0 unless the page shows a scrollbar, which keeps the platform scrollbar
     * hidden otherwise.
     */
    @Override
    public int computeVerticalScrollRange(){
        ReadController b = (ReadController) ReaderBridge.instance;
        if(b == null){
            return 0;
        }
        PageInfo p = (PageInfo) b.modelHost;
        if(p == null){
            return 0;
        }
        if(!p.isScrollbarShown()){
            return 0;
        }
        return p.getScrollRange();
    }

    
    /**
     * Called by every constructor. It sets up the cache, the surface, the listeners and the
     * initial animation type.
     */
    public final void initWidget(){
        // Created before addCallback so that surfaceCreated finds the cache and can start its
        // loader.
        pageCache = new PageCache(this);

        surfaceHolder = getHolder();
        // RGB_565 matches the format RedrawTask uses for the blank ad frame.
        surfaceHolder.setFormat(PixelFormat.RGB_565);
        surfaceHolder.addCallback(this);

        // Focusable in touch mode so key events reach the widget.
        setFocusableInTouchMode(true);
        setDrawingCacheEnabled(false);
        setOnLongClickListener(this);
        
        // Each new widget reports its first page load again.
        sLoadingPending = false;
        ReaderFlags.initialized = false;
        
        // The orientation seen here is the baseline surfaceChanged compares against.
        final ZLibrary library = ZLibrary.Instance();

        if (library != null) {
            lastOrientation = library.getOrientationOption().getValue();
        }
        
        // Without an open reader the widget stays unlinked and keeps the null animation type.
        ReadController impl = (ReadController) ReaderBridge.instance;
        if(impl != null){
            // the open reader's controller reaches its page widget through getWidget()
            impl.widget = this;
            pageTurnAnimation = impl.getSettings();
            // fall back to curl when the host has not enabled the scroll mode
            if(!ReaderManager.autoSwitchEnabled){
                if(pageTurnAnimation == AnimationType.scroll){
                    pageTurnAnimation = AnimationType.curl;
                }
            }
        }        
    }


    public int drawState;

    // ---------------------- 滑动 ----------------------

    @Override
    public void onDrawRequested(int directionint, int dx, AnimationType type, boolean forward) {
        // Nothing happens unless there is a current controller whose PageInfo exists and
        // is ready.
        ReadController session = (ReadController) ReaderBridge.instance;
        if (session == null) {
            return;
        }
        PageInfo counter = (PageInfo) session.modelHost;
        if (counter == null) {
            return;
        }
        if (!counter.isReady()) {
            return;
        }

        // Waiting long presses and taps are dropped as soon as a manual scroll starts.
        scheduleLongPress();
        // 隐藏尾页弹窗
        if (!forward) {
            // A backward scroll hides the book-tail layout; a forward one leaves it.
            BookTailView.getInstance().scheduleHideLayout();
        }
        // With a blank current or next page there is only a redraw, and no scroll is started.
        if (checkBlankNeighbours()) {
            repaint();
            return;
        }
        // 重新加载状态下，相邻章节无数据时停止滑动
        if (mPageOverlay.showReload) {
            // With the reload view showing, neighbour chapters are checked by page index as in
            // turnPage: forward looks at index + 1, backward at index - 1.
            ChapterModelList chapterList = counter.chapterStore;
            int curIndex = session.getCurrentPageIndex();
            if (forward) {
                LoadState loadState = chapterList.getLoadState(curIndex + 1);
                if (loadState == LoadState.EMPTY || loadState == LoadState.FAILED_NETWORK_DATA_ERROR) {
                    stopAnimation();
                    return;
                }
            } else {
                LoadState loadState = chapterList.getLoadState(curIndex - 1);
                if (loadState == LoadState.EMPTY || loadState == LoadState.FAILED_NETWORK_DATA_ERROR) {
                    stopAnimation();
                    return;
                }
            }
        }

        // Both the animation and the draw thread must exist before a scroll can start.
        PageAnimation animation = getAnimationProvider();
        if (animation == null) {
            return;
        }
        if (animationThread == null) {
            return;
        }

        // The animation keeps its current direction here; only the forward flag and the argument 2
        // change.
        animation.prepareScroll(animation.getDirection(), forward, 2);
        synchronized (animationThread) {
            // Same cut-short logic as turnPage: an unfinished draw task is closed once, and a
            // state at ordinal 2 commits the interrupted turn.
            if (animation.isScrolling() && animationThread != null) {
                ScrollState scrollState = animation.scrollState;
                PageDirection pageDirection = animation.getDirection();
                DrawTask oldDrawTask = animationThread.currentTask;
                // 尚未处理的绘制任务只处理一次
                if (oldDrawTask != null && !oldDrawTask.finished) {
                    oldDrawTask.finished = true;
                    // Other scroll states only reset the canvas ad, leaving the pages in place.
                    if (scrollState.ordinal() != 2) {
                        CanvasAdController.getInstance().resetAd(false);
                    } else {
                        PageCache cache = pageCache;
                        if (cache != null) {
                            // 先设置滚动方向，再刷新当前页
                            cache.shiftPages(pageDirection == PageDirection.next);
                            counter.setPageDirection(pageDirection);
                            refreshCurrentPages();
                        }
                    }
                    // If committing the page leaves a blank current or next page, scrolling stops
                    // and no new scroll starts.
                    if (checkBlankNeighbours()) {
                        animation.stopScrolling();
                        repaint();
                        return;
                    }
                }
            }
        }

        // The forward flag decides, as in turnPage, whether the ad layer may take part; 0 shrinks
        // the height by the banner.
        int point = BannerAdController.getInstance().canNavigateToAd(PageDirection.current, forward);

        int viewHeight = getHeight();
        if (point == 0) {
            viewHeight -= ReaderHelper.getBannerHeight();
        }
        // Configured before the manual scroll starts, so it uses the new type and height.
        animation.configure(type, getWidth(), viewHeight, 0);
        // Starts the manual scroll from the given point; onScrollStarted later picks the direction
        // and queues the frames.
        animation.startManualScroll(directionint, dx);

        // With a result of 1 the banner ad shows after the scroll has been set up.
        if (point == 1) {
            BannerAdController.getInstance().showAd(3);
        }
    }

    // ---------------------- 翻页书本布局 ----------------------

    public void buildPageBitmaps(PageData pageData) {
        // Builds the header and footer strips for a page and hands both to the scroll-mode
        // controller; without an open reader nothing happens.
        ReadController session = (ReadController) ReaderBridge.instance;
        if (session == null) {
            return;
        }
        PageInfo counter = (PageInfo) session.modelHost;
        if (counter == null) {
            return;
        }
        Bitmap topBitmap = null, bottomBitmap = null;

        boolean topCreate = false;
        boolean bottomCreate = false;
        // Placeholder chapter info (index -1, key 0:0:0) used for pages without a title or with a
        // status outside the drawable set.
        ChapterInfo chapterInfo = new ChapterInfo(null, -1, ChapterCache.buildKey(0, 0, 0));

        // Only Ready, AD, BOOK_TAIL_THANKS and CHAPTER_END_COMMENT pages give their own cursor,
        // index and title.
        if (pageData != null && !pageData.chapterTitle.isEmpty()) {
            if (pageData.status == PageStatus.Ready || pageData.status == PageStatus.AD
                    || pageData.status == PageStatus.BOOK_TAIL_THANKS
                    || pageData.status == PageStatus.CHAPTER_END_COMMENT) {
                chapterInfo = new ChapterInfo(pageData.startCursor, pageData.chapterIndex, pageData.chapterTitle);
            }
        }

        // The header strip is as tall as the painter's footer offset and is drawn at y 0.
        PageFooterPainter readFooter = counter.getFooterPainter();
        if (readFooter != null) { // 阅读顶部附属
            topBitmap = createFooterBitmap(counter.getFooterPainter());
            if (topBitmap != null) {
                if (!topBitmap.isRecycled()) {
                    // The canvas covers only the strip's own height, with the full view size
                    // passed along.
                    PageCanvas pageCanvas = new PageCanvas(new Canvas(topBitmap), getWidth(), topBitmap.getHeight(),
                            counter.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),
                            0, 0, getContext());
                    readFooter.drawFooter(pageCanvas, chapterInfo);
                    topCreate = true;
                }
            }
        }

        // The same page info is used as a ReaderTouchHandler to reach its footer drawer.
        ReaderTouchHandler readerHandler = (ReaderTouchHandler) counter;
        PageFooterDrawer popFooter = readerHandler.getFooterDrawer();
        // 底部减掉 Banner 高度
        int height = mReaderModel != null && BannerAdController.getInstance().isBannerVisible() ? ReaderHelper.getBannerHeight() : 0;
        if (0 == height) {
            popFooter.setCompactMode(false);
        } else {
            popFooter.setCompactMode(true);
        }
        if (popFooter != null) { // 阅读底部附属
            bottomBitmap = createPageBitmap(((ReaderTouchHandler) counter).getFooterDrawer());
            if (bottomBitmap != null) {
                if (!bottomBitmap.isRecycled()) {
                    // Footer y position above the banner and bottom margin; for example 1920 - 150
                    // - 40 - 60 = 1670.
                    int top = getHeight() - height - counter.getBottomMargin() - bottomBitmap.getHeight();

                    PageCanvas pageCanvas = new PageCanvas(new Canvas(bottomBitmap), getWidth(), bottomBitmap.getHeight(),
                            counter.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),
                            0, top, getContext());
                    // The third argument (true) matches what drawFooter passes for the normal page
                    // footer.
                    popFooter.drawFooter(pageCanvas, chapterInfo, true);
                    bottomCreate = true;
                }
            }
        }

        // 提供给动画层的参数
        if (topCreate && bottomCreate) {
            // The controller gets the strips only when both were drawn, and the banner flag is
            // true only when a banner height was left out.
            if (mReaderModel != null) {
                mReaderModel.showPageBitmaps(topBitmap, bottomBitmap,
                        height != 0 ? bottomCreate : false, pageData);
            }
        }

        // With no banner height kept free, the banner controller is asked to show its ad with mode
        // 3.
        if (height == 0) {
            BannerAdController.getInstance().showAd(3);
        }
    }

    /**
     * 重置书本布局并重新加载当前章
     */
    public final void loadBookPage(VolumeInfo volumeInfo) {
        // Needs the controller, the load manager, the volume info, the page handler, the book and
        // its chapter store; a missing one ends the call without action.
        ReadController readCallback = (ReadController) ReaderBridge.instance;
        CatalogLoadManager chapterCache = ReaderUtils.getVoiceDataCache(getContext());
        if (readCallback == null || chapterCache == null || volumeInfo == null) {
            return;
        }
        ReaderTouchHandler handler = (ReaderTouchHandler) readCallback.modelHost;
        Book curBook = readCallback.book;
        if (handler == null || curBook == null) {
            return;
        }
        final ChapterModelList chapterList = handler.chapterStore;
        if (chapterList == null) {
            return;
        }

        // Offline books have no online chapters to reload.
        if (curBook.getReadType() == ReadType.PLAIN_OFFLINE) {
            return;
        }

        // The chapter index comes from the controller, not from the volume info, which only
        // supplies the volume id, title and URL.
        final int chapterIndex = readCallback.currentChapterIndex();
        final String volumeId = volumeInfo.volumeId;
        final String volumeName = volumeInfo.volumeTitle;
        final String volumeUrl = volumeInfo.chapterUrl;

        // Read mode is cancelled on the UI queue before the page is reset.
        ReadModeCancelListener onReadPageListener = new ReadModeCancelListener(this);
        post(new WidgetDispatchRunnable(this, onReadPageListener));
        scheduleLongPress();

        // The store is marked dirty before the reset, so handleOnlineBookClick treats the page as
        // waiting for content until the load finishes.
        chapterList.dirty = true;

        // Page statuses are cleared and a redraw queued, so the old chapter text is no longer used
        // while loading.
        reset();
        repaint();

        // 加载当前章
        final ChapterLoadTask chapterLoader = new ChapterLoadTask(getContext(),
                CacheTask.buildKey(curBook.getNovelId(), chapterIndex, curBook.getReadType(), 4),
                curBook, chapterIndex, volumeId, volumeName, volumeUrl, chapterList,
                new ImageLoadCallback(this, chapterList, handler, chapterIndex));
        // Loaded at level 1 with immediate priority in the foreground; ImageLoadCallback receives
        // the store, the handler and the chapter index to continue afterwards.
        chapterCache.load(1, curBook.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, chapterLoader, false);
    }
/**
 * Surface-backed reader page view. It picks the page-turn animation, turns pages through the
 * current PageInfo, draws the footer strip and drives auto-scroll on a DrawThread.
 */


    public int lastTouchX;

    public ScrollState animationState;



    private enum DrawThreadLaunchMode {
        Normal,
        SingleTop
    }

    /**
     * Returns the animation for the configured type, creating it on first use or after the type
     * changes; every provider shares pageCache.
     */
    public PageAnimation getAnimationProvider() {
        // Without a bridge or a current PageInfo, a ScrollPageAnimation is built fresh on
        // every call and the type is reported as none.
        final ReadController readerBridge = (ReadController) ReaderBridge.instance;
        if (readerBridge == null) {
            final ScrollPageAnimation animator = new ScrollPageAnimation(this.pageCache);
            this.animator = animator;
            this.animationType = AnimationType.none;
            return animator;
        }
        final PageInfo finished = (PageInfo) readerBridge.modelHost;
        if (finished == null) {
            final ScrollPageAnimation animator2 = new ScrollPageAnimation(this.pageCache);
            this.animator = animator2;
            this.animationType = AnimationType.none;
            return animator2;
        }
        // Read on every call, so a settings change takes effect on the next call.
        final AnimationType type = readerBridge.getSettings();
        // The provider is only recreated when the configured animation type changes.
        if (this.animator == null || this.animationType != type) {
            this.animationType = type;
            PageAnimation animator3;
            // Ordinal 0 gives the scroll animation, 1 and 4 the flip, 2 the slide drawer and 3 the
            // slide view; the cached instance is replaced only inside this block.
            switch (type.ordinal()) {
                case 0:
                    animator3 = new ScrollPageAnimation(this.pageCache);
                    break;
                case 1:
                case 4:
                    animator3 = new FlipPageAnimation(this.pageCache);
                    break;
                case 2:
                    animator3 = new SlidePageDrawer(this.pageCache);
                    break;
                case 3:
                    animator3 = new PageSlideView(this.pageCache);
                    break;
                // Other ordinals keep the previous provider, which may be null; because
                // animationType was already updated, later calls return it until the type changes
                // again.
                default:
                    return this.animator;
            }
            this.animator = animator3;
        }
        return this.animator;
    }

    /**
     * Moves the page model one step and tells the caller whether an animated turn should follow; a
     * turn toward current that succeeds still returns false.
     */
    public final boolean tryScrollDirection(final PageDirection pageDirection) {
        final ReadController readerBridge = (ReadController) ReaderBridge.instance;
        if (readerBridge == null) {
            return false;
        }
        final PageInfo finished = (PageInfo) readerBridge.modelHost;
        if (finished == null) {
            return false;
        }
        if (!finished.isReady()) {
            return false;
        }
        // Waiting gestures are dropped before the model moves, so a posted tap cannot act on the
        // new page.
        prepareForTurn();
        // Blocked pages only repaint and do not turn.
        if (finished.isBlockedPage()) {
            repaint();
            return false;
        }
        final int turnMode = ReaderHelper.sourceType;
        // For chapter source types 2 and 3, reaching a chapter end or the last page shows the cached last
        // page and returns without resetting or redrawing.
        final boolean b = turnMode == 2 || turnMode == 3;
        // A failed turn at a chapter end or on the last page resets the cache (except for source
        // types 2 and 3); other failures show the first-page or last-page toast. Either way the
        // view repaints.
        if (!finished.tryTurnPage(pageDirection)) {
            if (finished instanceof PageInfo) {
                final PageInfo pageInfo = finished;
                if (pageInfo.isChapterEnd() || pageInfo.isLastPage()) {
                    if (b) {
                        LastPageUtils.showLastPageIfCached();
                        return false;
                    }
                    // The reset clears the cache statuses so the repaint lays the boundary page
                    // out again.
                    this.reset();
                } else {
                    this.showPageToast(pageDirection);
                }
            } else {
                this.showPageToast(pageDirection);
            }
            repaint();
            return false;
        }
        // A successful turn removes any toast left from an earlier boundary.
        PageToast.dismiss();
        return pageDirection != PageDirection.current;
    }

    /**
     * Draws the footer of a prepared page onto the given canvas; preparing, login-failed and
     * pay-failed pages get none.
     */
    public final void drawFooter(final PageInfo chapterCounter, final ChapterInfo chapterInfo, final PageCanvas drawArgs) {
        if (chapterCounter == null) {
            return;
        }
        if (drawArgs == null) {
            return;
        }
        final PageFooterDrawer footerDrawer = ((ReaderTouchHandler) chapterCounter).getFooterDrawer();
        if (footerDrawer == null) {
            return;
        }
        // A new bitmap sized by the footer drawer is made on each call; a null or recycled result
        // skips the footer.
        final Bitmap footerBitmap = this.createPageBitmap(footerDrawer);
        if (footerBitmap == null) {
            return;
        }
        if (footerBitmap.isRecycled()) {
            return;
        }
        // chapterInfo.enabled decides both the banner gap and the drawer's compact mode.
        int bannerHeight;
        if (chapterInfo.enabled) {
            bannerHeight = ReaderHelper.getBannerHeight();
        } else {
            bannerHeight = 0;
        }
        if (chapterInfo.enabled) {
            footerDrawer.setCompactMode(true);
        } else {
            footerDrawer.setCompactMode(false);
        }
        // Pages in these three states keep their status view free of a footer.
        if (chapterInfo.status != PageStatus.Preparing && chapterInfo.status != PageStatus.Failed_Login) {
            if (chapterInfo.status == PageStatus.Failed_Pay) {
                return;
            }
            PageCanvas drawArgs2;
            // The drawer receives the same y position the bitmap is copied to below, so content
            // that depends on position lines up.
            drawArgs2 = new PageCanvas(new Canvas(footerBitmap), this.getWidth(), footerDrawer.getFooterHeightValue(), chapterCounter.isScrollbarShown() ? this.getVerticalScrollbarWidth() : 0, this.getWidth(), this.getHeight(), 0, this.getHeight() - bannerHeight - chapterCounter.getBottomMargin() - footerDrawer.getFooterHeightValue(), this.getContext());
            footerDrawer.drawFooter(drawArgs2, chapterInfo, true);
            final Canvas canvas = drawArgs.canvas;
            if (canvas != null) {
                try {
                    // Errors while copying onto the page canvas are ignored.
                    canvas.drawBitmap(footerBitmap, 0.0f, this.getHeight() - bannerHeight - chapterCounter.getBottomMargin() - footerDrawer.getFooterHeightValue(), this.paint);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Starts auto-scroll toward the next page; b shows the start message. It needs the model to
     * turn forward and the next page to be cached.
     */
    public void scrollToNext(final boolean b) {
        final PageDirection next = PageDirection.next;
        if (!tryScrollDirection(next)) {
            return;
        }
        // Local copy of the cache handed to a new ShiftScrollAnimation; the readiness check below
        // reads the field again.
        final PageCache pageCache = this.pageCache;
        final PageAnimation mode = AutoScroller.scrollMode;
        // The shared scroll mode is rebuilt when it is missing or has lost its page provider.
        if (mode == null || mode.pageProvider == null) {
            AutoScroller.scrollMode = new ShiftScrollAnimation(pageCache);
        }
        final ShiftScrollAnimation renderer = AutoScroller.scrollMode;
        if (renderer != null) {
            final DrawThread animationThread = this.animationThread;
            if (animationThread != null) {
                if (this.pageCache != null) {
                    synchronized (animationThread) {
                        if (!this.pageCache.isReady(next)) {
                            return;
                        }
                    }
                }
                // Auto-scroll passes true as the head-only flag, as for a key turn in turnPage.
                final int key = BannerAdController.getInstance().canNavigateToAd(PageDirection.current, true);
                final int height = this.getHeight();
                // When canNavigateToAd returns 0, the banner height is excluded. For example, 1920 - 150
                // = 1770 px of scroll area.
                final int viewHeight = key == 0 ? height - ReaderHelper.getBannerHeight() : height;
                // Auto-scroll always configures the renderer as rightToLeft with the full width.
                final AnimationType rightToLeft = AnimationType.rightToLeft;
                final int width = this.getWidth();
                renderer.animationType = rightToLeft;
                renderer.viewWidth = width;
                renderer.viewHeight = viewHeight;
                // The start position and a start time of -1 reset the renderer's timing before
                // beginScroll.
                renderer.pageStart = 0;
                renderer.animationStartTime = -1L;
                final int endX = renderer.currentX;
                final int endY = renderer.currentY;
                renderer.beginScroll(next, 0, 0, 0);
                if (key == 1) {
                    BannerAdController.getInstance().showAd(3);
                }
                // A manual animation that is still scrolling stops auto-scroll instead of starting
                // it.
                if (renderer.scrollState.active && this.animationThread != null) {
                    renderer.scrollFinished = false;
                    if (this.getAnimationProvider().isScrolling()) {
                        AutoScroller.stopAutoScroll();
                        return;
                    }
                    if (b) {
                        AutoScroller.showStartMessage();
                    }
                    // The SingleTop task replaces queued draws. While auto-scroll runs,
                    // DrawThread.enqueue accepts only tasks of this class.
                    final DrawTask drawTask = new AutoScrollRedrawTask(this.animationThread, this.surfaceHolder);
                    drawTask.launchMode = LaunchMode.SingleTop;
                    this.animationThread.enqueue(drawTask);
                    final PageCache currentCache = this.pageCache;
                    if (currentCache != null) {
                        currentCache.prefetch(PageDirection.more_next);
                    }
                }
                return;
            }
        }
        // Reached without a renderer or draw thread: auto-scroll ends and the page is reset and
        // redrawn.
        AutoScroller.exitAutoScroll();
        this.reset();
        this.repaint();
    }

    /**
     * Fired by performLongClick from LongClickRunnable, not by the platform's own long-press
     * detection.
     */
    @Override
    public boolean onLongClick(final View view) {
        // Uses the press position stored on ACTION_DOWN, not the current finger position.
        final int lastTouchX = this.downX;
        final int pageHeight = this.pageHeight;
        final ReadController readerBridge = (ReadController) ReaderBridge.instance;
        if (readerBridge != null) {
            final PageInfo finished = (PageInfo) readerBridge.modelHost;
            if (finished != null) {
                final ReaderMenuController controller = this.controller;
                // The long press goes to the counter only when there is no menu controller or its
                // menu is showing, and the event is then consumed. Otherwise returning false
                // leaves the event unconsumed.
                if (controller == null || controller.isShowing()) {
                    finished.onLongPressAt(lastTouchX, pageHeight);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any running scroll stops; a size change during a touch lays the current page out again
     * through reloadPage.
     */
    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // Stopped first so no frame is drawn with the old size.
        this.getAnimationProvider().stopScrolling();
        if (this.isDrawing) {
            this.isDrawing = false;
            final ReadController readerBridge = (ReadController) ReaderBridge.instance;
            if (readerBridge != null) {
                this.reloadPage((PageInfo) readerBridge.modelHost);
            }
        }
    }

  /**
   * True once a drag has passed the touch slop and been handed to the page; cleared on ACTION_UP.
   */
  public volatile boolean isDrawing2;
  /**
   * x coordinate of the last ACTION_DOWN, compared with move events against the touch slop.
   */
  public int downX;
  /**
   * The single tap waiting for the double-tap timeout; a second ACTION_DOWN before it runs turns
   * the gesture into a double tap.
   */
  public volatile PostInitRunnable pendingTap;

  /**
   * Every event is consumed (true), even without an open reader, so the platform never runs its
   * own gesture handling on this view.
   */
  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    final int x = (int) event.getX();
    final int y = (int) event.getY();
    final ReadController bridge = (ReadController) ReaderBridge.instance;
    if (bridge == null) return true;
    final PageInfo handler = (PageInfo) bridge.modelHost;
    if (handler == null) return true;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // While the canvas ad controller is idle and the reader is frozen, presses are ignored and
        // no gesture state is recorded.
        boolean isFrozen = CanvasAdController.getInstance().isIdle() && ReaderHelper.isFreezeState();
        if (!isFrozen) {
          if (pendingTap != null) {
            // A second tap arrived before the pending single tap ran
            removeCallbacks(pendingTap);
            pendingTap = null;
            initialized = true;
          } else {
            // A new press clears the long-press flag and schedules a long press at twice the
            // platform timeout, for example 1000 ms for a 500 ms timeout.
            isTouchActive = false;
            if (drawTask == null) drawTask = new LongClickRunnable();
            postDelayed(drawTask, 2 * ViewConfiguration.getLongPressTimeout());
          }
          // Down position and drawing flag are recorded whether the press starts a tap or
          // completes a double tap.
          isDrawing = true;
          downX = x;
          pageHeight = y;
          lastTouchY = y;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        ReadController menuBridge = (ReadController) ReaderBridge.instance;
        // Moves are ignored once the book has started.
        if (menuBridge == null || !menuBridge.isBookStarted()) {
          // Auto-scroll may take the drag, for example to change its speed; the drag baseline then
          // follows the finger.
          if (AutoScroller.onTouchDrag(lastTouchY, y)) {
            lastTouchY = y;
            break;
          }
          // For example, with a slop of 24 px a move of 30 px on either axis cancels a pending
          // double tap.
          final int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
          boolean moveThresholdExceeded = Math.abs(downX - x) > threshold || Math.abs(pageHeight - y) > threshold;
          if (moveThresholdExceeded) {
            initialized = false;
          }
          // After a long press has been handled, moves are not handed to the page.
          if (isTouchActive) {
            ReadController navigationBridge = (ReadController) ReaderBridge.instance;
            if (navigationBridge != null) {
              PageInfo target = (PageInfo) navigationBridge.modelHost;
              if (target != null) {
                ReaderMenuController menuController = this.controller;
                if (menuController == null || menuController.isFullScreen()) {
                  ReaderTouchHandler touchHandler = (ReaderTouchHandler) target;
                }
              }
            }
          } else {
            // The first move past the slop cancels the pending tap and long press and starts a
            // fling, with the direction flag true when the finger moved left (downX - x > 0).
            boolean dragPastThreshold = !isDrawing2 && moveThresholdExceeded;
            if (dragPastThreshold) {
              if (pendingTap != null) {
                removeCallbacks(pendingTap);
                pendingTap = null;
              }
              if (drawTask != null) {
                removeCallbacks(drawTask);
              }
              ReadController navigationBridge = (ReadController) ReaderBridge.instance;
              if (navigationBridge != null) {
                PageInfo target = (PageInfo) navigationBridge.modelHost;
                if (target != null) {
                  ReaderMenuController menuController = this.controller;
                  if (menuController == null || menuController.isFullScreen()) {
                    // The fling is only sent when there is no menu controller or the menu is full
                    // screen.
                    target.onFling(downX, pageHeight, downX - x > 0);
                  }
                  DanmuGuideManager.getInstance().dismissSettingGuide();
                }
              }
              // Later moves skip the fling and go straight to onFingerDown with the current
              // position.
              isDrawing2 = true;
            }
            if (isDrawing2) {
              ReadController navigationBridge = (ReadController) ReaderBridge.instance;
              if (navigationBridge != null) {
                PageInfo target = (PageInfo) navigationBridge.modelHost;
                if (target != null) {
                  ReaderMenuController menuController = this.controller;
                  if (menuController == null || menuController.isFullScreen()) {
                    target.onFingerDown(x, y);
                  }
                }
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // Auto-scroll may take the tap; then the gesture flags stay as they are until the next
        // press.
        if (!AutoScroller.onTap(downX, pageHeight, x, y)) {
          // A double tap goes to the page in full-screen mode; otherwise the tap only closes the
          // menu through "menu_hide" when the controller supports it and the action can run.
          if (initialized) {
            ReadController navigationBridge = (ReadController) ReaderBridge.instance;
            if (navigationBridge != null) {
              PageInfo target = (PageInfo) navigationBridge.modelHost;
              if (target != null) {
                ReaderMenuController menuController = this.controller;
                if (menuController == null || menuController.isFullScreen()) {
                  target.onDoubleTap(x, y);
                } else if (menuController.isSupported()) {
                  Object[] emptyArgs = new Object[0];
                  BackgroundTask menuHide = navigationBridge.actions.get("menu_hide");
                  if (menuHide != null && menuHide.canRun()) {
                    menuHide.execute(emptyArgs);
                  }
                }
              }
            }
          } else if (isTouchActive) {
            // After a long press the release only closes the menu; the page gets no tap.
            ReadController navigationBridge = (ReadController) ReaderBridge.instance;
            if (navigationBridge != null) {
              PageInfo target = (PageInfo) navigationBridge.modelHost;
              if (target != null) {
                ReaderMenuController menuController = this.controller;
                if (menuController == null || menuController.isFullScreen()) {
                  ReaderTouchHandler touchHandler = (ReaderTouchHandler) target;
                } else if (menuController.isSupported()) {
                  Object[] emptyArgs = new Object[0];
                  BackgroundTask menuHide = navigationBridge.actions.get("menu_hide");
                  if (menuHide != null && menuHide.canRun()) {
                    menuHide.execute(emptyArgs);
                  }
                }
              }
            }
          } else {
            // A plain release cancels the long press that has not fired yet.
            if (drawTask != null) {
              removeCallbacks(drawTask);
              drawTask = null;
            }
            if (!isDrawing2) {
              // With double tap enabled, the single tap waits for the double tap timeout
              if (((ReaderTouchHandler) handler).reader.doubleTapOption.isEnabled()) {
                if (pendingTap == null) pendingTap = new PostInitRunnable();
                postDelayed(pendingTap, ViewConfiguration.getDoubleTapTimeout());
              } else {
                // Without double tap the single tap is handled at once at the release point.
                handler.onSingleTap(x, y);
              }
            } else {
              ReadController navigationBridge = (ReadController) ReaderBridge.instance;
              if (navigationBridge != null) {
                PageInfo target = (PageInfo) navigationBridge.modelHost;
                if (target != null) {
                  ReaderMenuController menuController = this.controller;
                  if (menuController == null || menuController.isFullScreen()) {
                    // The end of a drag goes to onScroll with the release position, only in
                    // full-screen mode.
                    target.onScroll(x, y);
                  } else if (menuController.isSupported()) {
                    Object[] emptyArgs = new Object[0];
                    BackgroundTask menuHide = navigationBridge.actions.get("menu_hide");
                    if (menuHide != null && menuHide.canRun()) {
                      menuHide.execute(emptyArgs);
                    }
                  }
                }
              }
            }
          }
          // All three gesture flags are cleared for every release that auto-scroll did not take.
          initialized = false;
          isDrawing2 = false;
          isDrawing = false;
        }
        break;
    }
    return true;
  }

  /**
   * Runs once the double-tap timeout passed without a second press and handles the press as a
   * single page click.
   */
  private class PostInitRunnable implements Runnable {
    @Override
    public void run() {
      ZLAndroidWidget parent = ZLAndroidWidget.this;
      // This receives the touch position of the press.
      parent.onPageClick(parent.downX, getPageHeight(parent));
      // Clearing pendingTap lets the next ACTION_DOWN start a new tap instead of being taken for a
      // double tap.
      clearPending(ZLAndroidWidget.this, null);
    }
  }

  /**
   * Posted on ACTION_DOWN and removed on release, a drag or a page turn; it only runs when the
   * finger stays down long enough.
   */
  private class LongClickRunnable implements Runnable {
    @Override
    public void run() {
      // isTouchActive is set only when a listener consumed the long click, so ACTION_UP then skips
      // the tap.
      if (ZLAndroidWidget.this.performLongClick()) {
        setLongPressHandled(ZLAndroidWidget.this, true);
      }
    }
  }

  /**
   * Also hands the controller the receiver flag and the callback that reloads a chapter when ad
   * volume info arrives.
   */
  public void setGestureHandler(ReaderMenuController controller) {
    this.controller = controller;
    if (controller != null) {
      controller.receiverBound = isReceiverBound;
      controller.callback = appUtilsCallback;
    }
  }
    /**
     * Fallback draw thread started while the surface is gone but voice playback continues, so
     * redraw requests still have a queue; surfaceCreated stops it.
     */
    public DrawThread syncThread;
    public volatile PostInitRunnable postInitTask;
    public ReaderComponent readerComponent;
    public boolean layoutFlag = false;
    /** Whether the widget's receivers are registered; handed to the gesture handler. */
    public boolean isReceiverBound;

    /**
     * Forces the current chapter to download again with the given request type, then updates the
     * scroll-mode controller. Synchronized so two rebuilds cannot run their cancel and load steps
     * interleaved.
     */
    public synchronized void rebuildPage(int requestType) {
        ReadController reader = (ReadController) ReaderBridge.instance;
        CatalogLoadManager strategyPool = ReaderUtils.getVoiceDataCache(this.getContext());
        if (reader != null && strategyPool != null) {
            ReaderTouchHandler book = (ReaderTouchHandler) reader.modelHost;
            Book pageInfo = reader.book;
            if (book != null && pageInfo != null && book.chapterStore != null) {
                if (pageInfo.getReadType() == ReadType.PLAIN_OFFLINE) {
                    return;
                }

                // Pending loads are cancelled before the chapter is marked PREPARING, so an old
                // result cannot overwrite the new state.
                strategyPool.cancel();
                this.scheduleRepaint();
                ChapterModelList session = book.chapterStore;
                int chapterIndex = reader.currentChapterIndex();
                this.scheduleBitmapUpdate();
                this.scheduleLongPress();
                this.clearPendingTask();
                // Marks one chapter (count 1) at the current index as PREPARING.
                session.addRange(chapterIndex, 1, LoadState.PREPARING);
                this.reset();
                this.repaint();
                // The request type goes to the task as its type argument; the countdown's rebuild
                // uses 2.
                LoadOnlineChapterTask task = new LoadOnlineChapterTask(this.getContext(), CacheTask.buildKey(pageInfo.getNovelId(), chapterIndex, pageInfo.getReadType(), 3), pageInfo, chapterIndex, requestType, session, new StorageErrorListener2(this, book));
                // Level 0 with immediate priority in the foreground puts this load ahead of the
                // level 1 and 2 prefetches.
                strategyPool.load(0, pageInfo.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, task, false);
            }
        }

        // Offline books returned above, so the scroll-mode update here only runs for online books
        // or when the reader, cache manager or store was missing.
        if (ShiftPageViewController.isReaderActive()) {
            // A pending book type is used once: the chapter page is updated unless auto-scroll or
            // dragging is active, and the type is then reset to -1.
            if (ReaderManager.bookType != -1) {
                if (!AutoScroller.autoScrolling && !AutoScroller.dragging && !AutoScroller.scrollEnabled) {
                    this.mReaderModel.updateChapterPage(ReaderManager.bookType, ChapterCache.buildKey(0, 0, 0));
                }

                ReaderManager.bookType = -1;
            } else {
                // Without a pending type the current scroll-mode chapter is reloaded.
                this.mReaderModel.reloadCurrentChapter();
            }
        }
    }

    /**
     * Handles surface resizes and animation-mode switches. A reset and repaint come first, then
     * mode-dependent reloads, and a delayed ResetStateRunnable at the end.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ReadController book = (ReadController) ReaderBridge.instance;
        // During voice reading the page statuses are kept so playback can continue on the same
        // page.
        if (book != null && !book.isVoiceActive()) {
            this.reset();
        }

        // Marks the surface ready before the repaint below.
        ReaderFlags.ready = true;
        this.repaint();
        // For example, a height change from 1920 to 1800 drops the ad snapshot and redraws it; the
        // first call (lastHeight 0) does not.
        if (this.lastHeight != 0 && this.lastHeight != height) {
            CanvasAdController instance = CanvasAdController.getInstance();
            instance.snapshot = null;
            instance.refreshBitmap();
        }

        // Stored after the check so the next call compares against this height.
        this.lastHeight = height;
        AnimationType mode = null;
        if (book != null) {
            mode = book.getSettings();
        }

        // In scroll mode, a switch to scroll animation or an orientation change is handled here;
        // outside it, a switch away from scroll is handled instead.
        if (ShiftPageViewController.isReaderActive()) {
            String input = null;
            ZLibrary instance = ZLibrary.Instance();
            if (instance != null) {
                input = instance.getOrientationOption().getValue();
            }

            if (book != null) {
                PageInfo counter = (PageInfo) book.modelHost;
                if (counter != null && counter instanceof PageInfo) {
                    PageData pageData = counter.getPageData();
                    if (pageData != null) {
                        // Switching into scroll mode: finish the switch after a delay and skip the rest
                        if (this.pageTurnAnimation != AnimationType.scroll && mode == AnimationType.scroll) {
                            // The ad hand-over only runs when the scroll-mode controller is not
                            // active at this moment.
                            if (!ShiftPageViewController.isReaderActive() && this.mReaderModel != null) {
                                CanvasAdController.getInstance().showAd(3);
                                ChapterTailAd.getInstance().showAd(3);
                                this.mReaderModel.onPageUpdate(null);
                            }

                            this.pageTurnAnimation = mode;
                            // The switch completes 1.5 s later through PageCompletionTask; the
                            // return skips the ResetStateRunnable at the end.
                            this.postDelayed(new PageCompletionTask(this, book, pageData), 1500L);
                            return;
                        }
                    }
                }
            }

            // Reload the chapter when the orientation setting has changed
            if (this.mReaderModel != null && ShiftPageViewController.isReaderActive() && !TextUtils.equals(input, this.lastOrientation)) {
                // The first orientation seen only records the value; later changes reload the
                // current chapter.
                if (this.lastOrientation != null) {
                    this.mReaderModel.reloadCurrentChapter();
                }

                this.lastOrientation = input;
            }
        } else if (this.pageTurnAnimation == AnimationType.scroll && mode != AnimationType.scroll) {
            ShiftPageViewController model = ReaderHelper.getReaderWidgetState();
            if (model != null) {
                model.clearPageCache();
            }

            if (ShiftPageViewController.scrollLocked) {
                this.rebuildPage(2);
                ShiftPageViewController.scrollLocked = false;
            }
        }

        // The applied mode is stored, and the state is reset 1.5 s later.
        this.pageTurnAnimation = mode;
        this.postDelayed(new ResetStateRunnable(this), 1500L);
    }

    /**
     * Restarts the page loader and the main draw thread that surfaceDestroyed stopped.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The loader is only started when none is running, so repeated callbacks do not start a
        // second one.
        if (this.pageCache != null) {
            if (this.pageCache.loader == null) {
                this.pageCache.loader = new PageLoaderThread(this.pageCache);
                this.pageCache.loader.start();
            }

            // The cache may keep its full size again while the surface exists.
            this.pageCache.sizeTrimmed = false;
        }

        // A new DrawThread is made because a stopped thread cannot be started again.
        if (this.animationThread == null) {
            this.animationThread = new DrawThread();
            this.animationThread.start();
        }

        // The voice fallback thread is no longer needed once the main thread runs.
        if (this.syncThread != null) {
            this.syncThread.terminate();
            this.syncThread.interrupt();
            this.syncThread = null;
        }

    }

    /**
     * Stops drawing when the surface goes away. During voice activity only the draw thread stops
     * and the loader keeps running.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ReadController book = (ReadController) ReaderBridge.instance;
        if (book != null && book.isVoiceActive()) {
            this.stopAnimationThread();
        } else {
            // Otherwise the loader thread is shut down and the cache is marked as trimmed.
            if (this.pageCache != null) {
                if (this.pageCache.loader != null) {
                    this.pageCache.loader.shutdown();
                    this.pageCache.loader.interrupt();
                    this.pageCache.loader = null;
                }

                // sizeTrimmed is cleared again in surfaceCreated.
                this.pageCache.sizeTrimmed = true;
            }

            this.stopAnimationThread();
            // While voice plays, a fallback thread takes the redraw requests that page turns
            // produce.
            if (book != null && book.isVoicePlaying() && this.syncThread == null) {
                this.syncThread = new DrawThread();
                this.syncThread.start();
            }
        }

    }

    /**
     * Resizes the cache to the orientation-normalised size, refreshes its pages and queues a
     * redraw; rebuild is passed on to refreshPages.
     */
    public void refreshView(boolean rebuild) {
        if (this.pageCache != null) {
            // The size is set before refreshPages so requested pages use it.
            this.pageCache.setSize(this.getWidth2(), this.getHeight2());
            this.refreshPages(rebuild);
            // The main thread takes the redraw; the voice fallback thread takes it only when the
            // main thread is gone.
            DrawThread thread = this.animationThread;
            if (thread != null) {
                thread.enqueue(new RedrawTask(thread, this.surfaceHolder));
            } else if (this.syncThread != null) {
                this.syncThread.enqueue(new RedrawTask(this.syncThread, this.surfaceHolder));
            }
        }

        // The scroll-mode adapter gets the same page size, and its read velocity is updated.
        if (this.mReaderModel != null) {
            ShiftPageViewController model = this.mReaderModel;
            int width = this.getWidth2();
            int height = this.getHeight2();
            if (model.adapter != null) {
                model.adapter.setPageSize(width, height);
            }

            this.mReaderModel.updateReadVelocity();
        }

        ReadController book = (ReadController) ReaderBridge.instance;
        FBReader reader = ReaderHelper.getFBReader();
        if (book != null && reader != null) {
            VoicePlayManager manager = book.voicePlayManager;
            // In scroll mode the reader is paused while voice playback or navigation is active.
            if (((manager != null && manager.getState() == PlayState.PLAYING) || ReaderNavigator.getInstance().isActive()) && ShiftPageViewController.isReaderActive()) {
                reader.pauseReader();
            }
        }

    }

    /**
     * Reloads the current chapter from its last page data after resetting the menu and
     * deactivating the chapter store.
     */
    public void reloadBook() {
        if (this.controller != null) {
            this.controller.resetMenu();
        }

        ReadController book = (ReadController) ReaderBridge.instance;
        if (book != null) {
            PageInfo pageInfo = (PageInfo) book.modelHost;
            Book book2 = book.book;
            if (book2 != null && pageInfo != null) {
                ChapterModelList session = pageInfo.chapterStore;
                if (session != null) {
                    this.scheduleLongPress();
                    // The store is marked inactive before the reset and reload.
                    session.active = false;
                    this.reset();
                    this.repaint();
                    // The data is loaded into the same store the page info already holds.
                    LastPageUtils.loadLastPageData(this.getContext(), book2.getNovelId(), book2, session);
                }
            }
        }
    }

    
	/**
	 * Footer bitmap reused by drawPage while its size still fits.
	 */
	public Bitmap offscreenBitmap;
    /**
     * Panel that ErrorPageTask gives pay and login cards to; accessed through getPageNavigator.
     */
    public ReaderMenuPanel pageNavigator;
    public ZLAndroidWidget(Context context) {
        super(context);
        initWidget();
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initWidget();
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs){
        super(context, attrs);
        initWidget();
    }

    /**
     * End of a manual scroll: the direction is read from the release point, the scroll is
     * released, and repeated frames are queued, unless there is no page that way.
     */
    @Override
    public void onScrollStarted(int x, int y, int state) {
        final ReadController drawTask = (ReadController) ReaderBridge.instance;
        if (drawTask == null) {
        	return;
        }
        
        final PageInfo viewController = (PageInfo) drawTask.modelHost;
        if (viewController == null) {
        	return;
        }
    	
        final PageAnimation animation = getAnimationProvider();
        if (animation == null) {
        	return;
        }
        final DrawThread thread = animationThread;
        if (thread == null) {
        	return;
        }
        
        synchronized (thread) {
            // If no manual scroll is running, there is only a repaint.
            if (!(animation.scrollState == ScrollState.ManualScrolling)){
            	repaint();
            	return;
            }
            PageDirection dir = animation.getDirectionAt(x, y);
            // No page in that direction: stop the animation and either reset or tell the user
            if (!viewController.canTurn(dir)) {
            	animation.stopScrolling();
            	// Loading or blocked pages are reset so they are laid out again; otherwise the
            	// user gets the boundary toast.
            	if(viewController instanceof PageInfo && (viewController.isLoading() || viewController.isBlockedPage())){
            		reset();
            	}else{
            		showPageToast(dir);
            	}
            	repaint();
                return;
            }
            
            // A turn that can go ahead hides any toast left from a boundary.
            PageToast.hide();

            // The scroll is released at the finger's position and state before frames are queued
            // for the rest of the animation.
            animation.releaseScroll(x, y, state);
            final DrawThread currentThread = animationThread;
            if (currentThread != null) {
                // SingleTop drops queued draws so the release animation starts at once.
                DrawTask task = new RepeatDrawTask(currentThread, surfaceHolder);
                task.launchMode = LaunchMode.SingleTop;
                currentThread.enqueue(task);
                
                final PageCache cache = pageCache;
                if (cache != null) {
                    if (dir == PageDirection.next) {
                    	cache.prefetch(PageDirection.more_next);
                    }
                    if (dir == PageDirection.previous) {
                    	pageCache.prefetch(PageDirection.more_previous);
                    }
                }
            }
        }
    }

    // Paints the footer into an offscreen bitmap and copies it above the bottom margin
    public final void drawPage(Canvas canvas) {
    	// Needs the page info, a canvas and a footer drawer; without any of them the footer is
    	// left out.
    	ReadController drawTask = (ReadController) ReaderBridge.instance;
        if (drawTask == null) {
        	return;
        }
        PageInfo viewController = (PageInfo) drawTask.modelHost;
        if (viewController == null|| canvas==null) {
            return;
        }
        PageFooterDrawer rect = ((ReaderTouchHandler)viewController).getFooterDrawer();
        if (rect == null) {
        	return;
        }
        
        // The offscreen bitmap is reused while it still matches the footer size
        Bitmap bmp = offscreenBitmap;
        // A new bitmap is made when none exists or the width or footer height changed; for
        // example, 1080 by 60 px while the view is 1080 px wide.
        if (bmp == null || bmp.getWidth() != getWidth() || offscreenBitmap.getHeight() != rect.getPageHeight()) {
            try {
            	int width = getWidth();
            	int height = rect.getPageHeight();
            	// A view without size leaves the old bitmap in place and draws nothing.
            	if (width <= 0 || height <= 0) {
            		return;
            	}
            	offscreenBitmap = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
            }catch (Exception e) {
            	bitmapCache = null;
			}
            catch (OutOfMemoryError e) {
            	offscreenBitmap = null;
			}
        }
        // Read again because creation may have failed and set the field to null.
        bmp = offscreenBitmap;
        if(bmp == null){
        	return ;
        }
        
        
        boolean isNextpage = viewController.canTurn(PageDirection.next);
        
        PageData pc = viewController.getCurrentPageData();
        // Preparing, login-failed and pay-failed pages keep their status view free of a footer.
        if(pc!=null&&(pc.status == PageStatus.Preparing||pc.status ==  PageStatus.Failed_Login||pc.status ==  PageStatus.Failed_Pay)){
        	return ;
        }
        
        // The banner height is left out only while the banner is visible; the drawer also switches
        // to compact mode.
        boolean isBannerVisible = BannerAdController.getInstance().isBannerVisible();
        
        
        int bannerHeight = 0;
        if(isBannerVisible){
            bannerHeight = ReaderHelper.getBannerHeight();
        }
        
        
        if(isBannerVisible){
        	rect.setCompactMode(true);
        }else{
        	rect.setCompactMode(false);
        }
        
        // The footer canvas gets the y position the bitmap is copied to below.
        PageCanvas context = new PageCanvas(
                new Canvas(bmp),
                getWidth(),
                rect.getPageHeight(),
                viewController.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),0,getHeight() - bannerHeight - viewController.getBottomMargin() -rect.getPageHeight(),getContext()
        );
        
        // Chapter info is computed for the current page data with this canvas, and the footer
        // learns whether a next page exists.
        rect.drawFooter(context, viewController.computeChapterInfo(context, pc), isNextpage);
        try {
			// For example, 1920 - 150 - 60 - 40 places the footer at y 1670 above a visible
			// banner.
			canvas.drawBitmap(bmp, 0,getHeight() - bannerHeight - rect.getPageHeight() - viewController.getBottomMargin(), paint);
		} catch (Exception e) {
		}
        
    }


    /**
     * Shows the first-page or last-page toast unless the host has its own handling. For a next
     * turn on an online book, the chapter state is checked again instead.
     */
    public final void showPageToast(PageDirection dir){
    	ReaderViewBridge bridge = ReaderManager.getInstance(getContext()).readerLauncher;
		ReadController mReadController = (ReadController) ReaderBridge.instance;
		Book book = null;
		if(mReadController != null && mReadController.book != null){
			book = mReadController.book;
		}
		BookInfo bookInfo = null;
		if(book != null){
			bookInfo = book.createBookInfo();
		}
    	if(dir == PageDirection.next){
			// If the host reports the book's end view as displayed, no toast is shown.
			if(bridge != null && bridge.isDisplayed(getContext(), bookInfo)){
				return;
			}
			else if(CursorCloser.isNetworkConnected(getContext())){
				// With a network and book type 3 or 1 the current page goes through
				// handleOnlineBookClick, which may start chapter downloads, and no toast is shown.
				if(bookInfo != null && (bookInfo.type == 3 || bookInfo.type == 1)){
					if(mReadController != null){
						if(mReadController.modelHost == null){
							return;
						}
						handleOnlineBookClick((PageInfo) mReadController.modelHost);
					}
		        	return;
				}
			}
			// Title and text of the toast come from program parameters, keyed "normal" and
			// "lastPage".
			UserInfoManager.showToast(getContext(),
					ProgramParams.getIntProgramParams("toastType").child("normal").text(), ProgramParams.getIntProgramParams("dialog").child("toast").child("lastPage").text());
		}else if(dir == PageDirection.previous){
			// Backward turns are silent when the host reports the book as blocked.
			if(bridge != null && bridge.isBlocked(getContext(), bookInfo)){
				return;
			}
			UserInfoManager.showToast(getContext(),
					ProgramParams.getIntProgramParams("toastType").child("normal").text(), ProgramParams.getIntProgramParams("dialog").child("toast").child("firstPage").text());
		}else{
			// A current-direction request shows nothing.
			return;
		}
    }

	/**
	 * Prepares the page in a direction on a full-view canvas over bmp, then draws its footer and
	 * text; returns false only when there is no bitmap, reader, page info or prepared page.
	 */
	public boolean renderPage(Bitmap bmp, PageDirection direction) {
		if(bmp == null){
			return false;
		}
        ReadController drawTask = (ReadController) ReaderBridge.instance;
        if (drawTask == null) {
        	return false;
        }
        PageInfo viewController = (PageInfo) drawTask.modelHost;
        if (viewController == null) {
        	return false;
        }
        
        PageCanvas context = new PageCanvas(
                new Canvas(bmp),
                getWidth(),
                getHeight(),
                viewController.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(),0,0,getContext()
        );

        // preparePage lays the page out for the direction and returns its range; null means there
        // is nothing to show there.
        ChapterInfo qitem = viewController.preparePage(context, direction);
        if (qitem == null){
        	return false;
        }

        // Looks for a bookmark that falls inside the rendered page
        boolean hasPromotion = false;
        JsonCursor end = qitem.start;
        if(end!=null&&viewController instanceof PageInfo && drawTask instanceof ReadController){
        	// Needs the page indexer to turn the range into a page index for the bookmark check.
        	PageIndexer paging = viewController.pageIndexer;
        	if(paging!=null){
	        	int begin = end.getParagraphIndex();
	        	int lastLine = qitem.end.getParagraphIndex();
	        	// Page index from the chapter and the paragraph range; bookmarks are matched
	        	// against it.
	        	int pageIndex = paging.getPageIndex(qitem.chapterIndex, lastLine,begin);
	        	String startPoint = qitem.title;
	        	String endPoint = qitem.end.getParagraphIndex() + ":" + qitem.end.elementIndex+ ":" + qitem.end.charOffset;
				BookmarkManager bookmarkCollection = getBookmarkManager(drawTask);
				if(bookmarkCollection != null){
					BookmarkList list = bookmarkCollection.getBookmarks();
					if(list!=null){
						int size = list.items.size();
						for(int i=0;i<size;i++){
							PageRecord bookmark = list.get(i);
							if(bookmark != null){
								int pageNum = bookmark.count;
								String text = bookmark.getTag();
								// The first bookmark on the same page index whose tag lies inside
								// the range sets the flag and ends the search.
								if(pageNum == pageIndex){
									if(isKeyInRange(startPoint,endPoint,text)){
										hasPromotion = true;
										break;
									}
								}
							}
						}
					}
				}
        	}
        }
        // The footer is drawn first so the page text is painted over the same canvas afterwards.
        drawFooter(viewController, qitem, context);
         
        // The flag adds the bookmark corner mark.
        drawPageBitmap(viewController, qitem, context,hasPromotion);

		return true;
	}

	/**
	 * Static accessors like this let the helper classes read and write widget fields directly.
	 */
	public static boolean accessDrawing(ZLAndroidWidget widget) {
		return widget.drawing;
	}

	/**
	 * Lets helpers start a manual scroll from the given point.
	 */
	public static void callUpdateScrollPosition(ZLAndroidWidget widget, int x, int y) {
		widget.startScrolling(x, y);
	}

	/**
	 * Used by ErrorPageTask; the value may be null, and callers check it.
	 */
	public static ReaderMenuPanel getPageNavigator(ZLAndroidWidget widget) {
		return widget.pageNavigator;
	}
    public int lastWidth;
    public int surfaceWidth;
    public LoadingView2 animationListener;
    public AnimationType defaultAnimation;
    public ErrorPageView cloudSyncContainer;
    public MenuActionListener pageMargins;


    private CancelCallback createScrollListener() {
        return new ReadModeCancelListener(this);
    }

    /**
     * The cache may be null after recycle, so callers check the result.
     */
    public static PageCache getPageCache(ZLAndroidWidget androidWidget) {
        return androidWidget.pageCache;
    }

    /**
     * Writes postInitTask, which the tap code here does not read; it uses pendingTap.
     */
    public static PostInitRunnable setPostInitTask(ZLAndroidWidget androidWidget, PostInitRunnable postInitRunnable) {
        androidWidget.postInitTask = postInitRunnable;
        return postInitRunnable;
    }

    // Keys have the form "a:b:c" and are compared part by part.
    public static int compareKeys(String str, String str2) {
        // Parts come from VersionUtils; for example, "3:10:0" against "3:9:5" ties on the first
        // part and returns 1 on the second.
        int major = VersionUtils.getMajor(str);
        int minor = VersionUtils.getMinor(str);
        int patch = VersionUtils.getPatch(str);
        int major2 = VersionUtils.getMajor(str2);
        int minor2 = VersionUtils.getMinor(str2);
        int patch2 = VersionUtils.getPatch(str2);
        // Earlier parts decide first; later parts are only compared on a tie.
        if (major > major2) {
            return 1;
        }
        if (major < major2) {
            return -1;
        }
        if (minor > minor2) {
            return 1;
        }
        if (minor < minor2) {
            return -1;
        }
        if (patch > patch2) {
            return 1;
        }
        if (patch < patch2) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns the main draw thread despite its name; TurnPageTask queues its frames on it.
     */
    public static DrawThread getPendingTask(ZLAndroidWidget androidWidget) {
        return androidWidget.animationThread;
    }

    public static ViewAnimationHolder getActiveListener(ZLAndroidWidget androidWidget) {
        return androidWidget.animationHolder;
    }

    public static int getSurfaceWidth(ZLAndroidWidget androidWidget) {
        return androidWidget.surfaceWidth;
    }

    public static Handler getHandler(ZLAndroidWidget androidWidget) {
        return androidWidget.handler;
    }

    public static void drawOnCanvas(ZLAndroidWidget androidWidget, Canvas canvas) {
        androidWidget.drawPage(canvas);
    }

    public static int getPageHeight(ZLAndroidWidget androidWidget) {
        return androidWidget.pageHeight;
    }

    public static ReaderMenuController getOverlay(ZLAndroidWidget androidWidget) {
        return androidWidget.controller;
    }

    public static SurfaceHolder getSurfaceHolder(ZLAndroidWidget androidWidget) {
        return androidWidget.surfaceHolder;
    }

    /**
     * Records that a long press was consumed; ACTION_UP then skips the tap.
     */
    public static boolean setLongPressHandled(ZLAndroidWidget androidWidget, boolean z) {
        androidWidget.isTouchActive = z;
        return z;
    }

    // True when str <= str3 < str2, or when all three keys are equal.
    public static boolean isKeyInRange(String str, String str2, String str3) {
        // Equal keys count as inside even though the end bound is otherwise exclusive.
        if (str != null && str2 != null && str.equals(str3) && str2.equals(str3)) {
            return true;
        }
        // A tag of "-1:-1:-1" is compared as "0:0:0", the start of the chapter.
        if (TextUtils.equals(str3, "-1:-1:-1")) {
            str3 = "0:0:0";
        }
        // For example, start "2:0:0", end "2:5:0" and tag "2:3:1" give comparisons -1 and -1, so
        // true; a tag equal to the end gives 0 for the second and so false.
        int startComparison = compareKeys(str, str3);
        int endComparison = compareKeys(str3, str2);
        // The start bound is inclusive (not 1) and the end bound exclusive (must be -1).
        return startComparison != 1 && endComparison == -1;
    }

    public static ErrorPageView getCloudSyncContainer(ZLAndroidWidget androidWidget) {
        return androidWidget.cloudSyncContainer;
    }

    public static Paint getPaint(ZLAndroidWidget androidWidget) {
        return androidWidget.paint;
    }

    public static LoadingView2 getAnimationListener(ZLAndroidWidget androidWidget) {
        return androidWidget.animationListener;
    }

    public static boolean checkBlankNeighbours(ZLAndroidWidget androidWidget) {
        return androidWidget.checkBlankNeighbours();
    }

    /**
     * Records whether the countdown runs; ErrorPageTask checks it before starting another.
     */
    public static boolean setInitialized(ZLAndroidWidget androidWidget, boolean drawing) {
        androidWidget.drawing = drawing;
        return drawing;
    }

    public static MenuActionListener getPageMargins(ZLAndroidWidget androidWidget) {
        return androidWidget.pageMargins;
    }

    public static boolean tryScrollDirection(ZLAndroidWidget androidWidget, PageDirection pageDirection) {
        return androidWidget.tryScrollDirection(pageDirection);
    }

    public static void loadBookPage(ZLAndroidWidget androidWidget, VolumeInfo volumeInfo) {
        androidWidget.loadBookPage(volumeInfo);
    }

    /** The open book's bookmarks, and the book they were read for. */
    public BookmarkManager bookmarkManager;
    public Book bookmarkBook;

    /** The bookmarks of the controller's open book (read in when the book changes); null with none. */
    public BookmarkManager getBookmarkManager(ReadController controller) {
        // Without a book there are no bookmarks to look up.
        Book book = controller.book;
        if (book == null) {
            return null;
        }
        // Compared by identity, so a new Book object for the same novel also reloads the
        // bookmarks.
        if (book != bookmarkBook) {
            bookmarkBook = book;
            // The manager is keyed by the md5 of the novel id and the read type.
            bookmarkManager = new BookmarkManager(CacheTask.md5(book.getNovelId()), book.getReadType());
        }
        return bookmarkManager;
    }

    /** Drops the gestures still waiting (long press, single tap) before a page turn. */
    public void prepareForTurn() {
        this.scheduleLongPress();
        this.clearPendingTask();
    }

    /** Lays the page out again for the new size and draws it. */
    public void reloadPage(PageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        // Marking the page dirty first makes the reset lay it out for the new size rather than
        // reuse the old layout.
        pageInfo.markDirty(true);
        this.reset();
        this.repaint();
    }

    /** A drawn frame of the page closes the timing of its chapter load. */
    public void reportPageInfo(PageInfo info) {
        PerformanceTracker.reportChapterLoaded(info.getChapterIndex());
    }

    /** The text view whose page the draw thread showed last. */
    public PageInfo activeCounter;

    /**
     * RedrawTask records here the page info it last drew for.
     */
    public void setActiveCounter(PageInfo counter) {
        this.activeCounter = counter;
    }

    /**
     * Draws the text of the page the range was taken from, line by line from the top, and a small
     * corner mark when a bookmark falls inside it.
     */
    public final void drawPageBitmap(PageInfo pageInfo, ChapterInfo info, PageCanvas canvas, boolean bookmarked) {
        // Without page data or a canvas nothing is drawn.
        PageData page = info.page;
        if (page == null || canvas.canvas == null) {
            return;
        }
        // Default padding is the 28dp resource in pixels; for example, 84 px at density 3.
        int padding = getDefaultPadding();
        Paint.FontMetricsInt metrics = canvas.textPaint.getFontMetricsInt();
        int lineHeight = metrics.descent - metrics.ascent;
        // First baseline: padding minus the negative ascent, for example 84 - (-30) = 114; lines
        // step by descent minus ascent, such as 8 + 30 = 38.
        int y = padding - metrics.ascent;
        if (page.pageText != null) {
            for (String line : page.pageText.split("\n")) {
                // Lines stop once the baseline passes the height minus the padding, so text does
                // not run into the bottom margin.
                if (y > canvas.getHeight() - padding) {
                    break;
                }
                canvas.drawText(padding, y, line);
                y += lineHeight;
            }
        }
        if (bookmarked) {
            // The mark is size px wide and twice as tall from the top edge; for example, with
            // padding 84 it spans x from width - 126 to width - 84 and y from 0 to 84.
            int size = padding / 2;
            canvas.canvas.drawRect(canvas.getWidth() - padding - size, 0, canvas.getWidth() - padding, size * 2, canvas.textPaint);
        }
    }

    /**
     * The refresh runs later on the UI queue, not inside the caller.
     */
    public void scheduleRepaint() {
        post(new WidgetRefreshTask(this));
    }

    /**
     * Marks the cached page in that direction empty, so the next refresh prefetches it.
     */
    @Override
    public void onPageChanged(PageDirection pageDirection) {
        if (pageCache != null) {
            pageCache.markEmpty(pageDirection);
        }
    }

    public void setActiveListener(ViewAnimationHolder viewChangeListener) {
        this.animationHolder = viewChangeListener;
    }

    public ReaderMenuPanel getPageSource() {
        return this.cloudSyncGuide;
    }

    /**
     * Uses the raw view size rather than the orientation-normalised one refreshView applies.
     */
    public void onSizeChanged2() {
        if (this.pageCache != null) {
            // The size is set before the refresh so the pages are requested at the new size.
            this.pageCache.setSize(getWidth(), getHeight());
            refreshCurrentPages();
            if (this.animationThread != null) {
                // The bitmap draw only draws anything while the animation is a PageSlideView.
                this.animationThread.enqueue(new BitmapDrawTask(this.animationThread, getSurfaceHolder(this)));
            } else if (this.syncThread != null) {
                this.syncThread.enqueue(new BitmapDrawTask(this.animationThread, getSurfaceHolder(this)));
            }
        }
    }

    public void setAnimationListener(LoadingView2 generalAnimationListener) {
        this.animationListener = generalAnimationListener;
    }

    public PageCache getPageController() {
        return this.pageCache;
    }

    public ShiftPageViewController getViewOptions() {
        return this.mReaderModel;
    }

    public void setPageMargins(MenuActionListener listener) {
        this.pageMargins = listener;
    }

    public ReaderMenuController getGestureHandler() {
        return this.controller;
    }

    /**
     * Page height for the orientation setting: the longer side in portrait, the shorter in
     * landscape; scroll mode takes off twice the padding, for example 1920 - 168 = 1752.
     */
    public int getHeight2() {
        String orientation;
        ZLibrary instance = ZLibrary.Instance();
        if (instance != null) {
            orientation = instance.getOrientationOption().getValue();
        } else {
            orientation = "portrait";
        }
        int width;
        // "portrait" is also used when there is no library instance.
        if (orientation.equals("portrait")) {
            width = Math.max(getWidth(), getHeight());
        } else {
            width = Math.min(getWidth(), getHeight());
        }
        return ShiftPageViewController.isReaderActive() ? width - getDefaultPadding() * 2 : width;
    }

    /**
     * The matching width: the shorter side in portrait, the longer in landscape, for example 1080
     * for a 1080 by 1920 view.
     */
    public int getWidth2() {
        ZLibrary instance = ZLibrary.Instance();
        return (instance != null ? instance.getOrientationOption().getValue() : "portrait").equals("portrait")
                ? Math.min(getWidth(), getHeight()) : Math.max(getWidth(), getHeight());
    }

    /**
     * Creates a bitmap as wide as the view and as tall as the provider's page height, or returns
     * null when the size is empty or creation fails.
     */
    public final Bitmap createPageBitmap(PageProvider pageProvider) {
        Bitmap bitmap = null;
        if (pageProvider != null) {
            int width;
            try {
                width = getWidth();
            } catch (Exception | OutOfMemoryError e) {
                return bitmap;
            }
            // The provider must be a SizedPageProvider; the cast happens outside the try blocks.
            SizedPageProvider sizedProvider = (SizedPageProvider) pageProvider;
            try {
                // A zero or negative height gives no bitmap.
                int height = sizedProvider.getPageHeight();
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
                }
            } catch (Exception | OutOfMemoryError e) {
                // No bitmap when the page size can't be read or memory runs out
            }
        }
        return bitmap;
    }

    /** Redraws the page bitmaps after the current message (the page state changed). */
    public void scheduleBitmapUpdate() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshView(false);
            }
        });
    }

    /** Resets the long-press state: a pending long press is dropped and the next press starts afresh. */
    public void scheduleLongPress() {
        if (drawTask != null) {
            removeCallbacks(drawTask);
            drawTask = null;
        }
        longPressHandled = false;
    }

    /** Drops the single tap waiting for the double-tap timeout. */
    public void clearPendingTask() {
        if (pendingTap != null) {
            removeCallbacks(pendingTap);
        }
        clearPending(this, null);
    }

    /**
     * Sets pendingTap directly; clearPendingTask and PostInitRunnable use it with null.
     */
    public static PostInitRunnable clearPending(ZLAndroidWidget widget, PostInitRunnable task) {
        widget.pendingTap = task;
        return task;
    }

    /** Queues one redraw of the shown frame on the draw thread. */
    public void drawCurrentFrame() {
        // The main thread is used when present, otherwise the voice fallback thread; with neither,
        // no redraw is queued.
        DrawThread thread = this.animationThread != null ? this.animationThread : this.syncThread;
        if (thread != null) {
            thread.enqueue(new RedrawTask(thread, this.surfaceHolder));
        }
    }

    /**
     * Alias used by the loading paths of handleOnlineBookClick.
     */
    public void drawNextFrame() {
        drawCurrentFrame();
    }

    /**
     * Posts a second kind of refresh task to the UI queue.
     */
    public void scheduleRefresh() {
        post(new WidgetRefreshTask2(this));
    }

    /**
     * The current page is requested again (z asks for a rebuild) unless it is empty, in which case
     * it is prefetched; the neighbours are only prefetched when empty.
     */
    public void refreshPages(boolean z) {
        PageCache pageCache = getPageController();
        if (pageCache != null) {
            PageDirection pageDirection = PageDirection.current;
            if (pageCache.isPageEmpty(pageDirection)) {
                pageCache.prefetch(pageDirection);
            } else {
                pageCache.requestPage(pageDirection, z);
            }
            // Neighbours are filled so a turn in either direction finds a bitmap ready.
            PageDirection pageDirection2 = PageDirection.previous;
            if (pageCache.isPageEmpty(pageDirection2)) {
                pageCache.prefetch(pageDirection2);
            }
            PageDirection pageDirection3 = PageDirection.next;
            if (pageCache.isPageEmpty(pageDirection3)) {
                pageCache.prefetch(pageDirection3);
            }
        }
    }

    /**
     * Same as refreshView without a rebuild.
     */
    @Override
    public void repaint() {
        refreshView(false);
    }

    /** The scroll list stepped back to the pending chapter's page (ListRefreshTask): the widget draws it again. */
    public void repaintAfterStepBack() {
        repaint();
    }

    /**
     * Posts a reload task; the flags go to the task in swapped order (z1 before z).
     */
    @Override
    public void postReload(boolean z, boolean z1) {
        post(new WidgetReloadTask(this, z1, z));
    }

    public void refreshCurrentPages() {
        refreshPages(false);
    }

    /**
     * Turn without a touch point; it is dropped while PageTurnLock is held.
     */
    @Override
    public void turnPage(PageDirection pageDirection, AnimationType turnAnimation, int i) {
        if (PageTurnLock.locked) {
            return;
        }
        turnPage(pageDirection, null, null, turnAnimation, i);
    }

    public void scheduleUpdate() {
        post(new WidgetUpdateTask(this));
    }

    /**
     * Only prefetches the page in that direction when the cache holds none; a filled page is left
     * as it is.
     */
    public void refreshPage(PageDirection pageDirection) {
        PageCache pageCache = getPageController();
        if (pageCache == null) {
            return;
        }
        if (pageCache.isPageEmpty(pageDirection)) {
            pageCache.prefetch(pageDirection);
        }
    }

    public void setViewOptions(ShiftPageViewController mReaderModel) {
        this.mReaderModel = mReaderModel;
    }

    public void setPageSource(ReaderMenuPanel readerMenuPanel) {
        this.cloudSyncGuide = readerMenuPanel;
    }

    public void scheduleReset() {
        post(new WidgetResetTask(this));
    }

    // True when the current or the next page is missing or not ready yet.
    public final boolean checkBlankNeighbours() {
        // A missing catalog cache counts as blank, so callers repaint instead of scrolling.
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return true;
        }
        PageData current = pageInfo.getPageData(PageDirection.current);
        if (current == null) {
            return true;
        }
        PageData next = pageInfo.getPageData(PageDirection.next);
        if (next == null) {
            return true;
        }
        // The page indexes are passed to ReaderHelper to check whether either page is still not
        // ready.
        return ReaderHelper.isPageNotReady(current.pageIndex) || ReaderHelper.isPageNotReady(next.pageIndex);
    }

    /**
     * Loads the page through the cache, which reports to the listener.
     */
    public void requestPage(PageData pageData, PageListener pageListener) {
        PageCache pageCache = getPageController();
        if (pageCache == null) {
            return;
        }
        pageCache.loadPage(pageData, pageListener);
    }

    public void redraw() {
        drawCurrentFrame();
    }

    /**
     * Has the cache draw the page into the given bitmap, if there is a cache.
     */
    public void setPageBitmap(PageData pageData, Bitmap bitmap, PageListener pageListener) {
        PageCache pageCache = getPageController();
        if (pageCache != null) {
            pageCache.loadPageInto(pageData, bitmap, pageListener);
        }
    }


    public static boolean sActive;
    public volatile boolean isRunning;

    /**
     * Stops the draw thread and forgets it.
     */
    public final void stopAnimationThread() {
        // terminate clears the queue and sets stopped; the interrupt wakes a thread waiting in
        // nextTask so it can exit.
        DrawThread thread = animationThread;
        if (thread != null) {
            thread.terminate();
            animationThread.interrupt();
            animationThread = null;
        }
    }

    public void setPageOverlay(ErrorPageView pageOverlay) {
        mPageOverlay = pageOverlay;
    }

    /**
     * Only the cached page statuses are cleared; the next refresh requests the pages again.
     */
    @Override
    public void reset() {
        PageCache cache = pageCache;
        if (cache != null) {
            cache.clearStatuses();
        }
    }

    /**
     * Starts a manual scroll from the given point on the current animation.
     */
    @Override
    public void startScrolling(int x, int y) {
        final PageAnimation animation = getAnimationProvider();
        if (animation != null) {
            animation.startManualScroll(x, y);
        }
    }

    /**
     * Stops the current animation; used when a neighbour chapter has no data.
     */
    public void stopAnimation() {
        getAnimationProvider().stopScrolling();
    }

    /**
     * Rebuild with request type 2, used when the countdown runs out and when leaving scroll mode.
     */
    public void rebuildPageDefault() {
        rebuildPage(2);
    }

    /**
     * Creates a bitmap as wide as this view and as high as the painter's area,
     * or returns null when the size is empty or the allocation fails.
     */
    public final Bitmap createFooterBitmap(PageFooterPainter painter) {
        Bitmap bitmap = null;
        if (painter != null) {
            try {
                int width = getWidth();
                // The height comes from the painter's footer offset, so a painter with offset 0
                // gets no bitmap.
                int height = painter.getFooterOffset();
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
                }
            } catch (Exception | OutOfMemoryError ignored) {}
        }
        return bitmap;
    }

    /**
     * A page can be shown unless it is page info that is neither loaded nor loading.
     */
    public final boolean canShowPage(PageViewController page) {
        // Page views that are not PageInfo (the scroll view), and null, are always showable.
        if (page != null && page instanceof PageInfo) {
            PageInfo info = (PageInfo) page;
            if (!info.isLoaded() && !info.isLoading()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts the 28dp dimension to pixels for the current density.
     */
    public int getDefaultPadding() {
        // The resource is read on every call; callers in a loop may want to keep the value.
        return getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    /**
     * Asks the page cache to trim itself.
     */
    public void trimCache() {
        if (pageCache != null) {
            pageCache.trimIfLarge();
        }
    }

    /**
     * Draws auto-scroll frames onto the surface and moves on to the next page
     * when a scroll step has finished.
     */
    private class AutoScrollRedrawTask extends DrawTask {
        /**
         * Holds the renderer's scroll state at the first frame; the frame logic below does not
         * read it.
         */
        public ScrollState remainingFrames = null;

        public AutoScrollRedrawTask(DrawThread thread, SurfaceHolder holder) {
            super(thread, holder);
        }

        /**
         * The task stays queued and draws repeatedly until it sets finished.
         */
        @Override
        public RepeatMode getRepeatMode() {
            return RepeatMode.Repeat;
        }

        /**
         * Draws one auto-scroll frame and, when the renderer finishes a step, moves the cache to
         * the next page.
         */
        @Override
        public void drawFrame() {
            final PageCache pageCache = getPageCache(ZLAndroidWidget.this);
            final PageAnimation scrollMode = AutoScroller.scrollMode;
            // The renderer is rebuilt if the shared scroll mode was cleared or lost its provider
            // between frames.
            if (scrollMode == null || scrollMode.pageProvider == null) {
                AutoScroller.scrollMode = new ShiftScrollAnimation(pageCache);
            }
            final ShiftScrollAnimation renderer = AutoScroller.scrollMode;
            final PageCache pageViews = ZLAndroidWidget.getPageCache(ZLAndroidWidget.this);
            // The task ends as soon as auto-scroll is switched off or a piece is missing.
            if (renderer == null || thread == null || pageViews == null || !AutoScroller.autoScrolling) {
                finished = true;
                return;
            }
            if (remainingFrames == null) {
                remainingFrames = renderer.scrollState;
            }

            // Nothing is drawn until both the current page and the page in the scroll direction
            // are ready; the draw loop then tries again.
            if (pageViews.isReady(PageDirection.current)) {
                if (pageViews.isReady(renderer.getDirection())) {
                    drawOnSurface(new CanvasDrawer() {
                        @Override
                        public void draw(Canvas canvas) {
                            final PageInfo info = ReaderHelper.getCatalogCache();
                            if (info != null) {
                                ZLAndroidWidget.this.reportPageInfo(info);
                            }
                            if (thread == null || canvas == null) {
                                return;
                            }

                            // Asks for a banner before drawing, as RedrawTask does.
                            BannerAdController.getInstance().requestBannerIfNeeded();

                            // The renderer draws first; the step state is checked afterwards under
                            // the thread's lock.
                            renderer.draw(canvas);
                            final PageDirection dir = PageDirection.next;
                            synchronized (thread) {
                                // A finished step in a task still running advances the page; a
                                // step that is not yet finished only shows the canvas ad with mode
                                // 0 while it is loading.
                                if (renderer.scrollFinished) {
                                    if (!finished) {
                                        if (info != null) {
                                            // The index of the next chapter goes to
                                            // PageRemovalTask on the UI thread.
                                            final int chapterIndex = info.getChapterIndex() + 1;
                                            final FBReader fbReader = ReaderHelper.getFBReader();
                                            if (fbReader != null) {
                                                fbReader.runOnUiThread(new PageRemovalTask(chapterIndex));
                                            }
                                        }
                                        if (info != null && AutoScroller.autoScrolling) {
                                            // With no canvas ad showing or loading, the cache is
                                            // locked, and a ready ad is shown and reset first;
                                            // while an ad shows or loads, it is shown with mode 2
                                            // and the cache is not locked.
                                            if (!CanvasAdController.getInstance().isAdShowing() &&
                                                    !CanvasAdController.getInstance().isAdLoading()) {
                                                PageCache p;
                                                if (!CanvasAdController.getInstance().isAdReady() &&
                                                        !CanvasAdController.getInstance().isAdShowing()) {
                                                    p = pageViews;
                                                } else {
                                                    CanvasAdController.getInstance().showAd(3);
                                                    CanvasAdController.getInstance().resetAd(false);
                                                    p = pageViews;
                                                }
                                                // The cache is locked before the pages shift below.
                                                p.setLocked(true);
                                            } else {
                                                CanvasAdController.getInstance().showAd(2);
                                            }
                                            // The page info moves forward, the renderer is
                                            // prepared for the next step, and its offset and
                                            // finished flag reset.
                                            info.setPageDirection(dir);
                                            renderer.prepareScroll(dir, true, 1);
                                            ShiftScrollAnimation.scrollOffset = 0;
                                            renderer.scrollFinished = false;

                                            // Shifting after the renderer reset means the next
                                            // frame starts from the new current page.
                                            pageViews.shiftPages(dir == PageDirection.next);

                                            // Auto-scroll stops when the new current or next page
                                            // is blank.
                                            if (checkBlankNeighbours(ZLAndroidWidget.this)) {
                                                AutoScroller.stopAutoScroll();
                                                finished = true;
                                            }
                                            // Tells the reader helper a page was turned.
                                            ReaderHelper.onPageTurned();
                                        }
                                    }
                                    // Repainting after each finished step shows the new page.
                                    repaint();
                                } else {
                                    if (CanvasAdController.getInstance().isAdLoading()) {
                                        CanvasAdController.getInstance().showAd(0);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets up a page-turn animation and queues a repeating draw task for it.
     */
    private class TurnPageTask implements Runnable {
        public PageDirection direction;
        public Integer x;
        public Integer y;
        public AnimationType animationType;
        /**
         * Holds the speed value passed to turnPage, handed on as the last beginScroll argument.
         */
        public int pageIndex;

        public TurnPageTask(PageDirection dir, Integer x, Integer y, AnimationType animationType, int pageIndex) {
            this.direction = dir;
            this.x = x;
            this.y = y;
            this.animationType = animationType;
            this.pageIndex = pageIndex;
        }

        @Override
        public void run() {
            PageAnimation animation = getAnimationProvider();
            // The banner height is only left out when the banner controller allows this direction.
            int height = BannerAdController.getInstance().isDirectionAllowed(direction)
                    ? getHeight() - ReaderHelper.getBannerHeight()
                    : getHeight();
            animation.configure(animationType, getWidth(), height, 0);

            // Starts the animation from the touch point (null for key turns) with the stored
            // speed.
            animation.beginScroll(direction, x, y, pageIndex);
            // An active scroll gets a SingleTop repeating draw task, and the page beyond the
            // target is prefetched.
            if (animation.scrollState.active && getPendingTask(ZLAndroidWidget.this) != null) {
                final DrawTask task = new RepeatDrawTask(getPendingTask(ZLAndroidWidget.this), getSurfaceHolder(ZLAndroidWidget.this));
                task.launchMode = LaunchMode.SingleTop;
                getPendingTask(ZLAndroidWidget.this).enqueue(task);
                if (getPageCache(ZLAndroidWidget.this) != null) {
                    if (direction == PageDirection.next) {
                        getPageCache(ZLAndroidWidget.this).prefetch(PageDirection.more_next);
                    }
                    if (direction == PageDirection.previous) {
                        getPageCache(ZLAndroidWidget.this).prefetch(PageDirection.more_previous);
                    }
                }
            }

        }
    }


    /**
     * Counts {@link ReaderHelper#readCount} down once a second on message 1,
     * refreshing the view meanwhile and rebuilding the page when it runs out.
     */
    private static class ClientBridge extends Handler {
        /**
         * A weak reference, so queued messages do not keep a discarded widget in memory.
         */
        public WeakReference<ZLAndroidWidget> widgetRef;

        public ClientBridge(ZLAndroidWidget view) {
            widgetRef = new WeakReference<ZLAndroidWidget>(view);
        }

        /**
         * Messages other than 1 go to the default handling.
         */
        @Override
        public void handleMessage(Message msg) {
            if (widgetRef == null) return;
            final ZLAndroidWidget widget = widgetRef.get();
            if (widget == null) return;

            switch (msg.what) {
                default:
                    super.handleMessage(msg);
                    break;
                case 1:
                    // For example, a count of 3 refreshes at 3, 2 and 1, one second apart; at 0
                    // the countdown stops and the page is rebuilt; afterwards the count is -1.
                    int count = ReaderHelper.readCount;
                    getHandler(widget).removeMessages(1);
                    // While the count is positive the next tick is queued and the page bitmaps are
                    // rebuilt.
                    if (count > 0) {
                        getHandler(widget).sendEmptyMessageDelayed(1, 1000L);
                        widget.refreshView(true);
                    } else {
                        // At zero the drawing flag is cleared before the rebuild, so ErrorPageTask
                        // may start a new countdown later.
                        ZLAndroidWidget.setInitialized(widget, false);
                        widget.rebuildPageDefault();
                    }
                    // The count drops by one on each tick, including the last, leaving -1 so
                    // ErrorPageTask does not restart it.
                    ReaderHelper.readCount = count - 1;
                    break;
            }
        }
    }


    /**
     * Once makes DrawThread drop the task after a single frame; every DrawTask subclass here
     * returns Repeat and ends by setting finished.
     */
    private enum RepeatMode {
        Once,
        Repeat
    }
	public Bitmap overlayBitmap;


	/**
	 * Redraws the bottom strip of the slide view.
	 */
	private class BitmapDrawTask extends DrawTask {
		public BitmapDrawTask(DrawThread pThread, final SurfaceHolder pHolder) {
			super(pThread, pHolder);
		}

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void drawFrame() {
			// A missing animation, thread or cache ends the task.
			final PageAnimation pageAnimation = getAnimationProvider();
			if (pageAnimation == null || thread == null) {
				finished = true;
				return;
			}
			final PageCache pageCache = getPageCache(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			// Only the slide view is drawn here; with another animation the task stays unfinished
			// and repeats.
			if (pageAnimation instanceof PageSlideView) {
				drawOnSurface(new CanvasDrawer() {
					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						PageSlideView slideView = (PageSlideView) pageAnimation;
						Bitmap bitmap;
						// Example: currentY 100, scrollOffset 5, downY 100 and scrollDistance 10
						// give |5| <= 10, so the current bitmap is drawn.
						if (Math.abs(slideView.currentY + slideView.scrollOffset
								- slideView.downY) <= slideView.scrollDistance) {
							bitmap = slideView.getCurrentBitmap();
						} else {
							bitmap = slideView.getScrollBitmap();
						}
						if (bitmap != null) {
							// The same rect is source and destination, so only the bottom strip is
							// redrawn; viewHeight 1000 and bottomPadding 20 cover rows 980 to 1000.
							Rect rect = new Rect(0, slideView.viewHeight
									- slideView.bottomPadding,
									slideView.viewWidth, slideView.viewHeight);
							canvas.drawBitmap(bitmap, rect, rect,
									slideView.paint);
						}
						finished = true;
					}
				});
			}
		}
	}

	/**
	 * Draws the animation frame by frame until it stops, then commits the turn or resets the ads.
	 */
	private class RepeatDrawTask extends DrawTask {
		public RepeatDrawTask(DrawThread pThread, final SurfaceHolder pHolder) {
			super(pThread, pHolder);
		}

		/**
		 * The scroll state is captured at the first frame; it later decides whether the turn is
		 * committed.
		 */
		public ScrollState scrollState;

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void drawFrame() {
			final PageAnimation pageAnimation = getAnimationProvider();
			if (pageAnimation == null || thread == null) {
				finished = true;
				return;
			}
			// Captured once so the final check sees the state the animation started with.
			if (scrollState == null) {
				scrollState = pageAnimation.scrollState;
			}
			final PageCache pageCache = getPageCache(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			// When ads may not show, the task ends and the page is only repainted.
			if (!AdShowGuard.allowShow) {
				finished = true;
				repaint();
				return;
			}
			// No frame is drawn until both pages are cached; the task stays queued and is tried
			// again.
			if (!pageCache.isReady(PageDirection.current)
					|| !pageCache.isReady(pageAnimation.getDirection())) {
				return;
			}
			drawOnSurface(new CanvasDrawer() {
				@Override
				public void draw(Canvas canvas) {
					if (thread == null || canvas == null) {
						return;
					}
					// The frame is drawn before the time step, so each frame shows the state set
					// by the previous step.
					pageAnimation.draw(canvas);
					final PageDirection dir = pageAnimation.getDirection();
					synchronized (thread) {
						// The animation advances by the current wall-clock time on each frame.
						pageAnimation.startAnimation(System
								.currentTimeMillis());
						// When the animation stops, a task still running commits once: a start
						// state at ordinal 2 shifts the cache and sets the page direction; any
						// other state resets the canvas ad and tail ad.
						if (!pageAnimation.isScrolling()) {
							if (!finished) {
								finished = true;
								ReadController myReader = (ReadController) ReaderBridge.instance;
								if (myReader != null) {
									PageInfo chapterCounter = (PageInfo) myReader.modelHost;
									if (chapterCounter != null) {
										if (scrollState.ordinal() == 2) {
											pageCache
													.shiftPages(dir == PageDirection.next);
											chapterCounter.setPageDirection(dir);
										} else {
											CanvasAdController.getInstance()
													.resetAd(false);
											ChapterTailAd.getInstance()
													.resetTailAd();
										}
									}
								}
							}
							// A repaint follows every stop, even for a task already finished, so
							// the final page is shown.
							repaint();
							return;
						}
					}
				}
			});
		}
	}

	/**
	 * Draws a single animation frame after a tap the page handled.
	 */
	private class SingleDrawTask extends DrawTask {
		public SingleDrawTask(DrawThread pThread, final SurfaceHolder pHolder) {
			super(pThread, pHolder);
		}

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void drawFrame() {
			final PageAnimation pageAnimation = getAnimationProvider();
			if (pageAnimation == null || thread == null) {
				finished = true;
				return;
			}
			// The frame is only drawn while the animation is still scrolling.
			synchronized (thread) {
				if (!pageAnimation.isScrolling()) {
					finished = true;
					return;
				}
			}
			final PageCache pageCache = getPageCache(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			// Both pages must be cached; otherwise the task stays unfinished and is tried again.
			if (pageCache.isReady(PageDirection.current)
					&& pageCache.isReady(pageAnimation.getDirection())) {
				drawOnSurface(new CanvasDrawer() {
					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						pageAnimation.draw(canvas);
						finished = true;
					}
				});
			}
		}
	}


	public int mSavedValue;
	public Bitmap mCachedBitmap;
	public PageCache mPageCache;
	public final Paint mPaint = new Paint();
	public Handler mHandler = new ClientBridge(this);
	public LoadingView2 mLoadingView;



	/**
	 * One unit of work for DrawThread: drawFrame is called repeatedly until finished is set (or
	 * once for Once tasks).
	 */
	private abstract class DrawTask {
		public DrawThread thread;
		public SurfaceHolder holder;
		/**
		 * Set when the task is done; DrawThread.isIdle reads it to fetch the next task.
		 */
		public boolean finished;
		/**
		 * Defaults to Normal; callers set SingleTop before enqueue to replace queued tasks.
		 */
		public LaunchMode launchMode;

		public abstract RepeatMode getRepeatMode();

		public DrawTask(DrawThread thread, SurfaceHolder holder) {
			this.thread = thread;
			this.holder = holder;
			this.finished = false;
			this.launchMode = LaunchMode.Normal;
		}

		public abstract void drawFrame();

		/**
		 * Locks the surface canvas, runs the drawer and posts the result.
		 */
		public void drawOnSurface(CanvasDrawer drawer) {
			ReadController controller = (ReadController) ReaderBridge.instance;
			if (this.holder == null)
				return;
			// With no thread or a stopped one, drawing only continues while voice playback is
			// blocked.
			if (thread == null || thread.stopped) {
				if (controller == null)
					return;
				VoicePlayManager manager = controller.voicePlayManager;
				if (manager == null || manager.getState() != PlayState.BLOCK)
					return;
			}

			Canvas canvas = null;
			try {
				// Android 8.0 (API 26) and later lock a hardware-accelerated canvas; older
				// versions use the software canvas.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					canvas = holder.lockHardwareCanvas();
				} else {
					canvas = holder.lockCanvas();
				}
				// A null canvas (no surface) means the drawer is not called.
				if (canvas != null) {
					drawer.draw(canvas);
				}
			} catch (Throwable e) {
			} finally {
				// The canvas is only unlocked when it was locked; errors while drawing or
				// unlocking are ignored.
				if (canvas == null)
					return;
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Throwable t) {
				}
			}
		}
	}


	/**
	 * Paints the current page once it is cached, or, while it is not, the last valid bitmap or the
	 * background colour for a limited number of frames.
	 */
	private class RedrawTask extends DrawTask {

		public RedrawTask(DrawThread thread, SurfaceHolder holder) {
			super(thread, holder);
		}

		@Override
		public RepeatMode getRepeatMode() {
			return RepeatMode.Repeat;
		}

		/**
		 * Frame budget for the fallback paths: the task ends once the count drops below 0, after
		 * 201 frames.
		 */
		public int remainingFrames = 200;

		@Override
		public void drawFrame() {
			// Without a cache the task ends.
			PageCache pageCache = getPageCache(ZLAndroidWidget.this);
			if (pageCache == null) {
				finished = true;
				return;
			}
			final PageDirection direction = PageDirection.current;
			// A ready page is drawn once and the task ends.
			if (pageCache.isReady(direction)) {
				try {
					if (CanvasAdController.getInstance() != null) {
						BannerAdController.getInstance()
								.requestBannerIfNeeded();
					}
					Bitmap bitmap = null;
					boolean isAd = false;
					// While the canvas ad controller is idle, a blank frame of the normalised page
					// size is drawn instead of the page, and the footer is not added.
					if (CanvasAdController.getInstance() != null
							&& CanvasAdController.getInstance().isIdle()) {
						CanvasAdController.getInstance().showAd(0);
						isAd = true;
						bitmap = Bitmap.createBitmap(getWidth2(),
								getHeight2(), Bitmap.Config.RGB_565);
					} else {
						isAd = false;
						// The cached bitmap goes through the banner controller's processing before
						// it is drawn.
						bitmap = BannerAdController.getInstance()
								.postProcessBitmap(pageCache.getBitmap(direction), direction);

					}
					// With no bitmap the frame is skipped and tried again on the next loop.
					if (bitmap == null) {
						return;
					}
					final Bitmap frame = bitmap;
					final boolean isAdCopy = isAd;
					drawOnSurface(new CanvasDrawer() {

						@Override
						public void draw(Canvas canvas) {
							if (canvas != null) {
								canvas.drawBitmap(frame, 0, 0, getPaint(ZLAndroidWidget.this));
								// The footer is drawn over ordinary pages only.
								if (!isAdCopy) {
									drawOnCanvas(ZLAndroidWidget.this, canvas);
								}
								// finished is set only after a real canvas was drawn, so a missing
								// surface keeps the task queued.
								finished = true;
							}
							ReadController adController = (ReadController) ReaderBridge.instance;
							if (adController != null) {
								PageInfo counter = (PageInfo) adController.modelHost;
								setActiveCounter(counter);
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// The last valid bitmap shows until the page is ready or the frame budget runs
				// out.
				final Bitmap snapshot = pageCache
						.getValidBitmap(PageDirection.current);
				// Without a snapshot the background colour of the colour profile fills the
				// surface.
				if (snapshot != null) {
					drawOnSurface(new CanvasDrawer() {

						@Override
						public void draw(Canvas canvas) {
							if (canvas != null) {
								canvas.drawBitmap(snapshot, 0, 0, getPaint(ZLAndroidWidget.this));
								remainingFrames--;
								if (remainingFrames < 0) {
									finished = true;
								}
							}
							ReadController adController = (ReadController) ReaderBridge.instance;
							if (adController != null) {
								PageInfo counter = (PageInfo) adController.modelHost;
								setActiveCounter(counter);
							}

						}
					});
				} else {
					// bitmap为空，则绘制背景色
					final ReadController controller = (ReadController) ReaderBridge.instance;
					// Without a colour profile nothing is drawn and the task stays queued.
					if (controller != null && controller.getColorProfile()!=null) {
						drawOnSurface(new CanvasDrawer() {

							@Override
							public void draw(Canvas canvas) {
								if (canvas != null) {
									ArgbColor bArgbColor = controller.getColorProfile().background
											.getColor();
									canvas.drawColor(Color.argb(
											bArgbColor.alpha, bArgbColor.red,
											bArgbColor.green, bArgbColor.blue));
									remainingFrames--;
									if (remainingFrames < 0) {
										finished = true;
									}
								}
								ReadController adController = (ReadController) ReaderBridge.instance;
								if (adController != null) {
									PageInfo counter = (PageInfo) adController.modelHost;
									setActiveCounter(counter);
								}

							}
						});
					}
				}
			}
		}

	}

	/**
	 * Worker thread that runs DrawTasks. The queue and the stop flag are guarded by the thread's
	 * own monitor, which other code also locks around animation state.
	 */
	private class DrawThread extends Thread {
		/**
		 * Tasks waiting to run; accessed under the thread's monitor.
		 */
		public LinkedList<DrawTask> taskQueue = new LinkedList<DrawTask>();
		public DrawTask currentTask;
		public boolean stopped = false;

		/**
		 * True when there is no task or the current one has finished; the run loop then fetches
		 * the next one.
		 */
		public final boolean isIdle() {
			synchronized (this) {
				return this.currentTask == null || this.currentTask.finished;
			}
		}

		/**
		 * Recovery after a storage or memory error while drawing: the controller is told to start
		 * reading with null, all tasks are dropped, and the page statuses are cleared.
		 */
		public final void abortTasks() {
			ReadController controller = (ReadController) ReaderBridge.instance;
			if (controller != null) {
				// Called before the queue is cleared, so the controller's reaction runs before the
				// widget is reset.
				controller.startReading(null);
			}

			this.currentTask = null;
			synchronized (this) {
				this.taskQueue.clear();
			}
			// Clearing the page statuses makes the next refresh rebuild the pages instead of
			// reusing the state that failed.
			ZLAndroidWidget.this.reset();
		}

		public DrawThread() {

		}

		/**
		 * Synchronized so that clearing the queue and stopping happen together with respect to
		 * enqueue and nextTask.
		 */
		public synchronized void terminate() {
			taskQueue.clear();
			stopped = true;
		}

		/**
		 * Adds a task and wakes the waiting worker. A null task is ignored.
		 */
		public void enqueue(DrawTask task) {
			synchronized (this) {
				// While auto-scrolling only auto-scroll redraw tasks are accepted
				if (AutoScroller.autoScrolling && !(task instanceof AutoScrollRedrawTask)) {
					return;
				}
				if (task != null) {
					// SingleTop drops all waiting tasks, so the new one runs next; the task
					// already running keeps going.
					if (task.launchMode == LaunchMode.SingleTop) {
						this.taskQueue.clear();
					}
					this.taskQueue.add(task);
					notifyAll();
				}

			}
		}

		/**
		 * Blocks until a task is queued. Returns null when the thread is stopped or interrupted,
		 * which ends the run loop.
		 */
		public final DrawTask nextTask() {
			while (true) {
				synchronized (this) {
					if (stopped)
						return null;
					if (this.taskQueue.size() > 0) {
						return this.taskQueue.removeFirst();

					}
					// wait releases the monitor so enqueue can add a task and call notifyAll.
					try {
						wait();
					} catch (InterruptedException e) {
						stopped = true;
						return null;
					}
				}
			}
		}

		/**
		 * Loops until stopped: fetches a task when idle and draws a frame while the task is
		 * unfinished or auto-scroll is running.
		 */
		@Override
		public void run() {
			while (!stopped) {
				// A finished task is replaced only here, so a task keeps the thread until it sets
				// finished.
				if (this.isIdle())
					this.currentTask = nextTask();
				// During auto-scroll the current task keeps drawing even after it has set
				// finished.
				if (this.currentTask != null
						&& (!this.isIdle() || AutoScroller.autoScrolling)) {
					try {
						this.currentTask.drawFrame();
						// Once tasks are dropped after one frame; Repeat tasks stay until
						// finished.
						if (this.currentTask.getRepeatMode() == RepeatMode.Once)
							this.currentTask = null;
					} catch (CachedCharStorageException e) {
						this.abortTasks();
					} catch (OutOfMemoryError e) {
						this.abortTasks();
					}
				}
			}
		}
	}
}
