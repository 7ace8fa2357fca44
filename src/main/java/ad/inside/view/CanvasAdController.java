/*
 * Keeps one shared controller that turns the reader's in-page ad view into a bitmap snapshot and
 * tracks when that ad may be shown. Page turns feed advanceCounter, which counts pages, or danmu
 * steps while the danmu interval is hit, against threshold. showAd picks a state by type and posts
 * UI-thread tasks that insert or refresh the ad, and setAdState reports the change and, for state
 * 0, fires the impression and countdown callbacks. captureAdBitmap measures the ad view to the
 * reader root's size and draws it into the snapshot bitmap, and refreshBitmap sets loadState to 3
 * on success and to 0 otherwise.
 */
package ad.inside.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ViewProvider;
import app.browser.kernel.ReaderUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.view.core.model.PageDirection;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageViewController;

public class CanvasAdController extends AdViewController {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * controller.
     */
    public static volatile CanvasAdController instance;
    /**
     * Default step count used by advanceCounter and getDisplayCount; because it is static,
     * setThreshold changes it for every instance.
     */
    public static int threshold = 10;
    /**
     * This same object is posted to the ad view and later removed by release and recycleViews, so
     * it must be kept for removeCallbacks to match it.
     */
    public Runnable refreshTask;
    public int captureState;
    public boolean loadPending = false;
    /**
     * Running count of ads shown, copied into the ad view's tag; updateAdCounter(false) resets it
     * to 0 once it passes maxCount.
     */
    public int adCount = 0;
    public int maxCount = 3;
    public int retryLimit = 1;
    /**
     * Signed page-turn counter; currentStep uses its absolute value, so turning back past zero
     * also moves toward threshold.
     */
    public long pageCount;
    /**
     * Signed counter that replaces pageCount while the danmu interval is hit; any other page turn
     * resets it to 0.
     */
    public long danmuStep;
    /**
     * advanceCounter only ever sets this to true, once currentStep reaches threshold.
     */
    public boolean thresholdReached;
    /**
     * Page key built in loadAd and passed to the bridge's updateAdView in notifyImpression, tying
     * the ad view to the page it was loaded for.
     */
    public String adToken;
    /** The reader host's listener of the ad requests; null lets every request through. */
    public AdStateListener stateListener;
    /** The ad-free time (seconds) the reader was granted, e.g. by a watched reward video. */
    public int freeAdTime;

    /**
     * The refresh task is created here so that refreshTask is never null when it is posted or
     * removed.
     */
    public CanvasAdController() {
        captureState = 0;
        danmuStep = 0L;
        thresholdReached = false;
        refreshTask = new ResetTailAdRunnable(this);
    }

    public void setFreeAdTime(int seconds) {
        freeAdTime = seconds;
    }

    /**
     * True only when count is strictly greater than maxCount: with maxCount 3, a count of 3 is not
     * over the limit and 4 is.
     */
    public boolean exceedsMax(int count) {
        return maxCount < count;
    }

    /**
     * An increment also stores the new count under reader_inner_ad_tag on the ad view. A false
     * call never lowers the count; it resets it to 0 only when it exceeds maxCount, so 4 becomes 0
     * while 3 stays 3.
     */
    public void updateAdCounter(boolean isIncrement) {
        if (isIncrement) {
            adCount++;
            if (adView != null) {
                adView.setTag(R.id.reader_inner_ad_tag, adCount);
            }
        } else if (exceedsMax(adCount)) {
            adCount = 0;
        }
    }

    /**
     * Type 0 posts the ad view insert on the UI thread. Types 1 and 2 post a refresh when a
     * snapshot can be shown and the impression or page number is not yet ready. Each of these sets
     * its state only when its checks pass. Type 3 always sets state 3 and posts a refresh only
     * when not ready. Any other type changes nothing, and the current viewState is returned in
     * every case.
     */
    @Override
    public int showAd(int adType) {
        switch (adType) {
            case 0:
                // Needs an available ad and either a live ad view or, while the reader is
                // inactive, a loadState of 2 or 3; isIdle must also be false.
                if (AdViewController.isAdAvailable() && (adView != null || (!ShiftPageViewController.isReaderActive() && (loadState == 3 || loadState == 2))) && !isIdle()) {
                    FBReader activity = ReaderHelper.getFBReader();
                    if (activity != null) {
                        activity.runOnUiThread(new AddAdViewRunnable(this, activity));
                        // State 0 is set only when the insert could be posted; with no activity
                        // the state stays as it was.
                        setAdState(0);
                    }
                }
                break;
            case 1:
                if (canShowAd() && !isImpressionPending()) {
                    postRefresh();
                    setAdState(1);
                }
                break;
            case 2:
                if (canShowAd() && !isPageNumberLoaded()) {
                    postRefresh();
                    setAdState(2);
                }
                break;
            case 3:
                if (!isReady()) {
                    postRefresh();
                }
                // State 3 is set whether or not a refresh was posted.
                setAdState(3);
                break;
        }
        return viewState;
    }

    public void setState(int state) {
        setAdState(state);
    }

    /**
     * Only a real change is reported to the danmu side, but the state is always stored. Entering
     * or re-entering state 0 runs notifyImpression and, when idle and AdShowGuard allows it,
     * starts the pre-chapter countdown on a ViewGroup ad view.
     */
    public final void setAdState(int newState) {
        if (viewState != newState) {
            ReaderHelper.callDanmuFunc("onCanvasAdStateChange", String.valueOf(newState));
        }
        viewState = newState;

        if (viewState == 0) {
            notifyImpression();
            ReaderAdCallback internalCallback = ReaderUtils.adCallback;
            if (internalCallback != null && isIdle()) {

                if (AdShowGuard.shouldShowAd(0)) {
                    final View adView = this.adView;
                    if (adView != null && adView instanceof ViewGroup) {

                        AdShowGuard.guardView(adView);

                        // The second argument is 3 when guardActive is set after guarding the
                        // view, and 0 otherwise.
                        boolean isGuard = AdShowGuard.guardActive;
                        internalCallback.onPreChapterAdStartCountdown((ViewGroup) adView, isGuard ? 3 : 0);
                    }
                }
            }
        }
    }

    /**
     * Tears down the shared instance, not this object: removes its refresh task from the ad view,
     * drops the view, and resets the reward-video manager's counter, flags and interval. It also
     * clears every queued callback and message on the manager's handler and nulls both singletons,
     * so the next getInstance builds fresh ones.
     */
    public void release() {
        owner = null;
        if (instance != null) {
            if (instance.adView != null) {
                instance.adView.removeCallbacks(instance.refreshTask);
                instance.adView = null;
            }
            RewardVideoManager rewardVideo = RewardVideoManager.getInstance();
            rewardVideo.rewardCounter = 0;
            rewardVideo.rewardVideoPending = false;
            rewardVideo.rewardVideoEnabled = false;

            rewardVideo.rewardInterval = 999;
            Handler handler = rewardVideo.mainHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            RewardVideoManager.instance = null;
            instance = null;
        }
    }

    /**
     * Returns null without a reader activity or page ad root. The size comes from the root's
     * measured size, falling back to the screen dimension for width and to display metrics for
     * height. With no content view nothing is drawn, and a null result still goes through banner
     * post-processing.
     */
    public Bitmap captureAdBitmap(Bitmap bitmap, View contentView) {
        Bitmap result = null;
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return null;
        }
        RelativeLayout readerRoot = activity.getPageAdRoot();
        if (readerRoot == null) {
            return null;
        }

        int contentWidth = readerRoot.getMeasuredWidth();
        if (contentWidth <= 0) {
            contentWidth = AdViewController.getScreenDimension();
        }
        int contentHeigh = readerRoot.getMeasuredHeight();
        if (contentHeigh <= 0) {
            DisplayMetrics configuration = ReaderHelper.getWidgetContext().getResources().getDisplayMetrics();
            if (ReaderHelper.isLandscape()) {
                contentHeigh = configuration.widthPixels;
            } else {
                contentHeigh = configuration.heightPixels;
            }
        }

        // Reuse the given bitmap only while it matches the reader size; a replaced one is handed to the cache
        try {
            if (bitmap == null || bitmap.isRecycled() || bitmap.getHeight() != contentHeigh || bitmap.getWidth() != contentWidth) {
                Bitmap tempBitmap = Bitmap.createBitmap(contentWidth, contentHeigh, Bitmap.Config.RGB_565);
                if (!(bitmap == null || bitmap == tempBitmap)) {
                    try {
                        if (BitmapRecycler.bitmapCache == null) {
                            BitmapRecycler.bitmapCache = new BitmapLruCache();
                        }
                        BitmapRecycler.bitmapCache.addBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If handing the old bitmap to the cache throws, the new blank bitmap is
                        // returned at once without any drawing.
                        return tempBitmap;
                    }
                }
                bitmap = tempBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If creating the new bitmap throws, the old bitmap is returned undrawn.
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Out of memory while allocating gives null rather than a partial image.
            return null;
        }

        try {
            // Exact specs force both the wrapper and the view it provides to the reader's size
            // before drawing.
            int baseWidthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            int baseHeightSpec = View.MeasureSpec.makeMeasureSpec(contentHeigh, View.MeasureSpec.EXACTLY);
            if (contentView != null) {
                contentView.measure(baseWidthSpec, baseHeightSpec);
                contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                View drawView = contentView;
                // A ViewProvider is measured and laid out itself, but the inner view it returns is
                // what gets drawn.
                if (contentView instanceof ViewProvider) {
                    drawView = ((ViewProvider) contentView).getView();
                }
                drawView.measure(baseWidthSpec, baseHeightSpec);
                drawView.layout(0, 0, drawView.getMeasuredWidth(), drawView.getMeasuredHeight());

                // Render the ad view over the reader background colour
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(ReaderHelper.getReaderBackgroundColor(drawView.getContext()));
                drawView.draw(canvas);
                result = bitmap;
            }
        } catch (Throwable th) {
            // A failure while drawing leaves result null, which then goes through the
            // post-processing below.
            th.printStackTrace();
        }

        // When the ad view opts out through shouldShowAd, the plain drawing is returned without
        // banner post-processing.
        if (contentView != null && !shouldShowAd()) {
            return result;
        }
        return BannerAdController.getInstance().postProcessBitmap(result, PageDirection.current);
    }

    /**
     * Drops loadState to 0 and tells the danmu side before posting a reload on the UI thread; with
     * no activity only the reset happens.
     */
    public void resetAd(boolean resetType) {
        loadState = 0;
        ReaderHelper.callDanmuFunc("resetad", "");

        FBReader activity = ReaderHelper.getFBReader();
        if (activity != null) {
            activity.runOnUiThread(new LoadAdRunnable(this, resetType));
        }

    }

    /**
     * Returns danmuInterval while the danmu interval is hit, and otherwise the static threshold.
     */
    public int getDisplayCount() {
        if (ReaderHelper.isDanmuIntervalHit()) {
            return ReaderHelper.danmuInterval;
        }
        return threshold;
    }

    /**
     * Re-captures the snapshot when there is none or auto-scroll is running, then allows showing
     * when a snapshot exists or, with the reader inactive, when loadState is 3.
     */
    public boolean canShowAd() {
        if (!AdViewController.isAdAvailable()) {
            return false;
        }
        if (snapshot == null || AutoScroller.autoScrolling) {
            refreshBitmap();
        }
        boolean adView = (snapshot != null) || (!ShiftPageViewController.isReaderActive() && loadState == 3);
        return adView;
    }

    /**
     * Does nothing unless idle, a danmu manager exists and the ad view is a ViewGroup; it then
     * binds the view to adToken and forwards the impression to the host callback if one is set.
     */
    public void notifyImpression() {
        if (!isIdle()) {
            return;
        }
        ReaderViewBridge readerViewBridge = ReaderHelper.getDanmuManager();
        if (readerViewBridge != null) {
            final View adView = this.adView;
            if (adView != null && adView instanceof ViewGroup) {

                readerViewBridge.updateAdView(this.adToken, adView);

                final ReaderAdCallback internalCallBack = ReaderUtils.adCallback;
                if (internalCallBack != null) {
                    internalCallBack.onNotifyImpression((ViewGroup) adView);
                }
            }
        }
    }

    /**
     * Absolute value of whichever counter is active, so a pageCount of -4 gives 4.
     */
    public long currentStep() {
        if (ReaderHelper.isDanmuIntervalHit()) {
            return Math.abs(danmuStep);
        }
        return Math.abs(pageCount);
    }

    /**
     * The outer check skips the lock once an instance exists; the inner check stops two threads
     * that both saw null from creating two controllers.
     */
    public static CanvasAdController getInstance() {
        if (instance == null) {
            synchronized (CanvasAdController.class) {
                if (instance == null) {
                    instance = new CanvasAdController();
                }
            }
        }
        return instance;
    }

    public void setThreshold(int count) {
        threshold = count;
    }

    /**
     * Posts a ReaderLayoutHideTask for this controller on the UI thread; without an activity it
     * does nothing.
     */
    public void postRefresh() {
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ReaderLayoutHideTask(this, activity));
    }

    /**
     * While the danmu interval is hit, only danmuStep moves. Otherwise danmuStep resets to 0,
     * pageCount moves by one, and thresholdReached is set once its absolute value reaches
     * threshold: with threshold 10, the tenth forward turn from 0 sets it.
     */
    public void advanceCounter(boolean Increment) {
        if (ReaderHelper.isDanmuIntervalHit()) {
            danmuStep = Increment ? danmuStep + 1 : danmuStep- 1;
        } else {
            danmuStep = 0L;
            pageCount = Increment ? pageCount + 1 : pageCount - 1;
            if (currentStep() >= threshold) {
                thresholdReached = true;
            }
        }
    }

    /**
     * Reads the Boolean stored under reader_pre_ad_tag; a missing view, a missing tag or a
     * non-Boolean value all count as false.
     */
    public boolean isPreAd() {
        if (adView != null) {
            Object tag = adView.getTag(R.id.reader_pre_ad_tag);
            if (tag instanceof Boolean) {
                return ((Boolean) tag).booleanValue();
            }
        }
        return false;
    }

    /**
     * Captures into the existing snapshot so that a bitmap of the same size is reused; loadState
     * becomes 3 with a snapshot and 0 on failure. Without an ad view nothing changes.
     */
    public void refreshBitmap() {
        if (adView != null) {
            snapshot = captureAdBitmap(snapshot, adView);
            loadState = snapshot != null ? 3 : 0;
        }
    }

    /**
     * Fails without the page cache or activity. The token is set before the UI-thread insert so
     * notifyImpression binds this page.
     */
    public boolean loadAd(boolean loadType) {
        ReaderViewBridge danmuManager = ReaderHelper.getDanmuManager();
        PageInfo pageCache = ReaderHelper.getCatalogCache();
        Activity activity = ReaderHelper.getFBReader();
        if (pageCache == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        PageData pageData = pageCache.getPageData();
        adToken = ReaderHelper.buildPageKey(pageData);
        activity.runOnUiThread(new AdInsertTask(this, danmuManager, pageData, loadType));
        return true;
    }

    /**
     * A recycled snapshot is reported as null, but the field itself is left as it is.
     */
    public Bitmap getCanvasBitmap() {
        if (snapshot != null && snapshot.isRecycled()) {
            return null;
        }
        return snapshot;
    }

    /**
     * The ad view's tag keyed by com.hz.wzsdk.ui.R.color.BC132_n can switch showing off. With no
     * view or no tag it defaults to true, and the legal banner check must also pass.
     */
    public boolean shouldShowAd() {
        Boolean isAutoAd = true;
        if (adView != null) {
            Object autoAdTag = adView.getTag(com.hz.wzsdk.ui.R.color.BC132_n);
            if (autoAdTag != null) {
                isAutoAd = (Boolean) autoAdTag;
            }
        }
        return isAutoAd && ReaderHelper.canShowLegalBanner();
    }

    /**
     * Posts a new ResetTailAdRunnable through CursorCloser after delayMs; this object is distinct
     * from refreshTask.
     */
    public void scheduleRefresh(long delayMs) {
        Runnable task = new ResetTailAdRunnable(this);
        CursorCloser.postDelayed(task, delayMs);
    }

    /**
     * Acts only while the reader is active: it walks the view tree depth first, clears every
     * ImageView's bitmap, and removes refreshTask from each ViewGroup it visits.
     */
    public void recycleViews(View view) {
        if (ShiftPageViewController.isReaderActive() && (view instanceof ViewGroup)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    recycleViews(child);
                } else if (child instanceof ImageView) {
                    ((ImageView) child).setImageBitmap(null);
                }
            }
            view.removeCallbacks(refreshTask);
        }
    }
}
