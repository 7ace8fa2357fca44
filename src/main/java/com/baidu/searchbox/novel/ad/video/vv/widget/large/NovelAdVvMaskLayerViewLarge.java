/*
 * Full-size overlay for an ad video that inflates its own layout, looks up its child views and
 * gives the bottom card area a 750-unit layout transition. Clicks go two ways: the voice view
 * mutes the player and sends an "openvoice" event, while a click anywhere else on the mask opens
 * one of the ad URLs held by the controller and tracks which one it opened. scheduleAutoHide posts
 * two delayed tasks, a hide runnable after 3000 and a card bind with a bottom fade after 7500, and
 * onDetachedFromWindow cancels both. The controller, player, dispatcher and ad model fields are
 * never assigned in this code. When one of them is null, the step that needs it is skipped.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvVoiceView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.ad.inner.novel.callback.handler.BaseBridgeHandler;
import app.ad.inner.video.AdVideoPlayerHolder;
import app.download.control.DownloadController2;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.ad.inner.widget.sub.action.callback.binding.AdDispatcher;
import app.ad.inner.widget.sub.action.callback.event.AdTargetImpl;
import app.ad.inner.widget.sub.action.callback.sub.listener.AdViewRunnable;
import app.novel.detail.NovelLog;
import ad.response.AppCard;
import app.data.model.FeatureFlags;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class NovelAdVvMaskLayerViewLarge extends BaseNovelCustomView implements View.OnClickListener {

    public ImageView playIconView;
    public NovelAdVvVoiceView voiceView;

    public NovelAdVvBottomViewLarge bottomView;

    public NovelAdVvCardViewLarge cardView;

    /**
     * Holds the ad URLs, the privacy flag, the card and the tracking calls. If it is null, a mask
     * click does nothing and a voice click mutes without tracking.
     */
    public AdTargetImpl controller;

    /**
     * Gives the playback position and duration used to pick a URL. If it is null, both values stay
     * 0.
     */
    public NovelBaseVideoPlayer videoPlayer;

    /**
     * Each call to scheduleAutoHide replaces this handler and task pair. The old task is removed
     * first, so only the latest one is pending.
     */
    public Handler hideHandler;
    public Runnable hideTask;

    public Handler delayHandler;
    public Runnable delayTask;

    public AdDispatcher adDispatcher;
    /**
     * The delayed card task needs this to be non-null. Otherwise it returns without binding or
     * fading anything.
     */
    public BaseBridgeHandler adModel;

    public NovelAdVvMaskLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLargeLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_mask_layer_large;
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        playIconView = (ImageView) findViewById(R.id.iv_play_icon);
        voiceView = (NovelAdVvVoiceView) findViewById(R.id.voice_view);

        NovelAdVvRemainTimeView remainTimeView = (NovelAdVvRemainTimeView) findViewById(R.id.video_remain_time_view);
        bottomView = (NovelAdVvBottomViewLarge) findViewById(R.id.mask_bottom_view);
        cardView = (NovelAdVvCardViewLarge) findViewById(R.id.mask_bottom_card);

        RelativeLayout bottomCardLayout = (RelativeLayout) findViewById(R.id.mask_bottom_card_layout);
        if (bottomCardLayout != null) {
            LayoutTransition transition = new LayoutTransition();
            // Uses the same 750 as the alpha fade run by the delayed task.
            transition.setDuration(750);
            bottomCardLayout.setLayoutTransition(transition);
        }
    }

    @Override
    public void bindListeners() {
        // Only this view and the voice view are registered, so any click that is not on the voice
        // view is treated as a mask click.
        setOnClickListener(NovelAdVvMaskLayerViewLarge.this);
        if (voiceView != null) {
            voiceView.setOnClickListener(NovelAdVvMaskLayerViewLarge.this);
        }
    }

    @Override
    public void updatePlayIcon() {
        boolean isNight = isNightMode();
        if (playIconView != null) {
            playIconView.setImageResource(isNight ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public void onViewReset() {

    }

    public void resetVoiceView() {
        if (voiceView != null) {
            voiceView.reset();
        }
    }

    @Override
    public void onClick(final View v) {
        if(v == null){
            return;
        }
        if (v == voiceView) {
            if (videoPlayer != null) {
                // Pauses every player before this one is muted.
                NovelBaseVideoPlayer.pauseAll();
                videoPlayer.setMuted(true);
            }
            resetVoiceView();
            if (controller != null) {
                // Sets the shared holder's player before tracking, so the event is tied to this
                // player.
                AdVideoPlayerHolder.setVideoPlayer(videoPlayer);
                controller.track("openvoice");
            }
        }  else {
            int position = 0;
            int duration = 0;

            if (controller != null) {
                // Position and duration are read only when a controller exists, and they default
                // to 0.
                position = videoPlayer != null ? videoPlayer.getCurrentPosition() : 0;
                duration = videoPlayer != null ? videoPlayer.getDuration() : 0;

                AppCard card = controller.card;
                // Hiding the controls and reporting the exit happen before any URL check. They run
                // even when no URL is found and the method returns early.
                AdVideoController.setControlsVisible(false);
                AdVideoController.reportAdExit(AdPosition.BUTTON);
                FeatureFlags privacyFlag = controller.privacyFlag;
                // With the privacy flag on and no detail URL, the choice depends on playback
                // progress. With the flag off, adUrl is the only fallback.
                if(privacyFlag != null && privacyFlag.enabled) {
                    if (TextUtils.isEmpty(controller.adDetailUrl)) {
                        // past the middle of the video the landing url is opened, before it the ad url
                        if (position * 2 > duration) {
                            if (!TextUtils.isEmpty(controller.adLandingUrl)) {
                                NovelUtils.openUrl(controller.adLandingUrl);
                                controller.track("addetailurl");
                            } else {
                                // Each early return skips setLocation, so a location is recorded
                                // only after a URL was opened.
                                return;
                            }
                        } else {
                            if (!TextUtils.isEmpty(controller.adUrl)) {
                                NovelUtils.openUrl(controller.adUrl);
                                controller.track("adurl");
                            } else {
                                return;
                            }
                        }
                    } else {
                        NovelUtils.openUrl(controller.adDetailUrl);
                        controller.track("addetailurl");
                    }
                } else {
                    if (TextUtils.isEmpty(controller.adDetailUrl)) {
                        if (!TextUtils.isEmpty(controller.adUrl)) {
                            NovelUtils.openUrl(controller.adUrl);
                            controller.track("adurl");
                        } else {
                            return;
                        }
                    } else {
                        NovelUtils.openUrl(controller.adDetailUrl);
                        controller.track("addetailurl");
                    }
                }
                controller.setLocation(PageType.NOVELDETAIL, AdPosition.VIDEO);
            }
        }
    }

    /**
     * A new Handler binds to the calling thread's Looper. If called from a thread without one, its
     * exception is caught and logged, and the tasks are not scheduled.
     */
    public void scheduleAutoHide(final DownloadController2 listener) {
        try {
            if (hideHandler != null && hideTask != null) {
                // Removing the pending task first means repeated calls restart the 3000 timer
                // instead of stacking hide tasks.
                hideHandler.removeCallbacks(hideTask);
            }
            hideTask = new AdViewRunnable(this);
            hideHandler = new Handler();
            hideHandler.postDelayed(hideTask, 3000);

            if (delayHandler != null && delayTask != null) {
                delayHandler.removeCallbacks(delayTask);
            }
            delayTask = new Runnable() {
                @Override
                public void run() {
                    // The ad model and card view are re-read when the task runs, not when it is
                    // scheduled, so changes made during the 7500 delay are picked up.
                    if(getAdModel(NovelAdVvMaskLayerViewLarge.this) == null || getCardView(NovelAdVvMaskLayerViewLarge.this) == null) {
                        return;
                    }
                    NovelAdVvCardViewLarge cardView = getCardView(NovelAdVvMaskLayerViewLarge.this);
                    // Calls load, show and hide on the ad model in that order, right before
                    // binding the card.
                    getAdModel(NovelAdVvMaskLayerViewLarge.this).load();
                    getAdModel(NovelAdVvMaskLayerViewLarge.this).show();
                    getAdModel(NovelAdVvMaskLayerViewLarge.this).hide();
                    // Binds with three null arguments and empty detail and download listeners.
                    // Only the listener argument, the dispatcher and the callback that returns
                    // this mask carry values.
                    cardView.bindData(null, null, null, listener, getAdDispatcher(NovelAdVvMaskLayerViewLarge.this),
                            new NovelAdInnerDetailBtnView.DetailTarget() {},
                            new NovelAdVvBottomDownloadBtnView.DownloadStateListener() {},
                            new NovelAdVvCardViewLarge.CardCallback() {
                                @Override
                                public NovelAdVvMaskLayerViewLarge getMaskLayerView() {
                                    return NovelAdVvMaskLayerViewLarge.this;
                                }
                            });
                    // Passes 1, 0 and 750 to animateAlpha for the bottom view, matching the card
                    // layout transition duration.
                    NovelUtils.animateAlpha(getBottomView(NovelAdVvMaskLayerViewLarge.this), 1, 0, 750);
                }
            };
            delayHandler = new Handler();
            // The 7500 delay runs on its own handler, independent of the 3000 hide task.
            delayHandler.postDelayed(delayTask, 7500);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling both tasks keeps them from touching this view once it leaves the window. A
        // later scheduleAutoHide call posts them again.
        super.onDetachedFromWindow();
        if (hideHandler != null && hideTask != null) {
            hideHandler.removeCallbacks(hideTask);
        }
        if (delayHandler != null && delayTask != null) {
            delayHandler.removeCallbacks(delayTask);
        }
    }

    /**
     * These static accessors are how the anonymous delayed task reads the current fields of the
     * enclosing view.
     */
    public static NovelAdVvBottomViewLarge getBottomView(NovelAdVvMaskLayerViewLarge mThis) {
        return mThis.bottomView;
    }

    public static AdDispatcher getAdDispatcher(NovelAdVvMaskLayerViewLarge mThis) {
        return mThis.adDispatcher;
    }

    public static BaseBridgeHandler getAdModel(NovelAdVvMaskLayerViewLarge mThis) {
        return mThis.adModel;
    }

    public static NovelAdVvCardViewLarge getCardView(NovelAdVvMaskLayerViewLarge mThis) {
        return mThis.cardView;
    }

}
