package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.cache.VersionUtils;
import app.reader.VolumeInfo;
import app.reader.animation.AnimationType;
import app.reader.control.ImageDefaults;
import app.reader.control.SizedPageProvider;
import app.reader.menu.CancelCallback;
import app.reader.menu.ErrorPageView;
import app.reader.menu.LoadingView2;
import app.reader.menu.MenuActionListener;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.ReaderMenuPanel;
import app.reader.menu.ViewAnimationHolder;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.view.base.PageDirection;
import app.reader.view.base.PageProvider;
import app.reader.view.base.SurfaceHolderCallbackHost;
import app.reader.view.base.TurnAnimation;
import app.reader.view.page.PageAnimation;
import app.reader.view.page.PageCache;
import app.reader.view.page.PageListener;
import app.reader.view.page.PageTurnLock;
import app.reader.view.page.ReadModeCancelListener;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.VoicePlayTask;
import app.reader.view.page.WidgetRefreshTask;
import app.reader.view.page.WidgetRefreshTask2;
import app.reader.view.page.WidgetReloadTask;
import app.reader.view.page.WidgetResetTask;
import app.reader.view.page.WidgetUpdateTask;

public class ZLAndroidWidget extends SurfaceView implements SurfaceHolderCallbackHost, View.OnLongClickListener, SurfaceHolder.Callback {
    public static boolean sLoadingPending;
    public DrawThread syncThread;
    public volatile LongClickRunnable drawTask;
    public AnimationType animationType;
    public int pageHeight;
    public int lastTouchY;
    public SurfaceHolder surfaceHolder;
    public Bitmap cachedBitmap;
    public String lastOrientation;
    public volatile PostInitRunnable postInitTask;
    public volatile boolean isDrawing2;
    public int lastWidth;
    public PageCache pageCache;
    public volatile boolean drawing;
    public int surfaceWidth;
    public LoadingView2 animationListener;
    public ShiftPageViewController mReaderModel;
    public PageAnimation animator;
    public AnimationType defaultAnimation;
    public ErrorPageView cloudSyncContainer;
    public ViewAnimationHolder animationHolder;
    public ReaderMenuPanel cloudSyncGuide;
    public DrawThread animationThread;
    public MenuActionListener pageMargins;
    public ReaderMenuController controller;
    public final Paint paint = new Paint();
    public Handler handler = new ClientBridge(this);
    public boolean isTouchActive = false;
    public boolean isFullscreen = true;

    private class PostInitRunnable implements Runnable {
        public PostInitRunnable(VoicePlayTask readerModeHandlerEx) {
        }

        @Override
        public void run() {
            ZLAndroidWidget widget = ZLAndroidWidget.this;
            // The tap is made at (surfaceWidth, pageHeight), so it uses whatever those fields hold
            // when this runs, not when it was created.
            ZLAndroidWidget.handleTapAt(widget, ZLAndroidWidget.getSurfaceWidth(widget),
                    ZLAndroidWidget.getPageHeight(ZLAndroidWidget.this));
            // Clearing the field after the tap means each PostInitRunnable acts once and a new one
            // can be set.
            ZLAndroidWidget.setPostInitTask(ZLAndroidWidget.this, null);
        }
    }

    private CancelCallback createScrollListener() {
        return new ReadModeCancelListener(this);
    }

    public static PageCache getPageCache(ZLAndroidWidget androidWidget) {
        return androidWidget.pageCache;
    }

    /**
     * Like setLongPressHandled and setInitialized, this returns the value it stored so it can be
     * used inside an expression.
     */
    public static PostInitRunnable setPostInitTask(ZLAndroidWidget androidWidget, PostInitRunnable postInitRunnable) {
        androidWidget.postInitTask = postInitRunnable;
        return postInitRunnable;
    }

    // Keys have the form "a:b:c" and are compared part by part.
    public static int compareKeys(String str, String str2) {
        int major = VersionUtils.getMajor(str);
        int minor = VersionUtils.getMinor(str);
        int patch = VersionUtils.getPatch(str);
        int major2 = VersionUtils.getMajor(str2);
        int minor2 = VersionUtils.getMinor(str2);
        int patch2 = VersionUtils.getPatch(str2);
        // The parts are compared in order and the first one that differs decides the result, so
        // "2:0:0" is greater than "1:9:9". The result is always -1, 0 or 1, never a difference of
        // the parts.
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

    public static boolean setLongPressHandled(ZLAndroidWidget androidWidget, boolean z) {
        androidWidget.isTouchActive = z;
        return z;
    }

    // True when str <= str3 < str2, or when all three keys are equal.
    public static boolean isKeyInRange(String str, String str2, String str3) {
        // The end of the range is exclusive, so without this check a range whose start and end are
        // the same key could never contain that key.
        if (str != null && str2 != null && str.equals(str3) && str2.equals(str3)) {
            return true;
        }
        // A key of "-1:-1:-1" is compared as "0:0:0", so it counts as inside any range whose start
        // is "0:0:0".
        if (TextUtils.equals(str3, "-1:-1:-1")) {
            str3 = "0:0:0";
        }
        int startComparison = compareKeys(str, str3);
        int endComparison = compareKeys(str3, str2);
        // startComparison != 1 means str <= str3 and endComparison == -1 means str3 < str2. This
        // works because compareKeys only ever returns -1, 0 or 1.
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

    public void scheduleRepaint() {
        // The refresh runs later on the thread that handles this view's messages, not inside this
        // call.
        post(new WidgetRefreshTask(this));
    }

    @Override
    public void onPageChanged(PageDirection pageDirection) {
        // Only the cached page for the given direction is invalidated. With no cache this does
        // nothing.
        if (pageCache != null) {
            pageCache.invalidatePage(pageDirection);
        }
    }

    public void setActiveListener(ViewAnimationHolder viewChangeListener) {
        this.animationHolder = viewChangeListener;
    }

    public ReaderMenuPanel getPageSource() {
        return this.cloudSyncGuide;
    }

    public void onSizeChanged2() {
        if (this.pageCache != null) {
            // The cache gets the new size before the pages are refreshed, so the refilled pages
            // use the new dimensions.
            this.pageCache.setSize(getWidth(), getHeight());
            refreshCurrentPages();
            // When both threads exist, the redraw goes to animationThread. syncThread is used only
            // when there is no animationThread.
            if (this.animationThread != null) {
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

    public ReaderMenuController getOverlay() {
        return this.controller;
    }

    public int getHeight2() {
        String orientation;
        ZLibrary instance = ZLibrary.Instance();
        if (instance != null) {
            orientation = instance.getOrientationOption().getValue();
        } else {
            orientation = "portrait";
        }
        int width;
        // The chosen side depends on the orientation option, not on how the view is laid out right
        // now. In portrait the longer side is used, so a 1080x1920 view gives 1920, and in
        // landscape it gives 1080.
        if (orientation.equals("portrait")) {
            width = Math.max(getWidth(), getHeight());
        } else {
            width = Math.min(getWidth(), getHeight());
        }
        // The margin is taken off twice, once for each edge. For example, 1920 - 2 * 40 = 1840.
        // The width in getWidth2 never has a margin taken off.
        return ShiftPageViewController.isMarginEnabled() ? width - getMarginWidth() * 2 : width;
    }

    public int getWidth2() {
        ZLibrary instance = ZLibrary.Instance();
        // This is the mirror of getHeight2: portrait takes the shorter side and landscape the
        // longer. If ZLibrary has no instance, portrait is assumed.
        return (instance != null ? instance.getOrientationOption().getValue() : "portrait").equals("portrait")
                ? Math.min(getWidth(), getHeight()) : Math.max(getWidth(), getHeight());
    }

    public final Bitmap createPageBitmap(PageProvider pageProvider) {
        Bitmap bitmap = null;
        if (pageProvider != null) {
            int width;
            try {
                width = getWidth();
            } catch (Exception | OutOfMemoryError e) {
                return bitmap;
            }
            // pageProvider must be a SizedPageProvider. The cast is outside the try, so a provider
            // of any other type throws.
            SizedPageProvider sizedProvider = (SizedPageProvider) pageProvider;
            try {
                int height = sizedProvider.getPageHeight();
                // A view that has not been laid out yet has a width of 0. In that case, or with a
                // height of 0 or less, null is returned and no bitmap is created.
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, ImageDefaults.BITMAP_CONFIG);
                }
            } catch (Exception | OutOfMemoryError e) {
                // No bitmap when the page size can't be read or memory runs out
            }
        }
        return bitmap;
    }

    public void scheduleRefresh() {
        post(new WidgetRefreshTask2(this));
    }

    public void refreshPages(boolean z) {
        PageCache pageCache = getPageController();
        if (pageCache != null) {
            PageDirection pageDirection = PageDirection.current;
            // The current page is refreshed first. It is filled when empty and otherwise updated
            // with z. The previous and next pages are only ever filled when empty and are never
            // updated here.
            if (pageCache.isPageEmpty(pageDirection)) {
                pageCache.fillPage(pageDirection);
            } else {
                pageCache.updatePage(pageDirection, z);
            }
            PageDirection pageDirection2 = PageDirection.previous;
            if (pageCache.isPageEmpty(pageDirection2)) {
                pageCache.fillPage(pageDirection2);
            }
            PageDirection pageDirection3 = PageDirection.next;
            if (pageCache.isPageEmpty(pageDirection3)) {
                pageCache.fillPage(pageDirection3);
            }
        }
    }

    @Override
    public void repaint() {
        repaint(false);
    }

    @Override
    public void postReload(boolean z, boolean z1) {
        post(new WidgetReloadTask(this, z1, z));
    }

    public void refreshCurrentPages() {
        refreshPages(false);
    }

    @Override
    public void turnPage(PageDirection pageDirection, TurnAnimation turnAnimation, int i) {
        // Turns asked for while the lock is held are dropped, not queued for later.
        if (PageTurnLock.locked) {
            return;
        }
        turnPage(pageDirection, null, null, turnAnimation, i);
    }

    public void scheduleUpdate() {
        post(new WidgetUpdateTask(this));
    }

    public void refreshPage(PageDirection pageDirection) {
        PageCache pageCache = getPageController();
        if (pageCache == null) {
            return;
        }
        if (pageCache.isPageEmpty(pageDirection)) {
            pageCache.fillPage(pageDirection);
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
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        // A missing cache or a missing page counts as blank. The previous page is never looked at.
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
        return ReaderHelper.isPageNotReady(current.pageIndex) || ReaderHelper.isPageNotReady(next.pageIndex);
    }

    public void requestPage(PageData pageData, PageListener pageListener) {
        PageCache pageCache = getPageController();
        // With no page cache the request is dropped and pageListener is never called.
        if (pageCache == null) {
            return;
        }
        pageCache.requestPage(pageData, pageListener);
    }

    public void redraw() {
        drawCurrentFrame();
    }

    public void setPageBitmap(PageData pageData, Bitmap bitmap, PageListener pageListener) {
        PageCache pageCache = getPageController();
        // With no page cache the bitmap is not stored and pageListener is not called.
        if (pageCache != null) {
            pageCache.setPageBitmap(pageData, bitmap, pageListener);
        }
    }
}
