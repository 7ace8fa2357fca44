/*
 * Gates in-reader ad display through shared static state. guardView briefly consumes touches on a
 * view. onAdVisibilityChanged updates pendingShow and adCounter on each visibility change and may
 * reset or realign the CanvasAdController ad. shouldShowAd reads that state to decide whether to
 * show. Every entry point returns early when frequencyLimit is zero or negative.
 */
package ad.inside.view;

import android.view.View;

import java.lang.ref.WeakReference;

import app.reader.menu.ReaderHelper;
import app.reader.model.JsonCursor;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.view.page.ShiftPageViewController;
import base.app.activity.util.ActivityStack;

public abstract class AdShowGuard {

    public static boolean allowShow = true;

    /**
     * Set to the last argument passed to onAdVisibilityChanged; while true, guardView blocks
     * touches even when the reader is not active.
     */
    public static boolean guardActive = false;

    /**
     * Ad period: counter values that are nonzero multiples of this count, e.g. 5, 10, 15 with the
     * default.
     */
    public static int frequencyLimit = 5;

    public static int adCounter = 0;
    public static boolean guardEnabled = false;
    public static boolean pendingShow = false;
    public static boolean isVisibleNow = false;
    /** Whether touches on the guarded view are being consumed. */
    public static boolean touchBlocked = false;

    public static void guardView(final View v) {
        // frequencyLimit 0 禁用了
        if (frequencyLimit <= 0) {
            return;
        }
        if (v != null && (ShiftPageViewController.isReaderActive() || guardActive)) {
            allowShow = false;
            v.setOnTouchListener(new ConsumeTouchListener());

            // The delayed reset holds the view weakly, so the 3.5 second wait does not keep a
            // detached view in memory.
            final WeakReference<View> ref = new WeakReference<View>(v);
            Runnable resetRunnable = new TouchListenerResetTask(ref);
            ActivityStack.getHandler().postDelayed(resetRunnable, 3500);
        }
    }

    public static void onAdVisibilityChanged(boolean visible) {
        if (frequencyLimit <= 0) {
            return;
        }
        guardActive = visible;

        // On show, this is the current page's ad eligibility; on hide, it is true only for a valid
        // cursor that is not at the end and sits at paragraph 0.
        boolean isVisible = false;
        if (frequencyLimit > 0) {
            if (frequencyLimit > 0) {
                PageData pageData = ReaderHelper.getCurrentPageInfo();
                if (pageData != null) {
                    if (visible) {
                        isVisible = pageData.isAdEligible();
                    } else {
                        JsonCursor cursor = pageData.cursor;
                        if (cursor != null && cursor.isValid() && !cursor.isAtEnd() && cursor.getParagraphIndex() == 0) {
                            isVisible = true;
                        }
                    }
                }
            }
        }
        // A pending show is consumed by the next event, which moves adCounter up on show or down
        // on hide and skips all reset logic.
        if (pendingShow) {
            pendingShow = false;
            if (visible) {
                adCounter++;
            } else {
                adCounter--;
            }
            return;
        }
        pendingShow = isVisible;

        boolean visibilityFlag = (CanvasAdController.getInstance() != null && CanvasAdController.getInstance().adView != null && ReaderHelper.getFBReader() != null
                && ReaderHelper.getFBReader().getPageAdRoot() != null
                && ReaderHelper.getFBReader().getPageAdRoot().getVisibility() == View.VISIBLE);

        if (pendingShow) {
            // With frequencyLimit 5, adCounter 10 continues, while 0 or 7 returns.
            if (adCounter == 0 || adCounter % frequencyLimit != 0) {
                return;
            }
            long elapsedTime = CanvasAdController.getInstance().currentStep();
            int displayCount = CanvasAdController.getInstance().getDisplayCount();
            if (displayCount <= 0) {
                return;
            }
            CanvasAdController controller = CanvasAdController.getInstance();
            if (!controller.loadPending) {
                controller.resetAd(true);
            }
            // Aligns the controller's step to displayCount: step 10 with count 4 leaves remainder
            // 2, so advanceCounter(true) runs 4 - 2 = 2 times.
            if (elapsedTime % displayCount == 0) {
                return;
            } else {
                long count = Math.abs(displayCount - elapsedTime % displayCount);
                for (int i = 0; i < count; i++) {
                    CanvasAdController.getInstance().advanceCounter(true);
                }
            }
        } else {
            // When nothing is pending, the ad is reset only if the cached page is eligible, the
            // counter is on a period boundary and the ad root is VISIBLE.
            boolean result = false;
            if (frequencyLimit > 0) {
                if (frequencyLimit > 0) {
                    PageInfo pageInfo = ReaderHelper.getCatalogCache();
                    PageData pageData = null;
                    if (pageInfo != null) {
                        pageData = pageInfo.getCurrentPage();
                    }
                    if (pageData != null) {
                        result = pageData.isAdEligible();
                    }
                }
            }
            if ((result) && adCounter != 0 && adCounter % frequencyLimit == 0 && visibilityFlag) {
                CanvasAdController controller = CanvasAdController.getInstance();
                if (!controller.loadPending) {
                    controller.resetAd(true);
                }
            }
        }
    }

    public static boolean shouldShowAd(int adViewId) {

        //frequencyLimit 0 关闭功能
        if (frequencyLimit <= 0) {
            return false;
        }
        if (CanvasAdController.getInstance().getDisplayCount() <= 0) {
            return false;
        }
        // With the reader active, the caller's adViewId is tested (limit 5: 10 yes, 0 or 7 no);
        // otherwise adCounter must be on a boundary with pendingShow set.
        return (ShiftPageViewController.isReaderActive() ? (adViewId != 0 && adViewId % frequencyLimit == 0) : (adCounter != 0 && adCounter % frequencyLimit == 0 && pendingShow));

    }

}
