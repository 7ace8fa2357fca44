/*
 * Base class for ad view controllers, holding an ad view, a snapshot bitmap and two state codes.
 * loadState is 0 idle, 1 loading, 2 ready, as LoadAdRunnable sets it; viewState is tested by the
 * is-methods. Subclasses implement showAd. The static helpers read reader state to measure the
 * screen and to decide whether the current page may carry an ad.
 */
package ad.inside.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.reader.menu.ReaderHelper;
import app.imageloader.AppUtils2;
import app.reader.model.PageData;
import app.reader.model.PageInfo;

public abstract class AdViewController {

    public volatile int loadState = 0;

    /**
     * View state codes tested below, as the host logs them: 0 show (isIdle, isAdShowing), 1 shifted
     * (isImpressionPending), 2 from bitmap (isPageNumberLoaded), 3 hide (isReady). It starts as hidden.
     */
    public int viewState = 3;

    public View adView = null;
    public Bitmap snapshot = null;
    public AdStateListener owner;

    public boolean isPageNumberLoaded() {
        return viewState == 2;
    }

    /**
     * Only the from-bitmap state (2) switches to showing, via showAd(0); other states are left
     * unchanged.
     */
    public void showAdIfNotShifted() {
        if (isPageNumberLoaded()) {
            Log.d("adInside", "s7 : not shifted，and from_bitmap -> show_ad_view ");
            showAd(0);
        }
    }

    public boolean isIdle() {
        return viewState == 0;
    }

    public boolean isImpressionPending() {
        return viewState == 1;
    }

    public boolean isReady() {
        return viewState == 3;
    }

    public boolean isAdShowing() {
        return viewState == 0;
    }

    public boolean isAdLoading() {
        return loadState == 1;
    }

    public boolean isAdReady() {
        return loadState == 2;
    }

    public abstract int showAd(int flagNew);

    public static int getScreenDimension() {
        Context ctx = ReaderHelper.getWidgetContext();
        // the stand-in engine draws its pages in the reader's own view (no paged widget is up)
        if (ctx == null) {
            ctx = ReaderHelper.getFBReader();
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        // Returns the height in portrait and the width otherwise, taken from the display metrics
        // of whichever context was found.
        return ReaderHelper.isPortrait() ? dm.heightPixels : dm.widthPixels;
    }

    public static boolean isAdAvailable() {
        // No ad while voice reading plays, or when there is no catalog cache or page data.
        if (ReaderHelper.isVoicePlaying()) {
            return false;
        }
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return false;
        }

        PageData pageData = pageInfo.getPageData();
        if (pageData != null) {
            // A null page key is passed on as an empty string; other keys are trimmed before the
            // check.
            String pageKey = java.util.Objects.toString(pageData.pageKey, "").trim();
            if (ReaderHelper.needShowAd(pageKey)) {
                return true;
            }
        }
        return false;
    }
}
