/*
 * Runs a full-screen rewarded video ad inside a RelativeLayout hosted by an Activity. The
 * constructor inflates the layout and builds the player, but nothing is bound until bindAdData
 * stores an AdResult, starts playback and fills the bottom card. The card shows a rating row, a
 * description or an app-info block, chosen by the ad's actionType and its DetailViewBinder. Taps
 * on card parts and upward slides open the ad's scheme or page and report clicks. Closing either
 * finishes the Activity at once, applying scene-specific rewards, or first shows a confirm dialog.
 * The state shared across methods is adData, videoPlayer (null once released), closeTipsDialog and
 * the close flags.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.ad.inner.loader.download.ImageDownloader2;
import app.novel.detail.NovelLog;
import lib.novel.core.ad.base.video.AdModels;
import app.novel.ad.video.AdResult;
import lib.novel.core.ad.base.video.NovelAdVideoPlayer;
import reader.playback.ReaderState;
import lib.novel.core.business.stat.type.ClickEvent;
import app.stats.report.PageType;
import app.ui.callback.PluginRegistry;
import app.ui.callback.ServiceRegistry;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import app.data.model.MultiRoleInfo;
import app.data.model.Service2;
import lib.novel.core.log.model.type.AdActionType;
import lib.novel.core.log.model.type.AdClickArea;
import app.novel.reader.NovelPrefs;
import novel.sdk.ad.media.video.model.VideoPlayInfo;
import app.novel.config.SdkProvider;
import app.novel.toast.callback.CallType;
import app.download.control.DetailViewBinder;
import app.ui.widget.setting.preference.display.NovelUtils;
import novel.sdk.ad.ui.event.bus.AdEventDispatcher;
import app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget.DownloadButtonListener;
import novel.sdk.ad.ui.video.jili.widget.listener.BottomViewClickListener;
import app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget.ButtonClickListener;
import novel.sdk.ad.ui.video.jili.widget.listener.CommentClickListener;
import novel.sdk.ad.ui.video.jili.widget.listener.ContentClickListener;
import app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget.RewardCloseClickListener;
import app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget.IconClickListener;
import novel.sdk.ad.ui.video.jili.widget.listener.RatingClickListener;
import novel.sdk.ad.ui.video.jili.widget.listener.TitleClickListener;
import novel.sdk.ad.ui.video.jili.widget.listener.VideoPlayerListener;
import novel.sdk.ad.util.JiliAdUtils;
import app.scheme.dispatch.SchemeRouter;

public class NovelAdJiliVideoView extends RelativeLayout {

    /**
     * Posted on AdEventDispatcher with the ad unit id as message: enabled is false when the user
     * quits from the close-tips dialog, and true when a scene-3000 ad is closed through closeAd.
     */
    public static class AdStateEvent {
        public String message;
        public boolean enabled;

        public AdStateEvent(String message, boolean enabled) {
            this.message = message;
            this.enabled = enabled;
        }

        public String getMessage() {
            return this.message;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }


    /**
     * Carries no data; closeAd posts it only when a scene-2000 ad is closed.
     */
    public static class RewardDialogEvent {


        public RewardDialogEvent() {
        }
    }


    /**
     * Carries no data; posted when the user quits from the close-tips dialog.
     */
    public static class PlayerRefreshEvent {


        public PlayerRefreshEvent() {
        }
    }


    /** Asks the incentive video's screen to ask for its ad again (AdJiliVideoEventSubscriber). */
    public static class AdUtils {
    }


    public abstract static class BaseEvent {
    }


    /**
     * Must be an Activity, because initView casts it to build the player, and the close paths cast
     * it to finish the screen.
     */
    public Context context;
    public NovelNetworkErrorView errorView;
    /**
     * Read by closeAd: when set, a non-forced close finishes directly instead of showing the tips
     * dialog again.
     */
    public boolean exitTipsShown = false;
    public LottieAnimationView guideView;
    /**
     * Stays null until refreshAdViews runs with ad data, so performDownloadClick and onAdExposed
     * check it first.
     */
    public NovelAdJiliVideoDownloadBtnView downloadBtn;
    public FrameLayout videoContainer;
    public String bookId;
    /**
     * Created in initView and set to null by releaseVideoPlayer or destroyPlayer, so every later
     * use needs a null check.
     */
    public NovelAdVideoPlayer videoPlayer;
    public NovelContainerImageView videoBg;
    public Dialog closeTipsDialog;
    /**
     * Starts as a string resource and can be replaced by setCloseTipsText; the dialog shows it for
     * scenes 2000 and 3000.
     */
    public String closeTipsText;
    public ConstraintLayout bottomDialogView;
    public String sourceTag;
    public AdResult adData;
    /**
     * Unless it is true, closeAd ignores non-forced close requests.
     */
    public boolean closeAllowed;
    /**
     * Keeps onAdExposed from sending its show tracking more than once per view; initView resets
     * it.
     */
    public boolean reportedShow;

    /**
     * Raw screen position of the last ACTION_DOWN; dispatchTouchEvent compares the matching
     * ACTION_UP with it to detect a slide.
     */
    public int downRawX;
    public int downRawY;

    /**
     * refreshAdViews returns at once here, because adData is still null; the card is only filled
     * once bindAdData runs.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        initView(context);
        refreshAdViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
        refreshAdViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        refreshAdViews();
    }

    /**
     * Static accessors that return the view's ad data and context fields as they are.
     */
    public static AdResult getAdData(NovelAdJiliVideoView view) {
        return view.adData;
    }

    public static Context getViewContext(NovelAdJiliVideoView view) {
        return view.context;
    }

    /**
     * A tap on the ad outside its button (hot area, name, icon): the video pauses and the ad's
     * scheme, else its page opens, then impressions are tracked; the caller has reported the tap.
     */
    public static void handleAdClick(NovelAdJiliVideoView view) {
        AdResult adResult = view.adData;
        if (adResult == null) {
            return;
        }
        if (view.videoPlayer != null && view.videoPlayer.isPlaying()) {
            view.videoPlayer.setPaused(true);
        }
        if (!TextUtils.isEmpty(adResult.cmdScheme)) {
            SchemeRouter.invoke(view.context, adResult.cmdScheme);
        } else if (!TextUtils.isEmpty(adResult.targetUrl)) {
            NovelUtils.openLightBrowser(adResult.targetUrl);
        }
        view.trackImpressions();
    }

    /**
     * Sends a synthetic click to the download button, so other areas take the same download path;
     * does nothing before refreshAdViews has looked the button up.
     */
    public static void performDownloadClick(NovelAdJiliVideoView view) {
        View downloadBtn = view.downloadBtn;
        if (downloadBtn != null) {
            downloadBtn.performClick();
        }
    }

    /**
     * Watches every touch before children see it, so a slide anywhere over the view still counts
     * even when a child handles the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        int action = ev.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions only pass through.
        if (action == 0) {
            this.downRawX = rawX;
            this.downRawY = rawY;
        } else if (action == 1) {
            // An upward slide inside the view counts as a click on the ad
            if (getLeft() + x < getRight() && getTop() + y < getBottom() && rawY < this.downRawY && Math.abs(rawX - this.downRawX) < this.downRawY - rawY) {
                // Example: down at (100, 800) and up at (130, 700) rises 100 with a drift of 30,
                // so it counts; up at (250, 700) drifts 150, which is not below 100, so it is
                // ignored. The overload called here acts only for "check" ads.
                handleAdClick(ClickEvent.SLIDE);
            }
        }
        // Always forwards the event, so a slide that counts as an ad click is still delivered to
        // the child views.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Throws ClassCastException if the context is not an Activity, because the player needs one.
     */
    public final void initView(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.novel_ad_jili_video_layout, this);
        this.videoPlayer = new NovelAdVideoPlayer((Activity) this.context);
        this.videoBg = (NovelContainerImageView) findViewById(R.id.video_bg);
        this.videoContainer = (FrameLayout) findViewById(R.id.video_container);
        this.errorView = (NovelNetworkErrorView) findViewById(R.id.no_data_error_view);
        // The error view stays hidden until showErrorView.
        this.errorView.setVisibility(GONE);
        this.guideView = (LottieAnimationView) findViewById(R.id.novel_ad_jili_video_guide_view);


        ProgressBar progressBar = (ProgressBar) findViewById(R.id.video_seekbar);
        // The bar only shows playback progress; it is disabled so the user cannot seek by dragging
        // it.
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar));

        this.videoPlayer.setProgressBar(progressBar);

        this.closeTipsText = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        // Resets show tracking, so onAdExposed sends its show events once for this view.
        this.reportedShow = false;
    }

    /**
     * Returns without action if adData is unset, so bindAdData stores the ad first; the SHOW
     * report below uses the parameter's extInfo, while everything else reads this.adData.
     */
    public final void startVideoPlayback(AdResult adResult) {
        if (this.adData == null || this.videoPlayer == null) {
            return;
        }
        FrameLayout frameLayout = this.videoContainer;
        if (frameLayout != null) {

            frameLayout.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent_mask));
            this.videoPlayer.attachToContainer(this.videoContainer);
        }
        // The show report is sent as soon as the player is attached to its container, before the
        // cover loads or playback starts.
        JiliAdUtils.reportEvent(this.context, AdActionType.SHOW, PageType.NAVIDEO, adResult.extInfo);


        this.videoPlayer.setPlayerListener(new VideoPlayerListener(this));
        String coverUrl = this.adData.videoCoverUrl;
        if (!TextUtils.isEmpty(coverUrl)) {
            NovelContainerImageView imageView = this.videoBg;
            // A bad cover URL or a failure to display it is only printed, so playback still goes
            // ahead.
            try {
                Uri uri = Uri.parse(coverUrl);
                ImageDownloader2.getInstance().displayImage(imageView, uri, 5, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdModels.AdInfo adInfo = this.adData.adInfo;
        if (adInfo != null) {
            NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
            if (baseVideoPlayer != null) {
                // Orientation 2 ("vertical" in getOrientation) switches the player to display mode
                // 1; other values keep its default mode.
                if (adInfo.orientation == 2) {
                    baseVideoPlayer.setVideoDisplayMode(1);
                }
                VideoPlayInfo videoPlayInfo = JiliAdUtils.buildVideoInfo(this.adData.adInfo);
                // Playback starts only if JiliAdUtils can build play info from the ad; otherwise
                // the view keeps only its cover image.
                if (videoPlayInfo != null) {
                    this.videoPlayer.setVideoInfo(videoPlayInfo);
                    this.videoPlayer.start();
                    AdResult adResult2 = this.adData;
                    if (adResult2 != null) {
                        AdModels.AdInfo adInfo2 = adResult2.adInfo;
                        if (adInfo2 != null) {
                            PageType pageType = PageType.NAVIDEO;
                            String videoUrl = adInfo2.videoUrl;
                            String extInfo = adResult2.extInfo;
                            if (pageType != null) {
                                String pageTypeValue = pageType.type;
                            }
                            AdActionType actionType = AdActionType.VIDEO_START;
                            String.valueOf(0);
                        }
                    }
                    // The start URLs are walked only after start() has been called.
                    trackSecondaryImpressions();
                }
            }
        }
    }

    /**
     * Maps the ad's orientation code to a label for reporting: 1 gives "horizontal", 2 gives
     * "vertical", and a null ad, null info or any other code gives null.
     */
    public String getOrientation(AdResult adResult) {
        AdModels.AdInfo adInfo;
        if (adResult != null && (adInfo = adResult.adInfo) != null) {
            if (adInfo.orientation == 1) {
                return "horizontal";
            }
            if (adInfo.orientation == 2) {
                return "vertical";
            }
        }
        return null;
    }

    /**
     * Fills the bottom card from adData, chooses which rows to show and wires click listeners;
     * does nothing while adData is null, so the constructors' call has no effect.
     */
    public final void refreshAdViews() {
        if (this.adData == null) {
            return;
        }
        // Night mode picks light text and a dark card background; each color pair below follows
        // it.
        boolean isNightMode = SdkProvider.isNightMode();
        this.bottomDialogView = (ConstraintLayout) findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView novelContainerImageView = (NovelContainerImageView) findViewById(R.id.ad_icon);
        TextView textView = (TextView) findViewById(R.id.ad_title);
        TextView textView2 = (TextView) findViewById(R.id.ad_content);
        TextView textView3 = (TextView) findViewById(R.id.ad_rating);
        TextView textView4 = (TextView) findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView novelRatingStarView = (NovelRatingStarView) findViewById(R.id.ad_rating_star);
        this.downloadBtn = (NovelAdJiliVideoDownloadBtnView) findViewById(R.id.ad_go_download);
        textView.setTextColor(NovelUtils.getColor(isNightMode ? R.color.novel_color_ffffffff : R.color.novel_color_000000_bookname));
        textView2.setTextColor(NovelUtils.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_666666));
        textView3.setTextColor(NovelUtils.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        novelRatingStarView.setStarDrawable(this.context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        novelRatingStarView.setGrayStarDrawable(this.context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        textView4.setTextColor(NovelUtils.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        this.bottomDialogView.setBackground(this.context.getResources().getDrawable(isNightMode ? R.drawable.novel_ad_jili_download_view_night : R.drawable.novel_ad_jili_download_view_day));
        String iconUrl = this.adData.iconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {


            novelContainerImageView.setImageUrl(iconUrl);
        }
        AdResult adResult = this.adData;
        float rating = adResult.rating;
        boolean ratingHidden = true;
        // The rating row needs a rating above 0 and at most 5 on a "download" ad; for example 4.56
        // shows "4.6" and fills 4.6 stars.
        if (rating > 0.0f && rating <= 5.0f && "download".equals(adResult.actionType)) {
            textView3.setVisibility(VISIBLE);
            novelRatingStarView.setVisibility(VISIBLE);
            String format = new DecimalFormat("0.0").format(rating);
            textView3.setText(format);
            // The stars use Locale.ROOT so the text always uses '.' and Float.parseFloat accepts
            // it; the label above keeps the device locale's separator.
            novelRatingStarView.setRating(Float.parseFloat(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(rating)));
            ratingHidden = false;
        } else {
            textView3.setVisibility(GONE);
            novelRatingStarView.setVisibility(GONE);
        }
        AdResult adResult2 = this.adData;
        int commentCount = adResult2.commentCount;
        // The comment count needs a positive count, a "download" ad and a visible rating. If any
        // is missing, ratingHidden is set to true even when the rating showed, so the download
        // branch hides the whole row and the description is used instead.
        if (commentCount <= 0 || !"download".equals(adResult2.actionType) || ratingHidden) {
            textView4.setVisibility(GONE);
            ratingHidden = true;
        } else {
            textView4.setVisibility(VISIBLE);
            textView4.setText(formatCommentCount(commentCount));
        }
        String title = this.adData.title;
        if (!TextUtils.isEmpty(title)) {

            textView.setText(title);
        }
        AdResult adResult3 = this.adData;
        String targetUrl = adResult3.targetUrl;
        if (!TextUtils.isEmpty(adResult3.buttonText)) {

            this.downloadBtn.setDescText(this.adData.buttonText);
        }
        boolean showContent = true;
        // "check" ads keep showContent true and route the button to ButtonClickListener; every
        // other type shows the description only when the rating row is hidden.
        if ("check".equals(this.adData.actionType)) {
            this.downloadBtn.setOnClickListener(new ButtonClickListener(this));
        } else {
            if ("download".equals(this.adData.actionType)) {
                this.guideView.setVisibility(GONE);
                // The download button is bound only when both the download URL and package name
                // are present; otherwise it keeps only its text.
                if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(this.adData.packageName)) {


                    this.downloadBtn.showAdInfo(targetUrl, this.adData.packageName);
                    bindDownloadBtn(this.downloadBtn, false);
                }
                if (ratingHidden) {
                    textView3.setVisibility(GONE);
                    novelRatingStarView.setVisibility(GONE);
                    textView4.setVisibility(GONE);
                }
            }
            // For types other than "check" and "download", ratingHidden is always true here,
            // because the rating needs a "download" ad, so the description still shows.
            showContent = ratingHidden;
        }
        String description = this.adData.description;
        if (showContent && !TextUtils.isEmpty(description)) {
            textView2.setText(description);
            textView2.setVisibility(VISIBLE);
            textView2.setOnClickListener(new ContentClickListener(this));
        }
        // When the binder reports isFavorite, the app-info block (version, privacy, permissions,
        // developer) replaces the description, rating and comment rows.
        DetailViewBinder detailViewBinder = new DetailViewBinder(this.adData.appInfo, this.adData.extInfo);
        if (detailViewBinder.isFavorite()) {
            textView2.setVisibility(GONE);
            textView3.setVisibility(GONE);
            novelRatingStarView.setVisibility(GONE);
            textView4.setVisibility(GONE);
            textView4.setVisibility(GONE);
            findViewById(R.id.rl_app_info).setVisibility(VISIBLE);
            bindAppInfo(detailViewBinder);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(GONE);
        }
        // Listeners are set on every call whether or not the rows are visible; each one gets this
        // view so it can reach adData.
        novelContainerImageView.setOnClickListener(new IconClickListener(this));
        textView.setOnClickListener(new TitleClickListener(this));
        textView3.setOnClickListener(new RatingClickListener(this));
        novelRatingStarView.setOnClickListener(new RatingClickListener(this));
        textView4.setOnClickListener(new CommentClickListener(this));
        this.bottomDialogView.setOnClickListener(new BottomViewClickListener(this));
    }

    /**
     * Reuses the card's title view for the binder's title, and gives the four info lines a single
     * color; the null checks cover only the coloring.
     */
    public final void bindAppInfo(DetailViewBinder detailViewBinder) {
        TextView textView = (TextView) findViewById(R.id.ad_title);
        TextView textView2 = (TextView) findViewById(R.id.ad_jili_download_tv_version);
        TextView textView3 = (TextView) findViewById(R.id.ad_jili_download_tv_privacy);
        TextView textView4 = (TextView) findViewById(R.id.ad_jili_download_tv_permission);
        TextView textView5 = (TextView) findViewById(R.id.ad_jili_download_tv_developer_name);
        if (textView2 != null) {
            textView2.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (textView3 != null) {
            textView3.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (textView4 != null) {
            textView4.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (textView5 != null) {
            textView5.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        detailViewBinder.bindTitle(textView);
        detailViewBinder.bindVersion(textView2);
        detailViewBinder.bindPrivacyLink(textView3);
        detailViewBinder.bindPermissionLink(textView4);
        detailViewBinder.bindSubtitle(textView5);
    }

    /**
     * Empty tags are ignored; a tag set after the player is released is kept here but not passed
     * on.
     */
    public void setSourceTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            this.sourceTag = tag;
            NovelAdVideoPlayer player = this.videoPlayer;
            if (player != null) {
                player.setSourceTag(tag);
            }
        }
    }

    /**
     * Stored as bookId, which is later the message of each AdStateEvent; empty ids are ignored.
     */
    public void setAdUnitId(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.bookId = id;
            NovelAdVideoPlayer player = this.videoPlayer;
            if (player != null) {
                player.setBookId(id);
            }
        }
    }

    /**
     * Empty text keeps the resource default loaded in initView.
     */
    public void setCloseTipsText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.closeTipsText = text;
        }
    }

    public void setCloseAllowed(boolean allowed) {
        this.closeAllowed = allowed;
    }

    /**
     * Pauses the video, reports the close attempt with the current play position, then builds a
     * new dialog on each call and stores it in closeTipsDialog for closeAd and onAdExposed.
     */
    public void showCloseTipsDialog() {
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null) {
            baseVideoPlayer.setPaused(true);
            if (this.adData != null) {
                JiliAdUtils.reportCloseTips(this.context, PageType.NAVIDEO, String.valueOf(this.videoPlayer.getCurrentPosition()), this.adData.extInfo);
            }
        }

        this.closeTipsDialog = new Dialog(this.context, R.style.AdCloseTipsDialog);
        View inflate = View.inflate(this.context, R.layout.novel_close_ad_tips_dialog, null);
        TextView textView = (TextView) inflate.findViewById(R.id.close_ad);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tips_content);
        TextView textView3 = (TextView) inflate.findViewById(R.id.continue_ad);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ad_tips_dialog);
        View findViewById = inflate.findViewById(R.id.divider);
        View findViewById2 = inflate.findViewById(R.id.buttonDivider1);
        linearLayout.setBackground(this.context.getResources().getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        textView3.setTextColor(NovelUtils.getColor(R.color.novel_color_EE6420_download));
        textView2.setTextColor(NovelUtils.getColor(R.color.novel_color_9B9B9B));
        textView.setTextColor(NovelUtils.getColor(R.color.novel_color_9B9B9B));
        findViewById.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_DDDDDD_divider));
        findViewById2.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_DDDDDD_divider));
        AdResult adResult = this.adData;
        if (adResult != null) {
            // The message depends on the scene: 1000 uses its own resource, 2000 and 3000 use
            // closeTipsText, and 4000 to 7000 share one fixed text. Any other scene, or a null ad,
            // keeps the layout's default text.
            int sceneType = adResult.sceneType;
            if (sceneType == 1000) {
                textView2.setText(this.context.getResources().getString(R.string.novel_ad_close_tips));
            } else if (sceneType != 2000) {
                if (sceneType == 4000 || sceneType == 6000 || sceneType == 5000 || sceneType == 7000) {
                    textView2.setText("\u73b0\u5728\u9000\u51fa\u65e0\u6cd5\u6717\u8bfb\u672c\u7ae0\u54e6");
                } else if (sceneType == 3000) {
                    textView2.setText(this.closeTipsText);
                }
            } else {
                textView2.setText(this.closeTipsText);
            }
        }
        this.closeTipsDialog.setContentView(inflate);
        Window window = this.closeTipsDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(-2, -2);
        }
        // Back presses cannot dismiss the dialog, so the user must pick one of its two buttons.
        this.closeTipsDialog.setCancelable(false);
        // A failure to show the dialog is logged and the listeners below are still attached.
        try {
            this.closeTipsDialog.show();
        } catch (Exception e) {
            NovelLog.logError("#NovelLog");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quitting here counts as an unfinished reward: the screen closes, both events are
                // posted with enabled false, and the video state is stored as
                // "reward_not_complete".
                NovelAdJiliVideoView.this.closeTipsDialog.dismiss();
                ((Activity) NovelAdJiliVideoView.this.context).finish();
                AdEventDispatcher.postEvent(new PlayerRefreshEvent());
                AdEventDispatcher.postEvent(new AdStateEvent(NovelAdJiliVideoView.this.bookId, false));
                NovelPrefs.setEvaVideoState("reward_not_complete");
                if (NovelAdJiliVideoView.this.adData == null) {
                    return;
                }
                // Needs adData, since the report uses its scene, orientation label and log
                // parameters together with the view's sourceTag.
                JiliAdUtils.reportRewardNotComplete(NovelAdJiliVideoView.this.adData.sceneType, NovelAdJiliVideoView.this.getOrientation(NovelAdJiliVideoView.this.adData), NovelAdJiliVideoView.this.adData.logParams, NovelAdJiliVideoView.this.sourceTag);
                if (NovelAdJiliVideoView.this.videoPlayer != null) {
                    PageType pageType = PageType.NAVIDEO;
                    String.valueOf(NovelAdJiliVideoView.this.videoPlayer.getCurrentPosition());
                    String.valueOf(NovelAdJiliVideoView.this.videoPlayer.getDuration());
                    String extInfo = NovelAdJiliVideoView.this.adData.extInfo;
                    if (pageType != null) {
                        String pageTypeValue = pageType.type;
                    }
                    AdActionType actionType = AdActionType.VIDEO_COMPLETED;
                }
            }
        });

        // The continue button has its own listener class, which receives this view.
        textView3.setOnClickListener(new RewardCloseClickListener(this));
    }

    /**
     * Acts only for "check" ads; the static overload has no such check and reports nothing itself.
     * Pauses the video, opens the scheme or else the target URL, then reports the click with the
     * given event.
     */
    public void handleAdClick(ClickEvent clickEvent) {
        if (this.adData == null || !"check".equals(this.adData.actionType)) {
            return;
        }
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null && baseVideoPlayer.isPlayingVideo()) {
            this.videoPlayer.setPaused(true);
        }
        if (!TextUtils.isEmpty(this.adData.cmdScheme)) {
            SchemeRouter.invoke(this.context, this.adData.cmdScheme);
        } else if (!TextUtils.isEmpty(this.adData.targetUrl)) {
            NovelUtils.openLightBrowser(this.adData.targetUrl);
        }
        AdResult adResult = this.adData;
        if (adResult != null) {
            JiliAdUtils.reportClick(this.context, PageType.NAVIDEO, clickEvent, adResult.extInfo);

            // The position tag is looked up from the ad's scene type, matching the one onAdExposed
            // uses for the card's show event.
            AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "click", "afd", JiliAdUtils.getPositionTag(this.adData.sceneType), "addetailurl", null, "encourage");
        }
        trackImpressions();
    }

    /**
     * With force false this requires closeAllowed; the first allowed close shows the tips dialog,
     * and a close with exitTipsShown set or force true releases the player, grants scene rewards
     * and finishes.
     */
    public void closeAd(boolean force) {
        if (!this.closeAllowed && !force) {
            return;
        }
        // With no player there is nothing to release or confirm, so the Activity just finishes; a
        // non-Activity context makes this a no-op.
        if (this.videoPlayer == null) {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return;
            }
            return;
        }
        // Releasing first is safe because the null-player case has already returned; the dialog is
        // dismissed and cleared so it does not outlive the screen.
        if (this.exitTipsShown || force) {
            releaseVideoPlayer();
            Dialog dialog = this.closeTipsDialog;
            if (dialog != null) {
                dialog.dismiss();
                this.closeTipsDialog = null;
            }
            AdResult adResult = this.adData;
            if (adResult != null && adResult.sceneType == 2000) {
                AdEventDispatcher.postEvent(new RewardDialogEvent());
            }
            AdResult adResult2 = this.adData;
            if (adResult2 != null && adResult2.sceneType == 4000) {
                Service2 rewardInfo = ServiceRegistry.getService(app.novel.reader.NovelUtils.getCid());
                if (rewardInfo != null) {
                    // The expiry is now plus rewardNum taken as seconds, in milliseconds. The
                    // 1000L keeps the product in long arithmetic. A duration of 1800 stores now +
                    // 1,800,000. Scene 6000 does the same but looks the reward up by ReaderState's
                    // current chapter instead of NovelUtils.getCid() of the open book.
                    NovelSpHelper.getInstance("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", (rewardInfo.rewardNum * 1000L) + System.currentTimeMillis());
                }
            }
            AdResult adResult3 = this.adData;
            if (adResult3 != null && adResult3.sceneType == 6000) {
                Service2 rewardInfo2 = ServiceRegistry.getService(ReaderState.getInstance().getCurrentChapterCid());
                if (rewardInfo2 != null) {
                    NovelSpHelper.getInstance("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", (rewardInfo2.rewardNum * 1000L) + System.currentTimeMillis());
                }
            }
            AdResult adResult4 = this.adData;
            // Scenes 5000 and 7000 store the plugin's rewardTotal as the remaining multi-role
            // listening time; 5000 looks it up by the open book's cid, 7000 by ReaderState's
            // current chapter.
            if (adResult4 != null && adResult4.sceneType == 5000) {
                MultiRoleInfo multiRoleInfo = PluginRegistry.getPlugin(app.novel.reader.NovelUtils.getCid());
                if (multiRoleInfo != null) {
                    NovelSpHelper.getInstance("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", multiRoleInfo.rewardTotal);
                }
            }
            AdResult adResult5 = this.adData;
            if (adResult5 != null && adResult5.sceneType == 7000) {
                MultiRoleInfo multiRoleInfo2 = PluginRegistry.getPlugin(ReaderState.getInstance().getCurrentChapterCid());
                if (multiRoleInfo2 != null) {
                    NovelSpHelper.getInstance("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", multiRoleInfo2.rewardTotal);
                }
            }
            AdResult adResult6 = this.adData;
            // Scene 3000 posts the state event with enabled true, the opposite of the dialog's
            // quit button.
            if (adResult6 != null && adResult6.sceneType == 3000) {
                AdEventDispatcher.postEvent(new AdStateEvent(this.bookId, true));
            }
            Context context3 = this.context;
            // All scene handling runs before finish, so prefs and events are set before the screen
            // goes away.
            if (context3 instanceof Activity) {
                ((Activity) context3).finish();
                return;
            }
            return;
        }
        showCloseTipsDialog();
    }

    /**
     * Calls release and destroy in that order and then drops the player; it has no null check, so
     * callers must make sure videoPlayer is set (closeAd does).
     */
    public void releaseVideoPlayer() {
        this.videoPlayer.release();
        this.videoPlayer.destroy();
        this.videoPlayer = null;
    }

    /**
     * Null-safe form of releaseVideoPlayer, so it can be called more than once.
     */
    public void destroyPlayer() {
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null) {
            baseVideoPlayer.release();
            this.videoPlayer.destroy();
            this.videoPlayer = null;
        }
    }

    /**
     * Clears auto-play as well as pausing, unlike pauseVideo; an already paused player is left as
     * it is.
     */
    public void pausePlayback() {
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null && !baseVideoPlayer.isPaused()) {
            this.videoPlayer.setPaused(true);
            this.videoPlayer.setAutoPlay(false);
        }
    }

    public void trackImpressions() {
        List<String> urls;
        AdResult adResult = this.adData;
        if (!(adResult == null || (urls = adResult.showUrls) == null || urls.size() <= 0)) {
            for (String url : this.adData.showUrls) {

            }
        }
    }

    /**
     * adData is set first because startVideoPlayback and refreshAdViews both return early without
     * it; the player then gets the ad and this view.
     */
    public void bindAdData(AdResult adResult) {
        this.adData = adResult;
        startVideoPlayback(adResult);
        refreshAdViews();
        NovelAdVideoPlayer player = this.videoPlayer;
        if (player != null) {
            player.setAdData(this.adData);
            this.videoPlayer.attachView(this);
            this.videoPlayer.attachView(this);
        }
    }

    public void trackSecondaryImpressions() {
        List<String> urls;
        AdResult adResult = this.adData;
        if (!(adResult == null || (urls = adResult.startUrls) == null || urls.size() <= 0)) {
            for (String url : this.adData.startUrls) {

            }
        }
    }

    /**
     * Resumes a paused player unless the close-tips dialog is showing, so the video does not play
     * behind it.
     */
    public void onAdExposed() {
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null && baseVideoPlayer.isPaused()) {
            Dialog dialog = this.closeTipsDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.videoPlayer.resume();
            }
        }
        if (this.adData == null) {
            return;
        }
        // The show tracking is guarded by reportedShow, so it is sent once per view even though
        // exposure can repeat.
        if (!this.reportedShow) {
            this.reportedShow = true;
            if (this.adData.sceneType == 3000) {
                AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            }
            int sceneType = this.adData.sceneType;
            if (sceneType != 1000) {
                if (sceneType == 2000) {
                    AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "show", "afd", "1086", null, null, "encourage");
                }
            } else {
                AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "show", "afd", "913", null, null, "encourage");
            }
            // The card's show event is sent only when the bottom card is visible at the first
            // exposure.
            ViewGroup viewGroup = this.bottomDialogView;
            if (viewGroup != null && viewGroup.getVisibility() == VISIBLE) {
                AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "show", "afd", JiliAdUtils.getPositionTag(this.adData.sceneType), null, null, "encourage");
            }
        }
        // Unlike the tracking above this runs on every exposure, so the download button state is
        // refreshed each time the ad shows again.
        if ("download".equals(this.adData.actionType) && this.downloadBtn != null && !TextUtils.isEmpty(this.adData.targetUrl)) {
            NovelAdJiliVideoDownloadBtnView btnView = this.downloadBtn;
            AdResult adResult = this.adData;
            btnView.showAdInfo(adResult.targetUrl, adResult.packageName);
        }
    }

    /**
     * Only pauses; auto-play and the player itself are left unchanged.
     */
    public void pauseVideo() {
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null) {
            baseVideoPlayer.setPaused(true);
        }
    }

    /**
     * Stops playback and turns the error view into a plain white-on-black message with no image,
     * reload or button, so the user cannot retry from here.
     */
    @SuppressLint("PrivateResource")
    public void showErrorView() {
        NovelBaseVideoPlayer baseVideoPlayer = this.videoPlayer;
        if (baseVideoPlayer != null) {
            baseVideoPlayer.stop();
        }
        NovelNetworkErrorView networkErrorView = this.errorView;
        if (networkErrorView != null) {
            networkErrorView.setVisibility(VISIBLE);
            this.errorView.setErrorText(this.context.getResources().getString(R.string.novel_ad_video_fail));
            this.errorView.setTextColor(NovelUtils.getColor(R.color.novel_white));
            this.errorView.setBackgroundColor(NovelUtils.getColor(R.color.novel_black));
            this.errorView.setImageVisibility(GONE);
            this.errorView.setReloadEnabled(false);
            this.errorView.getButton().setVisibility(GONE);
        }
    }


    /**
     * A null button is ignored; fromContent is passed to the listener so it knows which area
     * started the click.
     */
    public void bindDownloadBtn(NovelAdJiliVideoDownloadBtnView novelAdJiliVideoDownloadBtnView, boolean fromContent) {
        if (novelAdJiliVideoDownloadBtnView == null) {
            return;
        }
        novelAdJiliVideoDownloadBtnView.setListener(new DownloadButtonListener(this, fromContent));
        novelAdJiliVideoDownloadBtnView.setCallback(createDownloadCallback());
    }

    /**
     * The callback acts only while adData is set, since its cases read the ad's extInfo.
     */
    private NovelAdJiliVideoDownloadBtnView.VideoDownloadCallback createDownloadCallback() {
        return new NovelAdJiliVideoDownloadBtnView.VideoDownloadCallback() {
            @Override
            public void applyGravity(CallType downloadState, int progress) {
                if (NovelAdJiliVideoView.this.adData != null) {
                    // The mapping keys on the enum's declaration order, not its names, so
                    // reordering or inserting CallType constants shifts which action each
                    // state maps to. Ordinal 0 and anything past 9 fall to default and do nothing.
                    // Ordinal 9 also returns before the shared code after the switch.
                    switch (downloadState.ordinal()) {
                        case 1:
                            AdActionType actionType = AdActionType.DOWNLOAD_START;
                            break;
                        case 2:
                            AdActionType actionType2 = AdActionType.DOWNLOAD_PAUSE;
                            break;
                        case 3:
                            AdActionType actionType3 = AdActionType.DOWNLOAD_CONTINUE;
                            break;
                        case 4:
                            AdActionType actionType4 = AdActionType.DOWNLOAD_COMPLETE;
                            break;
                        case 5:
                            AdActionType actionType5 = AdActionType.DOWNLOAD_INSTALL;
                            break;
                        case 6:
                            AdActionType actionType6 = AdActionType.DOWNLOAD_RETRY;
                            break;
                        case 7:
                            AdActionType actionType7 = AdActionType.DOWNLOAD_FAILED;
                            break;
                        case 8:
                            AdActionType actionType8 = AdActionType.INSTALL_COMPLETE;
                            break;
                        case 9:
                            AdClickArea clickArea = AdClickArea.OPEN_BUTTON;
                            String extInfo = NovelAdJiliVideoView.this.adData.extInfo;
                            String pageTypeValue = PageType.NAVIDEO.type;

                            return;
                        default:
                            return;
                    }
                    String extInfo2 = NovelAdJiliVideoView.this.adData.extInfo;
                    String pageTypeValue2 = PageType.NAVIDEO.type;
                }
            }
        };
    }


    /**
     * Expects a positive count, as refreshAdViews only passes counts above 0; 1 to 999 are shown
     * as the number followed by the comment suffix, e.g. 512.
     */
    public String formatCommentCount(int count) {
        if (count > 0 && count <= 999) {
            return count + getResources().getString(R.string.novel_ad_jili_comment_num);
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // 1000 to 9999 are shown in thousands with one decimal: 2345 gives "2.3" plus the K
        // suffix.
        if (count >= 1000 && count <= 9999) {
            return decimalFormat.format(((float) count) / 1000.0f) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
        } else if (count < 10000 || count > 99999) {
            return getResources().getString(R.string.novel_ad_jili_comment_num_10W);
        } else {
            return decimalFormat.format(((float) count) / 10000.0f) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
        }
    }

}
