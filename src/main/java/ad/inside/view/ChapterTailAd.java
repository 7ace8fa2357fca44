/*
 * Shows an ad below the text of a reader page by rendering the ad view into a bitmap and painting
 * it onto page bitmaps. onPageLoaded decides whether a page gets the ad (last page, or enough free
 * space below the text), resets state, records the offset and page number and posts AdShowTask to
 * the UI thread. buildTailBitmap renders adView into the shared snapshot and sets loadState, and
 * applyTailToBitmap and drawTailAd paint that snapshot at computeAdHeight plus the reader layout
 * height. showAd and applyAdState move viewState and tell the danmu side, while view changes go
 * through tasks run on the UI thread. All callers share one instance from getInstance.
 */
package ad.inside.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.imageloader.AppUtils2;
import app.reader.control.ReadController;
import app.reader.model.DimenHelper;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.view.core.model.PageDirection;
import app.reader.view.page.AutoScroller;
import app.reader.view.page.ShiftPageViewController;
import reader.playback.ReaderState;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ViewProvider;
import app.reader.tail.BookTailView;
import app.reader.book.util.ThreadUtils;
import app.provider.util.StringUtils2;

public class ChapterTailAd extends AdViewController {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile ChapterTailAd instance;
    /** An event held back until the reader is reset, then posted. */
    public static Object pendingData;
    /**
     * Free space below the page text, as computed by computeTailOffset when the page loaded;
     * getAdViewHeight sizes the snapshot from it.
     */
    public int tailOffset;
    public int shiftOffset;
    public int pageNumber;

    /**
     * Cleared by onPageLoaded and resetTailAd; while true, applyTailToBitmap also draws the tail
     * on the next page and showAd(0) may post the layout task.
     */
    public boolean isShifted = false;
    public LinearLayout adLayout;
    /** The container that holds the tail ad while it is shown (set from adLayout). */
    public LinearLayout tailContainer;


    /**
     * Returns false only when both the ad rules and reader initialization fail. Otherwise it
     * rebuilds the snapshot when there is none or auto-scroll runs, and reports true if a snapshot
     * exists, or else if the reader is inactive and loadState is 3.
     */
    public boolean canShowAd() {
        if (!isAdAllowed() && !ReaderHelper.isReaderInitialized()) {
            return false;
        }
        if (snapshot == null || AutoScroller.autoScrolling) {
            buildTailBitmap();
        }
        boolean isCanShow = snapshot != null;
        if (!isCanShow) {
            boolean isReaderActive = ShiftPageViewController.isReaderActive();
            isCanShow = !isReaderActive;
            if (isCanShow) isCanShow = loadState == 3;
        }

        return isCanShow;
    }

    // i is the requested view state; returns the resulting view state
    @Override
    public int showAd(int i) {
        // Case 0 never changes viewState itself; cases 1 and 2 hide the overlay and switch only
        // when their guards pass; case 3 always applies state 3.
        switch (i) {
            case 0:
                if (canDrawTail()) {
                    boolean idle = isIdle();
                    boolean shifted = isShifted;
                    // The layout task is posted only while not idle and shifted, and through
                    // runOnUiThread because it changes views.
                    if (!idle && shifted) {
                        FBReader reader = ReaderHelper.getFBReader();
                        if (reader != null) {
                            reader.runOnUiThread(new ReaderLayoutShowTask(this, reader));
                        }

                    }
                }
                break;
            case 1:
                if (canShowAd() && !isImpressionPending()) {
                    hideAd();
                    applyAdState(1);
                }
                break;
            case 2:
                if (canShowAd() && !isPageNumberLoaded()) {
                    hideAd();
                    applyAdState(2);
                }
                break;
            case 3:
                if (!isReady()) {
                    hideAd();
                }
                applyAdState(3);
                break;
            default:
                break;
        }
        return viewState;
    }


    public boolean canDrawTail() {
        if (!isAdAllowed() && !ReaderHelper.isReaderInitialized()) {
            return false;
        }

        // An existing ad view is enough. Without one, drawing needs an inactive reader and
        // loadState 2 or 3, which is looser than canShowAd's 3.
        if (adView != null) {
            return true;
        }

        boolean isCanShow = !ShiftPageViewController.isReaderActive();
        if (isCanShow) isCanShow = loadState == 3 || loadState == 2;
        return isCanShow;
    }

    public void onPageLoaded(PageData pageData) {
        // Shift is cleared before any early return, so every loaded page starts unshifted even
        // when it gets no ad.
        isShifted = false;
        shiftOffset = 0;
        if (!isAdAllowed() && !ReaderHelper.isReaderInitialized()) {
            return;
        }

        if (pageData == null) {
            return;
        }
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }

        // A page that is not the last still gets the ad when its free space reaches MIN_OFFSET;
        // the offset is computed again after resetTailAd.
        if (pageData.isLastPage || computeTailOffset(pageData) >= DimenHelper.AdConstants.MIN_OFFSET) {
            resetTailAd();
            tailOffset = computeTailOffset(pageData);
            pageNumber = pageData.pageIndex;
            ReadController controller = (ReadController) app.reader.callback.ReaderBridge.instance;
            if (controller != null) {
                Book book = controller.book;
                if (book != null) {
                    book.getNovelId();
                }
            }
            AppUtils2.logPageNumber(pageNumber);
            reader.runOnUiThread(new AdShowTask(this));
        }
    }

    /**
     * For a page whose summed length is zero, the offset is its bottom minus the catalog cache
     * height, e.g. bottom 1800 and height 600 give 1200; a missing cache counts as height 0.
     */
    public final int computeTailOffset(PageData pageData) {
        if (pageData == null) {
            return 0;
        }
        boolean noLength = ReaderHelper.sumPageLength(pageData) == 0;
        if (noLength) {
            PageInfo pageInfo = ReaderHelper.getCatalogCache();
            int height = pageInfo != null ? pageInfo.getHeight() : 0;
            return pageData.bottom - height;
        }
        return DimenHelper.AdConstants.computeOffset(pageData);
    }

    //计算高度
    public final int computeAdHeight(PageData pageData) {
        if (pageData == null) {
            return 0;
        }
        boolean noLength = ReaderHelper.sumPageLength(pageData) == 0;
        if (noLength) {
            PageInfo pageInfo = ReaderHelper.getCatalogCache();
            return pageInfo != null ? pageInfo.getHeight() : 0;
        }
        return ReaderHelper.computePageLengthWithOffset(pageData);
    }

    /**
     * Fails on the disabled flag, landscape orientation, unavailable ads, no current page, or a
     * current page whose summed length is zero.
     */
    public final boolean isAdAllowed() {
        if (DimenHelper.AdConstants.isDisabled()) {
            return false;
        }
        ZLibrary library = ZLibrary.Instance();
        if (library != null) {
            String orientation = library.getOrientationOption().getValue();
            if ("landscape".equals(orientation)) {
                return false;
            }
        }
        if (!AdViewController.isAdAvailable()) {
            return false;
        }
        PageData pageInfo = ReaderHelper.getCurrentPageInfo();
        if (pageInfo == null) {
            return false;
        }
        return ReaderHelper.sumPageLength(pageInfo) > 0;
    }

    public void onPageSwitched(PageData pageData, PageData pageData2) {
        //获取 ZLAndroidWidget
        if (pageData != null && pageData2 != null) {
            // Only a step forward by exactly one page from a loaded page redraws the widget, e.g.
            // 4 to 5; going back or jumping does not.
            if (pageData.isLoaded() && pageData2.pageIndex - pageData.pageIndex == 1) {
                ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
                if (widget != null) {
                    widget.refreshView(true);
                }
            }
        }

    }

    public final void applyAdState(int i) {
        // The danmu side hears only real changes, with the state passed as text. State 0 also
        // pushes the ad view through notifyTailState.
        if (this.viewState != i) {
            ReaderHelper.callDanmuFunc("onCanvasChapterTailAdStateChange", "" + i);
        }
        this.viewState = i;
        if (i == 0) {
            notifyTailState();
        }
    }

    public final boolean isBookOpen() {
        return ReaderHelper.isReaderInitialized();
    }

    /**
     * Built once per controller and bound to it.
     */
    public Runnable impressionTask = new ImpressionTask(this);

    /** The overlay's top margin: under the page's text and the reader layout above it. */
    public final int topMarginFor(int textHeight) {
        return textHeight + BookTailView.getInstance().getReaderLayoutHeight();
    }

    /**
     * With a reader layout height of 120 and tailOffset 900 the snapshot is 780 tall; drawTailAd
     * adds the 120 back through addLayoutHeight, so the ad sits below that layout.
     */
    public final int getAdViewHeight() {
        int addTopBarHeight = BookTailView.getInstance().getReaderLayoutHeight();
        return addTopBarHeight == 0 ? tailOffset : tailOffset - addTopBarHeight;
    }

    public void resetTailAd() {
        // loadState drops to 0 before showAd(3), which hides the overlay unless isReady and then
        // applies state 3.
        isShifted = false;
        shiftOffset = 0;
        loadState = 0;
        ReaderHelper.callDanmuFunc("resetChapterTailAdData", "");
        showAd(3);
    }

    /** Drops the tail ad's bitmap and state after a settings change; the next page builds it again. */
    public void refresh() {
        snapshot = null;
        resetTailAd();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists.
     */
    public static ChapterTailAd getInstance() {
        if (instance == null) {
            synchronized (ChapterTailAd.class) {
                if (instance == null) {
                    instance = new ChapterTailAd();
                }
            }
        }

        return instance;
    }

    /**
     * Only the static reference is dropped; the next getInstance builds a new controller with
     * default fields.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void showAdIfNotShifted() {
        // Shows only when the canvas controller is in none of the idle, impression-pending or
        // page-number-loaded states while this controller is page-number-loaded.
        if (!CanvasAdController.getInstance().isIdle()
                && !CanvasAdController.getInstance().isImpressionPending()
                && !CanvasAdController.getInstance().isPageNumberLoaded() && isPageNumberLoaded()) {
            Log.d("adInside", "s7 : not shifted，and from_bitmap -> show_ad_view ");
            showAd(0);
            FBReader reader = ReaderHelper.getFBReader();
            if (reader == null) {
                return;
            }
            reader.runOnUiThread(new ShowAdLayoutRunnable(this, reader));
        }
    }

    /**
     * A no-op when no reader is open; the hiding runs on the UI thread.
     */
    public void hideAd() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }
        reader.runOnUiThread(new ReaderOverlayHideTask(this, reader));
    }

    // Renders the ad view into an off-screen bitmap that is later drawn at the chapter tail
    public void buildTailBitmap() {
        if (adView == null) return;
        Bitmap cache = snapshot;
        Bitmap result = null;
        int height = getAdViewHeight();
        int screenWidth = getScreenDimension();
        try {
            // The old bitmap is reused only when it is alive and matches the size. Otherwise a new
            // RGB_565 bitmap (2 bytes per pixel, no alpha) is made, e.g. 1080 by 780 takes
            // 1,684,800 bytes, and the old one is recycled.
            if (cache == null || cache.isRecycled() || cache.getWidth() != screenWidth || cache.getHeight() != height) {
                Bitmap next = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.RGB_565);
                if (cache != null && cache != next) {
                    BitmapRecycler.recycleBitmap(cache);
                }
                cache = next;
            }
            try {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                adView.measure(widthMeasureSpec, heightMeasureSpec);
                adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
                View childView = adView;
                // When the ad view wraps another view, the inner view is measured and drawn
                // instead.
                if (adView instanceof ViewProvider) {
                    childView = ((ViewProvider) adView).getView();
                }
                childView.measure(widthMeasureSpec, heightMeasureSpec);
                childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
                Canvas canvas = new Canvas(cache);
                // RGB_565 has no alpha, so the reader background is painted behind the ad to blend
                // with the page, then reset to transparent for the live view.
                childView.setBackgroundColor(ReaderHelper.getReaderBackgroundColor(adView.getContext()));
                childView.draw(canvas);
                childView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            result = cache;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        snapshot = result;
        loadState = result != null ? 3 : 0;
    }

    public Bitmap applyTailToBitmap(Bitmap tailBitmap, PageDirection pageDirection) {
        // During auto-scroll, or without page data, or on a blank page, the bitmap comes back
        // unchanged.
        if (AutoScroller.autoScrolling) {
            return tailBitmap;
        }
        PageInfo pageCache = ReaderHelper.getCatalogCache();
        if (pageCache == null) {
            return tailBitmap;
        }
        PageData pageData = pageCache.getPageData(pageDirection);
        if (pageData == null) {
            return tailBitmap;
        }
        if (pageData.isBlank) {
            return tailBitmap;
        }
        // The next page gets the tail only while shifted, the current page only while idle, and
        // any other direction never.
        if (pageDirection == PageDirection.next) {
            if (isShifted && canDrawTail()) {
                tailBitmap = drawTailAd(tailBitmap, pageData);
            }
        } else if (pageDirection == PageDirection.current && isIdle() && canDrawTail()) {
            tailBitmap = drawTailAd(tailBitmap, pageData);
        }
        return tailBitmap;
    }

    /**
     * The tail container built for the chapter end becomes the ad view, and the view is drawn
     * again into the bitmap that the pages show.
     */
    public void loadTailAd() {
        if (tailContainer != null) {
            adView = tailContainer;
        }
        buildTailBitmap();
    }

    public void scheduleTailLoad(int delay) {
        // Does nothing until an ad view exists; the delay is passed straight to postMainDelayed.
        if (adView != null) {
            ThreadUtils.postMainDelayed(new TailAdLoadRunner(this), delay);
        }
    }

    public final Bitmap drawTailAd(Bitmap bitmap, PageData pageData) {
        try {
            if (bitmap != null && snapshot != null) {
                // An unloaded page or a missing reader widget leaves the bitmap unchanged;
                // otherwise the snapshot is drawn at computeAdHeight plus the reader layout
                // height, at x 0.
                if (!pageData.isLoaded()) {
                    return bitmap;
                }
                Canvas canvas = new Canvas(bitmap);
                ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
                if (widget == null) {
                    return bitmap;
                }
                int startY = computeAdHeight(pageData);
                startY = addLayoutHeight(startY);
                canvas.drawBitmap(snapshot, 0.0F, (float) startY, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public void notifyTailState() {
        // Works only while idle; the page number, turned into text, keys the ad view for the danmu
        // manager.
        if (!isIdle()) {
            return;
        }
        ReaderViewBridge danmuManager = ReaderHelper.getDanmuManager();
        if (danmuManager == null) {
            return;
        }
        danmuManager.updateAdView(StringUtils2.appendIntAndString(new StringBuilder(), pageNumber, ""), adView);
    }

    public final int addLayoutHeight(int startY) {
        int addTopBarHeight = BookTailView.getInstance().getReaderLayoutHeight();
        // A layout height of 0 leaves startY as it is.
        return addTopBarHeight != 0 ? startY + addTopBarHeight : startY;
    }
}
