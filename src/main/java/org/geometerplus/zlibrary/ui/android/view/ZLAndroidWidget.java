package org.geometerplus.zlibrary.ui.android.view;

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
import app.reader.core.common.menu.ClickUtils2;
import app.reader.core.common.menu.ErrorPageView;
import app.reader.menu.LoadingView2;
import app.reader.core.common.menu.MenuActionListener;
import app.reader.core.common.menu.ReaderMenuHost;
import app.reader.menu.ReaderMenuPanel;
import app.reader.menu.ViewAnimationHolder;
import app.reader.tail.BookTailView;
import app.reader.core.common.tail.ReaderLogger;
import app.reader.core.common.type.AnimationType;
import app.reader.core.common.type.DownloadPriority;
import app.browser.kernel.ReaderUtils;
import app.reader.control.ReadController;
import book.reader.page.api.host.PageDirection;
import book.reader.page.api.host.SurfaceHolderCallbackHost;
import book.reader.page.model.cache.ChapterCatalog;
import book.reader.page.model.cache.ChapterLoadState;
import app.cache.ReadType;
import app.reader.model.ChapterCounter;
import app.reader.model.DimenHelper;
import book.reader.page.model.info.Logger2;
import app.reader.model.PageInfo;
import book.reader.page.model.info.PageLocation;
import book.reader.page.model.info.PageStatus;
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

public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {

    private class SurfaceTapRunnable implements Runnable {

        public SurfaceTapRunnable(VoicePlayTask voicePlayTask) {
        }

        @Override
        public void run() {
            // This passes the surface width and height to handleTapAt, then clears the pending
            // tap. A new tap can then be scheduled.
            ZLAndroidWidget.handleTapAt(ZLAndroidWidget.this, ZLAndroidWidget.getSurfaceWidth(ZLAndroidWidget.this), ZLAndroidWidget.getSurfaceHeight(ZLAndroidWidget.this));
            ZLAndroidWidget.setPendingTask(ZLAndroidWidget.this, null);
        }
    }

    private class OnPageLongClick implements Runnable {
        public OnPageLongClick(VoicePlayTask voicePlayTask) {
        }

        @Override
        public void run() {
            // longPressHandled is set only when performLongClick reports that a listener consumed
            // the press. Otherwise the flag keeps its earlier value.
            if (ZLAndroidWidget.this.performLongClick()) {
                ZLAndroidWidget.setLongPressHandled(ZLAndroidWidget.this, true);
            }
        }
    }

    /**
     * This is static, so one flag covers every widget instance in the process.
     */
    public static boolean sLoadingPending = false;
    public final Paint paint = new Paint();
    public Bitmap pageBitmap;
    public Bitmap bitmapCache;
    public Bitmap cachedBitmap;
    public AnimationType pageTurnAnimation;
    public PageAnimation animator;
    public boolean isDrawing = false;
    /**
     * volatile so that writes from a posted runnable are seen by other threads without locking.
     */
    public volatile boolean longPressHandled;
    public Handler handler = new ClientBridge(this);
    public SurfaceHolder surfaceHolder;
    public DrawThread drawThread;
    public DrawThread animationThread;
    public volatile SurfaceTapRunnable pendingTask;
    public volatile boolean isTouchActive = false;
    public volatile boolean initialized = false;
    public LoadingView2 loadingView;
    public ErrorPageView mPageOverlay;
    public String lastOrientation;
    public int lastTouchY;
    public int lastHeight;
    public boolean drawing = false;
    public volatile OnPageLongClick drawTask;
    public AnimationType animationType;
    public ReaderMenuPanel cloudSyncGuide;
    public ReaderMenuHost layoutListener;
    public ViewAnimationHolder animationHolder;
    public int pendingScroll;
    public int pageHeight;
    public MenuActionListener menuActionListener;
    public PageCache pageCache;
    public boolean isFullscreen = true;
    public AppUtils2 appUtilsCallback = new AppUtils2() {
        public void onAdUpdated(VolumeInfo info) {
            if (info != null) {
                ZLAndroidWidget.refreshAdState(ZLAndroidWidget.this, info);
            }
        }
    };
    public ShiftPageViewController mReaderModel;

    public static void notifyLayoutChanged(ZLAndroidWidget widget) {
        ReaderMenuHost listener = widget.layoutListener;
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    public static void cancelDelayedDraw(ZLAndroidWidget widget) {
        // Drops any queued message with what == 1 and resets the shared read counter to -1, so a
        // cancelled draw is neither run nor counted.
        widget.handler.removeMessages(1);
        ClickUtils2.readCount = -1;
        widget.drawing = false;
    }

    public void handleOnlineBookClick(ChapterCounter page) {
        ReadController controller = (ReadController) ReaderBridge.Holder.instance;
        // A book that has already started skips all chapter handling. It only refreshes the bitmap
        // and long-press state and drops the pending tap.
        if (controller != null && controller.isBookStarted) {
            this.scheduleBitmapUpdate();
            this.scheduleLongPress();
            this.clearPendingTask();
            return;
        }

        // While the reader model is active, this method never goes on to the page checks. It only
        // asks for a page update when no ShiftPageViewController task is pending.
        if (this.mReaderModel != null) {
            if (ShiftPageViewController.isReaderActive()) {
                if (!ShiftPageViewController.pendingTask) {
                    this.mReaderModel.onPageUpdate(null);
                }
                return;
            }
            this.mReaderModel.onLoadingDone();
        }

        if (page != null && page instanceof PageInfo) {
            PageInfo pageInfo = (PageInfo) page;
            PageLocation location = pageInfo.getLocation();
            // The static flag is shared by every widget, so the page-load report is sent once and
            // later calls skip it until something outside this method clears the flag.
            if (!ZLAndroidWidget.sLoadingPending) {
                PerformanceTracker.reportPageLoad(location);
                ZLAndroidWidget.sLoadingPending = true;
            }

            // This is reported before any chapter state is checked, so it is sent even when the
            // page then waits or shows an error. The ready path below reports it again.
            PerformanceTracker.reportReaderStart("canvas", "ready");
            ChapterLoadState state = pageInfo.chapterState;
            // A page with no chapter state is treated like a failed load: refresh and clear, with
            // no load request.
            if (state == null) {
                this.scheduleBitmapUpdate();
                this.scheduleLongPress();
                this.clearPendingTask();
                return;
            }

            if (state.loading) {
                this.scheduleRepaint();
                this.drawNextFrame();
                return;
            }

            // A stale chapter keeps repainting while a next page exists that is not yet Ready.
            // Once that page is Ready, or there is no next page, the checks below decide.
            if (state.stale && !page.isEmpty(PageDirection.next) && pageInfo.position.status != PageStatus.Ready) {
                this.scheduleRepaint();
                this.drawNextFrame();
                return;
            }

            // The ad page action is queued through post(), so it runs after this method returns,
            // not inline.
            if (state.adRequired) {
                AdPageAction action = new AdPageAction(this);
                this.post(new WidgetDispatchRunnable(this, action));
                this.scheduleLongPress();
                this.clearPendingTask();
                return;
            }

            if (state.failed) {
                this.scheduleBitmapUpdate();
                this.scheduleLongPress();
                this.clearPendingTask();
                return;
            }

            if (pageInfo.isLoading()) {
                this.scheduleRepaint();
                this.drawNextFrame();
                return;
            }

            if (pageInfo.needsReload() || pageInfo.isOnline() && controller != null) {
                Book book = controller.book;
                if (book != null && book.getReadType() != ReadType.PLAIN_OFFLINE) {
                    this.scheduleBitmapUpdate();
                    this.scheduleLongPress();
                    this.clearPendingTask();
                    ReaderLogger.debugWithTag("ReaderStart", "s3-1 tryToLoadCurrentPageChapter");
                    ReadController current = (ReadController) ReaderBridge.Holder.instance;
                    if (current != null) {
                        Book currentBook = current.book;
                        if (currentBook != null) {
                            CatalogLoadManager loadManager = ReaderUtils.getVoiceDataCache(this.getContext());
                            if (loadManager != null) {
                                ChapterLoadState loadState = pageInfo.chapterState;
                                int chapterIndex = pageInfo.position.chapterIndex;
                                if (loadState != null && !loadState.loading && loadState.hasContent() && chapterIndex >= 0) {
                                    int count = current.pageTurnOption.getPreloadCount();
                                    // only preload several chapters when no author text is available
                                    int preloadAll;
                                    if (!ShiftPageViewController.isReaderActive()) {
                                        ReaderViewBridge bridge = ClickUtils2.getDanmuManager();
                                        if (bridge == null || TextUtils.isEmpty(bridge.getAuthor())) {
                                            preloadAll = 1;
                                        } else {
                                            preloadAll = 0;
                                        }
                                    } else {
                                        preloadAll = 0;
                                    }
                                    // Unless multi-chapter preload was chosen above, only the
                                    // current chapter is requested. For example, with chapterIndex
                                    // 5, a preload count of 3 and 7 chapters, the requests go to
                                    // chapters 5 and 6, and offset 2 (chapter 7) ends the method.
                                    if (preloadAll == 0) {
                                        count = 1;
                                    }
                                    ChapterCatalog catalog = loadState.catalog;
                                    // A missing catalog gives a count of 0, so the first pass
                                    // returns and no load is requested.
                                    int chapterCount = catalog != null ? catalog.chapters.size() : 0;
                                    for (int offset = 0; offset < count; offset++) {
                                        int target = chapterIndex + offset;
                                        if (target >= chapterCount) {
                                            // This returns from the whole method, not just the
                                            // loop. Nothing past the last catalog chapter is ever
                                            // requested.
                                            return;
                                        }
                                        LoadOnlineChapterTask task = new LoadOnlineChapterTask(this.getContext(),
                                                CacheTask.createKey(currentBook.getNovelId(), target, currentBook.getReadType(), 3),
                                                currentBook, target, 2, loadState,
                                                new StorageErrorListener(this, pageInfo, loadManager));
                                        // Offset 0 is the chapter being opened. It loads in the
                                        // foreground at level 1 with ONLINEIMMEDIATELY. Every
                                        // later chapter loads in the background at level 2 with
                                        // ONLINE.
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
                return;
            }

            if (pageInfo.isReady()) {
                PerformanceTracker.reportReaderStart("canvas", "ready");
                PerformanceTracker.reportChapterLoaded(pageInfo.position.chapterIndex);

                // The tail view is only bound while the ad controller is busy.
                if (!CanvasAdController.getInstance().isIdle()) {
                    // The tail takes the last layout page of the chapter, or null when the chapter
                    // has no pages.
                    Logger2 lastPage = pageInfo.position.pages != null
                            && pageInfo.position.pages.size() > 0
                            ? pageInfo.position.pages.get(pageInfo.position.pages.size() - 1) : null;
                    BookTailView tailView = BookTailView.getInstance().bindPage(pageInfo.getPageView());
                    tailView.page = lastPage;
                    // The last chapter is the one whose index equals the catalog size minus one.
                    boolean isLastChapter = pageInfo.position.chapter.index()
                            == ClickUtils2.getCatalogRoot().chapters.size() - 1;
                    if (pageInfo.position.isLastPage() && isLastChapter) {
                        tailView.showLayout(DimenHelper.AdConstants.isEnabled(), true);
                    } else {
                        tailView.scheduleHideLayout();
                    }
                }

                // isFullscreen starts true, so only the first ready page shown outside auto-scroll
                // gets the refresh command. The flag is then cleared for good in this method.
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

                if (controller != null) {
                    VoicePlayManager voicePlayManager = controller.voicePlayManager;
                    // When voice playback is BLOCKed, it is resumed through a VoicePlayTask posted
                    // 500 ms later, after the repaint requested above.
                    if (voicePlayManager != null && voicePlayManager.getState() == VoicePlayManager.PlayState.BLOCK) {
                        if (!ShiftPageViewController.isReaderActive()) {
                            pageInfo.markAdShown();
                        }
                        this.postDelayed(new VoicePlayTask(this, voicePlayManager), 500L);
                    }
                }
                return;
            }
        }

        // This is the fallback when there is no PageInfo, or when no state above matched: repaint
        // and reset the gesture state.
        this.scheduleRepaint();
        this.scheduleLongPress();
        this.clearPendingTask();
    }
}
