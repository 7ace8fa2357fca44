package org.geometerplus.zlibrary.ui.android.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.control.ReadController;
import app.reader.control.ReaderTouchHandler;
import app.navigation.ReaderNavigator;
import app.cache.LoadState;
import app.cache.ReadType;
import engine.core.reader.model.cache.ReaderSession;
import app.reader.model.ChapterCounter;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import engine.core.reader.ui.host.SurfaceHolderCallbackHost;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.PageCompletionTask;
import app.reader.view.page.PageLoaderThread;
import engine.core.reader.view.surface.page.ReaderFlags;
import app.reader.view.page.ResetStateRunnable;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.StorageErrorListener2;
import app.reader.ReaderManager;
import app.reader.ReaderState;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import reader.app.ui.book.config.AnimationType;
import reader.app.ui.book.config.DownloadPriority;
import app.reader.callback.ReaderComponent;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.core.reader.main.ui.lastpage.LastPageUtils;
import app.browser.kernel.ReaderUtils;
import app.cache.task.CacheTask;
import app.book.sync.CatalogLoadManager;
import app.book.sync.LoadOnlineChapterTask;

/**
 * Surface that draws reader pages. The SurfaceHolder callbacks below start and stop the page
 * loader and draw threads as the surface comes and goes.
 */
public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
    public AnimationType pageTurnAnimation;
    public int lastHeight;
    public String lastOrientation;
    public PageCache pageCache;
    public PageAnimation animator;
    public DrawThread syncThread;
    public DrawThread animationThread;
    public SurfaceHolder surfaceHolder;
    public volatile LongClickRunnable drawTask;
    public volatile PostInitRunnable postInitTask;
    public ReaderComponent readerComponent;
    public Handler handler = new ClientBridge(this);
    public boolean layoutFlag = false;
    public ReaderMenuController controller;
    public ShiftPageViewController mReaderModel;

    /**
     * Synchronized so that two rebuilds cannot cancel or queue chapter loads at the same time. The
     * second block runs even when no reader or voice cache is present.
     */
    public synchronized void rebuildPage(int requestType) {
        ReadController reader = (ReadController) ReaderState.ReaderBridge.instance;
        CatalogLoadManager strategyPool = ReaderUtils.getVoiceDataCache(this.getContext());
        if (reader != null && strategyPool != null) {
            ReaderTouchHandler book = reader.getPageInfo();
            Book pageInfo = reader.book;
            if (book != null && pageInfo != null && book.session != null) {
                // Plain offline reading has no online chapter to fetch. This return also skips the
                // pending chapter handling further down.
                if (pageInfo.getReadType() == ReadType.PLAIN_OFFLINE) {
                    return;
                }

                // Any load still pending on the pool is cancelled before a new one is queued for
                // this chapter.
                strategyPool.cancel();
                this.scheduleRepaint();
                ReaderSession session = book.session;
                int chapterIndex = book.pageInfo.index;
                this.scheduleBitmapUpdate();
                this.scheduleLongPress();
                this.schedulePostInit();
                // The chapter is marked PREPARING before reset and invalidate, so the redraw after
                // that sees it as loading.
                session.setLoadState(chapterIndex, 1, LoadState.PREPARING);
                this.reset();
                this.invalidateView();
                LoadOnlineChapterTask task = new LoadOnlineChapterTask(this.getContext(), CacheTask.buildKey(pageInfo.getNovelId(), chapterIndex, pageInfo.getReadType(), 3), pageInfo, chapterIndex, requestType, session, new StorageErrorListener2(this, book));
                // The load is queued with immediate online priority. StorageErrorListener2
                // receives storage failures for this page.
                strategyPool.load(0, pageInfo.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, task, false);
            }
        }

        if (ShiftPageViewController.isReaderActive()) {
            // A bookType other than -1 is a pending chapter request. It is used once and then
            // cleared to -1, even when auto scroll or dragging blocks the update.
            if (ReaderManager.bookType != -1) {
                if (!AutoScroller.autoScrolling && !AutoScroller.dragging && !AutoScroller.scrollEnabled) {
                    this.mReaderModel.updateChapterPage(ReaderManager.bookType, ReaderSession.create(0, 0, 0));
                }

                ReaderManager.bookType = -1;
            } else {
                this.mReaderModel.reloadCurrentChapter();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ReadController book = (ReadController) ReaderState.ReaderBridge.instance;
        // A reset is skipped while voice is active, so the current page state stays as it is.
        if (book != null && !book.isVoiceActive()) {
            this.reset();
        }

        ReaderFlags.ready = true;
        this.invalidateView();
        // A lastHeight of 0 means no earlier size, so the first call never refreshes the ad. After
        // that, any change in height drops the cached ad view.
        if (this.lastHeight != 0 && this.lastHeight != height) {
            CanvasAdController instance = CanvasAdController.getInstance();
            instance.cachedView = null;
            instance.refreshBitmap();
        }

        this.lastHeight = height;
        AnimationType mode = null;
        if (book != null) {
            mode = book.getScrollMode();
        }

        if (ShiftPageViewController.isReaderActive()) {
            String input = null;
            ZLibrary instance = ZLibrary.Instance();
            if (instance != null) {
                input = instance.getOrientationOption().getValue();
            }

            if (book != null) {
                ChapterCounter counter = book.chapterCounter;
                if (counter != null && counter instanceof PageInfo) {
                    PageData pageData = ((PageInfo) counter).getPageData();
                    if (pageData != null) {
                        // Switching into scroll mode: finish the switch after a delay and skip the rest
                        if (this.pageTurnAnimation != AnimationType.scroll && mode == AnimationType.scroll) {
                            if (!ShiftPageViewController.pageLoading && this.mReaderModel != null) {
                                CanvasAdController.getInstance().showAd(3);
                                ChapterTailAd.getInstance().showAd(3);
                                this.mReaderModel.onPageUpdate(null);
                            }

                            this.pageTurnAnimation = mode;
                            // This early return skips the orientation check and the
                            // ResetStateRunnable. Instead, PageCompletionTask finishes the switch
                            // after 1500 ms.
                            this.postDelayed(new PageCompletionTask(this, book, pageData), 1500L);
                            return;
                        }
                    }
                }
            }

            // Reload the chapter when the orientation setting has changed
            if (this.mReaderModel != null && ShiftPageViewController.pageLoading && !TextUtils.equals(input, this.lastOrientation)) {
                // The first orientation seen is only recorded. A reload happens only when it
                // differs from an earlier value.
                if (this.lastOrientation != null) {
                    this.mReaderModel.reloadCurrentChapter();
                }

                this.lastOrientation = input;
            }
        } else if (this.pageTurnAnimation == AnimationType.scroll && mode != AnimationType.scroll) {
            ShiftPageViewController model = ReaderHelper.getReaderWidgetState();
            if (model != null) {
                model.clearCaches();
            }

            // After leaving scroll mode, a locked scroll forces a rebuild with request type 2. The
            // flag is cleared afterwards so this runs once.
            if (ShiftPageViewController.scrollLocked) {
                this.rebuildPage(2);
                ShiftPageViewController.scrollLocked = false;
            }
        }

        this.pageTurnAnimation = mode;
        this.postDelayed(new ResetStateRunnable(this), 1500L);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.pageCache != null) {
            if (this.pageCache.loaderThread == null) {
                this.pageCache.loaderThread = new PageLoaderThread(this.pageCache);
                this.pageCache.loaderThread.start();
            }

            // The surface is back, so the cache is no longer marked trimmed.
            this.pageCache.sizeTrimmed = false;
        }

        if (this.animationThread == null) {
            this.animationThread = new DrawThread();
            this.animationThread.start();
        }

        // The sync thread only stands in while the surface is gone. Once the surface exists it is
        // stopped, and the animation thread draws.
        if (this.syncThread != null) {
            this.syncThread.terminate();
            this.syncThread.interrupt();
            this.syncThread = null;
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ReadController book = (ReadController) ReaderState.ReaderBridge.instance;
        // While voice is active, the loader thread keeps running and only drawing is cancelled.
        if (book != null && book.isVoiceActive()) {
            this.cancelDrawing();
        } else {
            if (this.pageCache != null) {
                if (this.pageCache.loaderThread != null) {
                    this.pageCache.loaderThread.shutdown();
                    this.pageCache.loaderThread.interrupt();
                    this.pageCache.loaderThread = null;
                }

                this.pageCache.sizeTrimmed = true;
            }

            this.cancelDrawing();
            // refreshView falls back to syncThread when animationThread is null, so a sync thread
            // is started while voice plays without a surface.
            if (book != null && book.isVoicePlaying() && this.syncThread == null) {
                this.syncThread = new DrawThread();
                this.syncThread.start();
            }
        }

    }

    public void refreshView(boolean rebuild) {
        if (this.pageCache != null) {
            // The cache is checked against the smaller side and the height. The adapter below gets
            // the same two values as its page size.
            this.pageCache.valid(this.getMinDimension(), this.getHeight2());
            this.refreshPageBitmaps(rebuild);
            DrawThread thread = this.animationThread;
            if (thread != null) {
                thread.enqueue(new RedrawTask(thread, this.surfaceHolder));
            } else if (this.syncThread != null) {
                this.syncThread.enqueue(new RedrawTask(thread, this.surfaceHolder));
            }
        }

        if (this.mReaderModel != null) {
            ShiftPageViewController model = this.mReaderModel;
            int width = this.getMinDimension();
            int height = this.getHeight2();
            if (model.adapter != null) {
                model.adapter.setPageSize(width, height);
            }

            this.mReaderModel.updateReadVelocity();
        }

        ReadController book = (ReadController) ReaderState.ReaderBridge.instance;
        FBReader reader = ReaderHelper.getFBReader();
        if (book != null && reader != null) {
            VoicePlayManager manager = book.voicePlayManager;
            // While voice plays or the navigator is active during a page load, the reader is
            // paused after the redraw.
            if (((manager != null && manager.getState() == VoicePlayManager.PlayState.PLAYING) || ReaderNavigator.getInstance().isActive()) && ShiftPageViewController.pageLoading) {
                reader.pauseReader();
            }
        }

    }

    public void reloadBook() {
        if (this.controller != null) {
            this.controller.resetMenu();
        }

        ReadController book = (ReadController) ReaderState.ReaderBridge.instance;
        if (book != null) {
            PageInfo pageInfo = book.getPageInfo();
            Book book2 = book.book;
            if (book2 != null && pageInfo != null) {
                ReaderSession session = pageInfo.session;
                if (session != null) {
                    this.scheduleLongPress();
                    // The session is marked inactive before reset and redraw, and then the last
                    // page data is loaded into it.
                    session.active = false;
                    this.reset();
                    this.invalidateView();
                    LastPageUtils.loadLastPageData(this.getContext(), book2.getNovelId(), book2, session);
                }
            }
        }
    }
}
