/*
 * Keeps one process-wide banner controller that posts show and hide work for the reader's bottom
 * banner onto the UI thread of the current reader activity. Callers set the view through
 * showBanner, and a ShowBannerTask then hands that view to the activity. showAd maps mode 0 to
 * showing and mode 3 to hiding. The static instance and the static bannerReported flag are shared,
 * and each new controller replaces the flag with a fresh false one.
 */
package app.reader.banner;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.ReaderViewBridge;
import ad.inside.view.AdViewController;
import app.reader.menu.ReaderHelper;

public class BannerController extends AdViewController {
    /**
     * Starts null and gets a new false flag in every constructor, so releasing and rebuilding the
     * instance clears it.
     */
    public static AtomicBoolean bannerReported = null;
    public static volatile BannerController instance = null;

    @Override
    public int showAd(final int mode) {
        switch (mode) {
            case 0:
                LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ShowBannerTask(this, activity));
                }
                break;
            case 3:
                // The hide is posted only when no ad is showing, yet viewState becomes 3 in either
                // case.
                if (!isAdShowing()) {
                    LiteReaderActivity activity1 = ReaderHelper.getLiteReaderActivity();
                    if (activity1 != null) {
                        activity1.runOnUiThread(new HideBannerTask(this, activity1));
                    }
                }
                viewState = 3;
                break;
        }
        return viewState;
    }

    public void onResume() {
    }

    /** The banner's view is in a window. */
    public boolean isAttached() {
        return adView != null && adView.isAttachedToWindow();
    }

    public void onPause() {
    }

    /** The reader's day/night mode changed: the banner is shown again so it takes the new colours. */
    public void onDarkModeChanged() {
        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
        if (activity != null && adView != null) {
            activity.runOnUiThread(new ShowBannerTask(this, activity));
        }
    }

    /**
     * The task reads adView when it runs on the UI thread, so the last view assigned before
     * then is the one shown.
     */
    public void showBanner(final View view, final String source) {
        adView = view;

        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowBannerTask(this, activity));
        }

        if (!TextUtils.isEmpty(source)) {
            reportBannerShown();
        }

    }

    public BannerController() {
        bannerReported = new AtomicBoolean();
        // Starts with no view: the posted task passes null to the activity, and the empty source
        // keeps this from counting as a report.
        this.showBanner((View) null, "");
    }

    public static BannerController getInstance() {
        // Double-checked locking: the volatile field makes the finished instance visible to other
        // threads.
        if (instance == null) {
            synchronized (BannerController.class) {
                if (instance == null) {
                    instance = new BannerController();
                }
            }
        }

        return instance;
    }

    /**
     * After this, the next getInstance builds a new controller, which resets bannerReported and
     * posts a null banner.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 上报banner展示
     */
    public final synchronized void reportBannerShown() {
        ReaderViewBridge api = ReaderHelper.getDanmuManager();
        // With no bridge the flag stays as it was and nothing is reported.
        if (api == null) {
            return;
        }
        bannerReported.set(true);
        api.onAdShown("banner");
    }
}
