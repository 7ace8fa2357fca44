/*
 * Controls the banner ad shown below novel reader pages through a lazily created singleton. It
 * binds the banner view, asks the host callback for ad content on the main thread, and decides
 * page by page whether the banner may show. That decision weighs reward state, legal-banner
 * permission, page status and flags, danmu display and the canvas ad controller, and showAd turns
 * it into view state 0 (show) or 3 (hidden). A static loading flag stops showAd from starting a
 * second banner load until clearInstance resets it. Refresh runnables are posted on the ad view or
 * after the configured interval, and drawBannerOnto paints a banner snapshot onto the canvas ad
 * bitmap.
 */
package ad.inside.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import app.reader.model.DimenHelper;
import app.reader.menu.ReaderHelper;
import ad.fetch.NovelForceAdUtils;
import app.browser.kernel.ReaderUtils;
import app.imageloader.AppUtils2;
import app.provider.util.StringUtils2;
import app.reader.control.ReadController;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PageStatus;
import app.reader.view.core.model.PageDirection;
import app.reader.view.page.ShiftPageViewController;

/**
 * 小说页广告
 */
public class BannerAdController extends AdViewController {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance;
     * clearInstance sets it back to null so the next getInstance builds a fresh controller.
     */
    public static volatile BannerAdController sInstance;

    /**
     * Refresh interval in seconds shared by all instances; scheduleRefresh posts a refresh only
     * when it is above zero.
     */
    public static int refreshIntervalSeconds;

    /**
     * Set by setRefreshInterval and cleared by scheduleRefresh, so it marks an interval that has
     * been set but not yet scheduled.
     */
    public volatile boolean refreshPending;

    /**
     * Static guard set by loadBanner so that showAd(0) does not start a second load; here it is
     * cleared by clearInstance or replaced when a new instance is built.
     */
    public static AtomicBoolean loading;

    public BannerAdController() {
        // Each construction replaces the shared flag, so a fresh instance starts with no load
        // marked as running.
        loading = new AtomicBoolean(false);
    }

    public static BannerAdController getInstance() {
        if (sInstance == null) {
            synchronized (BannerAdController.class) {
                if (sInstance == null) {
                    sInstance = new BannerAdController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Detaches the owner, cancels any pending refreshTask on the bound view and drops the
     * singleton, so the next getInstance returns a new controller whose flags start clear.
     */
    public void clearInstance() {
        owner = null;
        if (sInstance != null) {
            View view = sInstance.adView;
            if (view != null) {
                view.removeCallbacks(sInstance.refreshTask);
                sInstance.adView = null;
            }
            sInstance = null;
        }
        if (loading != null) {
            loading.set(false);
        }
    }

    /**
     * Paints the banner onto the given bitmap in place and returns that same bitmap, left
     * unchanged when an input is missing, the page is not allowed or the widget is absent. The
     * banner is bottom-aligned to the reader widget: a 1920-pixel widget with a 200-pixel banner
     * draws at top 1720, while a zero-height banner gets the widget height minus the title bar
     * height. Any error is printed and swallowed.
     */
    public static Bitmap drawBannerOnto(Bitmap bitmap, Bitmap banner, PageData pageData) {
        try {
            if (bitmap != null && banner != null && ReaderHelper.isAllowedPage(pageData)) {
                Canvas canvas = new Canvas(bitmap);
                SurfaceView widget = ReaderHelper.getReaderWidget();
                if (widget == null) return bitmap;
                int top = widget.getHeight() - banner.getHeight();
                if (banner.getHeight() == 0) {
                    top -= ReaderHelper.getTitleBarHeight();
                }
                canvas.drawBitmap(banner, 0, top, null);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws the stored snapshot onto the canvas ad bitmap, and does so only while the canvas
     * controller says its ad should show.
     */
    public void drawBannerIfAllowed() {
        CanvasAdController controller = CanvasAdController.getInstance();
        if (controller.shouldShowAd()) {
            drawBannerOnto(controller.getCanvasBitmap(), snapshot,
                    ReaderHelper.getCurrentPageInfo());
        }
    }

    /**
     * Stores the interval for scheduleRefresh; nothing is posted here.
     */
    public void setRefreshInterval(int seconds) {
        refreshIntervalSeconds = seconds;
        refreshPending = true;
    }

    /**
     * Posted on the ad view with a 500 ms delay by postRefresh and removed from it by
     * clearInstance.
     */
    public Runnable refreshTask = new RefreshTask(this);


    /** A banner view stands and is shown below the page. */
    public boolean isBannerVisible() {
        return adView != null && isAdShowing();
    }

    /**
     * False when there is no current page; otherwise the result, and the side effects, of
     * isEligible.
     */
    public boolean isCurrentPageEligible() {
        PageData pageData = ReaderHelper.getCurrentPageInfo();
        if (pageData == null) {
            return false;
        }
        return isEligible(pageData);
    }

    /**
     * Not a pure check. Once the ad-free and legal-banner tests pass, it may mark a new page and
     * try danmu at this page before the status checks run, so those side effects happen even for
     * pages rejected later.
     */
    public final boolean isEligible(PageData pageData) {
        final ReaderViewBridge dm = ReaderHelper.getDanmuManager();
        boolean eligible = dm != null && !dm.isRewardActive(AppUtils2.getChapterCid(pageData.pageIndex));
        if (!eligible) {
            return false;
        }
        if (!ReaderHelper.canShowLegalBanner()) {
            return false;
        }

        // Read before the status checks; a count of zero or less makes the final result false.
        final int pageOrder = ReaderHelper.getAdDisplayCount(pageData.pageIndex);
        int index = pageData.pageIndex;

        // The manager is looked up again here, so the new-page mark follows whichever manager is
        // current at this point.
        final ReaderViewBridge dm1 = ReaderHelper.getDanmuManager();
        if (dm1 != null && !dm1.isRewardActive(AppUtils2.getChapterCid(index))) {
            ReaderHelper.markNewPage();
        }
        // Its result matters only to the danmu veto further down.
        boolean danmuShown = ReaderHelper.tryShowDanmuAtPage(pageData.pageIndex,
                CanvasAdController.getInstance().currentStep(), false);
        // Pages still loading, or blocked by login or payment, never get the banner.
        if (pageData.status == PageStatus.Preparing
                || pageData.status == PageStatus.Failed_Login
                || pageData.status == PageStatus.Failed_Pay) {
            return false;
        }
        // When danmu shows at this page, ads switched off together with no canvas ad veto the
        // banner.
        if (danmuShown) {
            if (DimenHelper.AdConstants.isDisabled()
                    && !CanvasAdController.getInstance().shouldShowAd()) {
                return false;
            }
        }
        if (pageData.skipped) {
            return false;
        }
        if (!pageData.allowed) {
            return false;
        }
        // The page must also have a positive display count and a Ready, AD or Failed_Data status,
        // and a bound ad view is required.
        return eligible && pageOrder > 0
                && ((pageData.status == PageStatus.Ready)
                || (pageData.status == PageStatus.AD)
                || (pageData.status == PageStatus.Failed_Data))
                && adView != null;
    }

    /**
     * Binds the view, then requests ad content, schedules the interval refresh and ensures a
     * banner view, so the eligibility check below already sees adView set. An eligible, allowed
     * page shows the banner and, with a non-empty hint, starts a further load even if showAd
     * already started one. An eligible page that is not allowed is hidden instead. The reader
     * widget is redrawn once the canvas ad is ready.
     */
    public void bindBannerView(View view, String hintText) {
        adView = view;
        requestBannerAdView();
        scheduleRefresh();
        ensureBannerReady();
        if (isCurrentPageEligible()) {
            if (ReaderHelper.isAllowedPage(ReaderHelper.getCurrentPageInfo())) {
                showAd(0);
                if (!TextUtils.isEmpty(hintText)) {
                    loadBanner();
                }
            } else {
                showAd(3);
            }
        }
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (widget != null && CanvasAdController.getInstance().isReady()) {
            widget.refreshView(true);
        }
    }

    /**
     * Marks loading before startLoad, under the lock, so showAd(0) sees the flag; without a danmu
     * manager nothing starts and the flag keeps its value.
     */
    public final synchronized void loadBanner() {
        final ReaderViewBridge dm = ReaderHelper.getDanmuManager();
        if (dm == null) {
            return;
        }
        loading.set(true);
        dm.startLoad("banner");
    }

    @Override
    public int showAd(int state) {
        // In the background or without a reader, the current state is reported unchanged.
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null || !fbReader.isForeground()) {
            return viewState;
        }
        // 0: show the banner, 3: hide it
        switch (state) {
            case 0:
                // Case 0 does not change viewState; it posts the menu marker and starts a load
                // only when no load is flagged as running.
                if ((ShiftPageViewController.isReaderActive() && ReaderHelper.canShowLegalBanner()) || isCurrentPageEligible()) {
                    runOnReaderThread();
                    //保证AD请求只执行一次
                    if (loading == null || !loading.get()) {
                        loadBanner();
                    }
                }
                break;
            case 3:
                //禁止翻页广告冻结态的展示
                if (TextUtils.equals("1", ReaderHelper.getFreezeValue("freezeState"))) {
                    return viewState;
                }
                // When not ready, the layout hide is posted to the UI thread; state 3 is set in
                // either case.
                if (!isReady()) {
                    fbReader = ReaderHelper.getFBReader();
                    if (fbReader != null) {
                        fbReader.runOnUiThread(new HideLayoutRunnable(this, fbReader));
                    }
                }
                setBannerState(3);
                break;
        }

        // Any state other than 0 or 3 leaves viewState untouched.
        return viewState;
    }

    /** State 3 is the hidden banner (showAd(3)). */
    public boolean isHidden() {
        return viewState == 3;
    }

    /**
     * Writes the state without touching any view; isHidden reads it as 3.
     */
    public final void setBannerState(int state) {
        viewState = state;
    }

    /**
     * The work is posted to the activity's UI thread; without a reader nothing is posted.
     */
    public void runOnReaderThread() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) return;
        fbReader.runOnUiThread(new MarkMoreMenu(this, fbReader));
    }

    /**
     * Adopts the manager's view only when none is bound. The result reflects snapshot even
     * after a caught error.
     */
    public boolean ensureBannerReady() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return false;
        }
        // Without an ad root the banner has nowhere to go, so it reports false and leaves adView
        // as it is.
        if (fbReader.getAdRoot() == null) {
            return false;
        }

        try {
            // An already bound view is kept; the manager's view is taken only when none exists and
            // the manager returns one.
            if (adView == null) {
                ReaderViewBridge manager = ReaderHelper.getDanmuManager();
                if (manager != null) {
                    View view = manager.createBannerView(true);
                    if (view != null) {
                        adView = view;
                    }
                }
            }
            CanvasAdController controller = CanvasAdController.getInstance();
            if (controller.shouldShowAd()) {
                drawBannerOnto(controller.getCanvasBitmap(), snapshot, ReaderHelper.getCurrentPageInfo());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return snapshot != null;
    }

    /**
     * Starts from mode 3, which hides the banner. On an allowed page that is eligible, the banner
     * is shown unless the controller is idle, in which case nothing is called. An ineligible page
     * that is still preparing or blocked by login or payment is left as it is, and any other page
     * is hidden. Example: an allowed page with status Failed_Login returns before showAd.
     */
    public void requestBannerIfNeeded() {
        int mode = 3;
        if (ReaderHelper.isAllowedPage(ReaderHelper.getCurrentPageInfo())) {
            if (isCurrentPageEligible()) {
                if (isIdle()) {
                    return;
                }
                mode = 0;
            } else {
                PageStatus status = ReaderHelper.getCurrentPageInfo().status;
                if (status == PageStatus.Preparing || status == PageStatus.Failed_Login
                        || status == PageStatus.Failed_Pay) {
                    return;
                }
            }
        }
        showAd(mode);
    }

    public final void requestBannerAdView() {
        // The request has to run on the main thread
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // Off the main thread the request is re-posted through the ad view, and it is dropped
            // when no view is bound.
            if (adView != null) {
                adView.post(new BannerAdRequestTask(this));
            }
        } else {
            ReaderAdCallback adapter = ReaderUtils.adCallback;
            BookInfo readerView = ReaderHelper.getReaderView();
            if (adapter != null && readerView != null) {
                // The novel info carries the name, chapter, id, reading time in seconds and the
                // extra parameters taken from the reader.
                NovelInfo novelInfo = new NovelInfo();
                novelInfo.setNovelName(readerView.novelName);
                novelInfo.setChapterName(readerView.chapterName);
                novelInfo.setNovelId(readerView.novelId);
                novelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
                novelInfo.setExtInfo(ReaderHelper.getExtraParams());
                ViewGroup brandAdFrame = prepareAdContainer(adView);
                // The request is sent by default; only when both the canvas listener and the
                // catalog cache exist does the chapter key decide, a null key being checked as an
                // empty string.
                boolean showAd = true;
                AdStateListener canvasOwner = CanvasAdController.getInstance().stateListener;
                PageInfo info = ReaderHelper.getCatalogCache();
                if (canvasOwner != null && info != null) {
                    String chapterUrl = java.util.Objects.toString(info.getChapterKey(), "");
                    NovelCoreReaderManagerCallbackImpl.AdStateListenerImpl ownerImpl =
                            (NovelCoreReaderManagerCallbackImpl.AdStateListenerImpl) canvasOwner;
                    showAd = NovelForceAdUtils.isUrlAllowed(chapterUrl);
                }
                if (showAd) {
                    adapter.onRequestBannerAdView(brandAdFrame, novelInfo);
                }
            }
        }
    }

    /**
     * Clears the pending mark, then with a reader host and a positive interval posts
     * tailRefreshTask after the interval times 1000 milliseconds; 30 seconds gives 30000 ms.
     */
    public void scheduleRefresh() {
        refreshPending = false;
        ReadController adapter = ReaderHelper.getReaderHost();
        if (adapter != null) {
            if (refreshIntervalSeconds > 0) {
                app.ad.inner.widget.novel.reader.CursorCloser.postDelayed(tailRefreshTask, refreshIntervalSeconds * 1000);
            }
        }
    }

    public Runnable tailRefreshTask = new TailAdRefreshTask(this);

    /**
     * Returns null for a null view and otherwise treats the view as a ViewGroup.
     */
    public final ViewGroup prepareAdContainer(View adView) {
        if (adView == null) return null;
        ViewGroup adFrame = (ViewGroup) adView;
        View adSpace = adFrame.findViewWithTag("default_ad");
        // The placeholder is created once, tagged default_ad, filled with the bundled default
        // bottom image, and appended as the last child.
        if (adSpace == null) {
            NovelContainerImageView imageView = new NovelContainerImageView(adFrame.getContext());
            adSpace = imageView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.bdreader_sdk_ad_bottom_default);
            imageView.setTag("default_ad");
            adFrame.addView(adSpace, params);
        }
        // Starts at index 1, so the first child keeps its visibility; each later child is shown
        // except the placeholder, which is hidden. For children [A, B, placeholder], A is
        // untouched, B becomes visible and the placeholder gone.
        int i = 1;
        int childCount = adFrame.getChildCount();
        while (i < childCount) {
            View item = adFrame.getChildAt(i);
            item.setVisibility(adSpace == item ? View.GONE : View.VISIBLE);
            i++;
        }
        return adFrame;
    }

    /**
     * Needs both the task and a bound view, and posts with a 500 ms delay.
     */
    public void postRefresh() {
        if (refreshTask != null && adView != null) {
            adView.postDelayed(refreshTask, 500);
        }
    }

    /**
     * Returns 0 when both the page in the given direction and its neighbour allow an ad. It
     * returns 2 when they do not and the neighbour has no ad slots, and 1 otherwise, including a
     * missing cache, page or neighbour. A true cacheHit picks the next page as neighbour,
     * otherwise the previous one.
     */
    public int canNavigateToAd(PageDirection direction, boolean cacheHit) {
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return 1;
        }
        PageData pageData = pageInfo.getPageData(direction);
        if (pageData == null) {
            return 1;
        }

        // With the canvas controller in state 0, its shouldShowAd decides for the page and the
        // neighbour counts as allowed; otherwise the page's own flag decides.
        boolean canvas = CanvasAdController.getInstance().viewState == 0;
        boolean allowed = canvas ? CanvasAdController.getInstance().shouldShowAd() : pageData.allowed;

        if (cacheHit) {
            PageData next = pageInfo.getPageData(PageDirection.next);
            if (next != null) {
                // Short-circuit: the danmu attempt runs only when the canvas controller is not in
                // state 0; if danmu shows, canvas shouldShowAd decides, else next.allowed.
                // Example: canvas state 0 with shouldShowAd true returns 0.
                boolean nextAllowed = canvas
                        || (ReaderHelper.tryShowDanmuAtPage(next.pageIndex, CanvasAdController.getInstance().currentStep(), false) ?
                        CanvasAdController.getInstance().shouldShowAd() : next.allowed);
                if (allowed && nextAllowed) {
                    return 0;
                } else {
                    if (next.adSlots == 0) {
                        return 2;
                    }
                }

            }
        } else {
            PageData prev = pageInfo.getPageData(PageDirection.previous);
            if (prev != null) {
                // Same rule as for the next page, applied to the previous page.
                boolean prevAllowed = canvas
                        || (ReaderHelper.tryShowDanmuAtPage(prev.pageIndex, CanvasAdController.getInstance().currentStep(), false) ?
                        CanvasAdController.getInstance().shouldShowAd() : prev.allowed);
                if (allowed && prevAllowed) {
                    return 0;
                } else {
                    if (prev.adSlots == 0) {
                        return 2;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * False when the cache or the page in that direction is missing; otherwise the page's allowed
     * flag.
     */
    public boolean isDirectionAllowed(PageDirection direction) {
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return false;
        }
        PageData pageData = pageInfo.getPageData(direction);
        if (pageData != null) {
            return pageData.allowed;
        }
        return false;
    }

    /**
     * The input bitmap is returned as it came. The isEligible call serves only its side effects,
     * the new-page mark and the danmu attempt, and its result is discarded; missing or skipped
     * pages skip that call.
     */
    public Bitmap postProcessBitmap(Bitmap bitmap, PageDirection direction) {
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return bitmap;
        }

        PageData next = pageInfo.getPageData(direction);
        if (next == null || next.skipped) return bitmap;
        isEligible(next);
        return bitmap;
    }
}
