/*
 * Download-style inner ad view that looks up its download button after binding and passes download
 * info and ad data to it. It relays the button's two callbacks to the listener held in instance.
 * Each show starts at most one delayed RefreshTask, using the listener's delay or 3000 ms. Hiding
 * clears the flag, cancels the pending task and drops the handler, so the next show schedules a
 * new one. Every button call is null-checked, so calls made before bindViews are skipped.
 */
package app.novel.ad.inner.download;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import app.novel.ad.inner.data.model.AdItemData;
import novelsdk.core.common.util.log.NovelLog;
import novelsdk.core.common.widget.utils.NovelAdViewUtils;

@SuppressLint("ViewConstructor")
public class NovelInnerDownloadAdView extends NovelInnerAdView {
    public NovelAdInnerDownloadBtnView downloadBtnView;

    public NovelInnerDownloadAdView(boolean enable) {
        super(enable);
    }

    /**
     * Returns null until bindViews has run.
     */
    public static NovelAdInnerDownloadBtnView getDownloadBtnView(NovelInnerDownloadAdView adView) {
        return adView.downloadBtnView;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Runs after super.bindViews() so the base binding happens first, and stays null if the
        // layout has no such id.
        downloadBtnView = (NovelAdInnerDownloadBtnView) findViewById(R.id.inner_download_btn_view);
    }

    public void setDownloadInfo(AdDownloadInfo info) {
        if (downloadBtnView != null) {
            downloadBtnView.NKdtdģNKdtd߁ģ(info);
        }
    }

    public NovelInnerDownloadAdView bindAdData(AdItemData itemData) {
        // Both must be non-null; otherwise nothing is bound and the view is still returned for
        // chaining.
        if (downloadBtnView != null && itemData != null) {
            downloadBtnView.QvY48ġQvY48Թġ(itemData);
            itemData.bindClickListeners();
            // Callback a re-runs the listener's bindViews and b reports onDownloadFinished, and
            // both are skipped while instance is null.
            downloadBtnView.ukoFbĢukoFbථĢ(new NovelAdInnerDownloadBtnView.Mm53Dpu101Mm53Dpu451u101() {
                @Override
                public void a() {
                    if (NovelInnerDownloadAdView.this.instance != null) {
                        NovelInnerDownloadAdView.this.instance.bindViews();
                    }
                }

                @Override
                public void b() {
                    if (NovelInnerDownloadAdView.this.instance != null) {
                        NovelInnerDownloadAdView.this.instance.onDownloadFinished();
                    }
                }
            });
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three_download;
    }

    @Override
    public void registerStateListener() {
        if (downloadBtnView != null) {
            downloadBtnView.VOCEQĠVOCEQߺĠ(new NovelAdInnerDownloadBtnView.T6t7x1u100T6t7x1ubafu100() {});
        }
    }

    @Override
    public void bindClickListeners() {
        // The view itself listens on the root and on each child that is present, so all of these
        // areas reach the same onClick.
        setOnClickListener(this);
        if (containerLayout != null) {
            containerLayout.setOnClickListener(this);
        }
        if (idKey != null) {
            idKey.setOnClickListener(this);
        }
        if (coverView != null) {
            coverView.setOnClickListener(this);
        }
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
    }

    @Override
    public void onViewShown() {
        if (downloadBtnView != null) {
            downloadBtnView.Qxip2čQxip2ົč();
        }
        // The flag stops repeated onViewShown calls during one show from rescheduling the timer,
        // and only onViewHidden resets it.
        if (!exposureTimerStarted) {
            exposureTimerStarted = true;
            try {
                if (handler != null && exposureRunnable != null) {
                    // Cancels a task still queued on an earlier handler before a new one replaces
                    // it.
                    handler.removeCallbacks(exposureRunnable);
                }
                exposureRunnable = new RefreshTask(this);
                // new Handler() binds to the current thread's Looper and throws if that thread has
                // none, which the catch below logs instead of propagating.
                handler = new Handler();
                // default delay in ms when no listener supplies one
                int delayMs = 3000;
                if (instance != null) {
                    // For example, a listener returning 1000 fires RefreshTask one second after
                    // the show, and with no listener the 3000 ms default applies.
                    delayMs = instance.getExposureDelay();
                }
                handler.postDelayed(exposureRunnable, delayMs);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
        // The listener is notified on every show, even when the timer was already running.
        if (instance != null) {
            instance.onViewShown();
        }
    }

    @Override
    public void onViewHidden() {
        // Clearing the flag first lets the next onViewShown schedule a new timer.
        exposureTimerStarted = false;
        if (instance != null) {
            instance.onViewHidden();
        }
        if (handler != null && exposureRunnable != null) {
            handler.removeCallbacks(exposureRunnable);
        }
        // Dropping the handler means a later show always creates a fresh one.
        handler = null;
        if (downloadBtnView != null) {
            downloadBtnView.cUogbĜcUogbɦĜ();
        }
    }

    @Override
    public void updateVisibility() {
        if (idKey != null) {
            // Each child gets its own flag together with the negation of durationSeconds.
            NovelAdViewUtils.applyVisibility(idKey, networkProcessor, !durationSeconds);
        }
        if (coverView != null) {
            NovelAdViewUtils.applyVisibility(coverView, pendingPosition, !durationSeconds);
        }
        if (iconView != null) {
            NovelAdViewUtils.applyVisibility(iconView, autoPlayPending, !durationSeconds);
        }
    }
}
