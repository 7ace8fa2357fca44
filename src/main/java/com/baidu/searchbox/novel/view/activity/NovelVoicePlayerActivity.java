/*
 * Runs a full-screen text-to-speech player screen for a book. onCreate sets up the window, binds
 * the layout views, applies day or night colors and creates a TtsReaderPresenter. The presenter
 * and this activity then call each other: the presenter pushes play state, progress, titles and
 * VIP text through the ReaderView methods, and each bound click is throttled and sent to one
 * presenter method. The play panel is moved into a DragViewLayout, so a drag can either animate it
 * off the screen or close the activity. The ReaderState singleton is shared state: it holds this
 * activity as currentCatalog, and its panelOpen flag is updated as the panel is dragged, released
 * and resumed.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.novel.config.SdkProvider;
import app.ad.inner.loader.manager.ImageManager;
import app.anim.layer.util.AdTarget;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.reader.BookInfo;
import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import novel.voice.bridge.ReaderMessenger;
import app.sync.TtsPlayerController;
import novel.tts.TtsMarker;
import app.novel.reader.tts.presenter.FreeTimeHandler;
import app.novel.reader.tts.presenter.TtsReaderPresenter;
import app.tts.countdown.CountdownState;
import app.novel.callback.ReaderView;
import app.novel.download.ui.listener.CloseOnAnimationListener;
import app.novel.download.ui.listener.TopMarginLayoutListener;
import app.novel.download.ui.listener.ViewTouchForwarder;
import app.overlay.OverlayDisplay;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.reader.bottom.BannerImageLoader;
import app.novel.reader.bottom.ViewUtils;
import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Implements ReaderView so the presenter can drive these views, and OnClickListener so that every
 * view looked up with clickable set to true sends its taps to onClick.
 */
public class NovelVoicePlayerActivity extends OverlayDisplay implements View.OnClickListener, ReaderView {
    public RelativeLayout vipLayout;
    public BlurSimpleDraweeView blurBackground;
    public LinearLayout isResumed;//返回
    public TextView buildNotification; //章节名称
    public TextView bookNameText; //书名
    public TextView uiHandler; //文字内容
    public TextView catalogText;//目录
    public RelativeLayout catalogLayout;
    public TextView timbreView; //音色
    public RelativeLayout debugEnabled;
    public TextView speedText; //速度
    public RelativeLayout isTabSwitching;
    public TextView bookshelfTextView; //加入书架
    public RelativeLayout bookshelfLayout;//加入书架layout
    public NovelContainerImageView bookCover;//封面内容
    public RelativeLayout seekBarContainer;
    public TextView bottomSummaryText;
    public TextView totalTimeText;
    /**
     * Playback seek bar: setMax sets its range, setPlayProgress moves it, and its change events go
     * to the TtsPlayerController singleton rather than to the presenter.
     */
    public SeekBar countHintText;
    /**
     * Shows either a static drawable (from applyTheme or updatePlayState) or a Lottie asset (from
     * setPlayState), whichever was set last.
     */
    public LottieAnimationView playIconView;
    public TextView bookCityText;
    public TextView timerText;
    public NovelSelectorImageButton hasBooks;
    public NovelSelectorImageButton catalogButton;
    public NovelSelectorImageButton updateNotification;
    public NovelSelectorImageButton speedButton;
    public NovelSelectorImageButton bookshelfButton;
    public NovelSelectorImageButton chapterCountInput;
    public NovelSelectorImageButton nextButton;
    public NovelSelectorImageButton bookCityButton;
    public NovelSelectorImageButton timerButton;
    public TextView vipOpenText;
    public TextView vipInfoText;
    public FrameLayout rootContainer;
    public RelativeLayout playContainer;
    /**
     * Stays null until setupDragLayout runs, and stays null for good if rootContainer was not
     * found.
     */
    public DragViewLayout dragLayout;
    public SeekBarTipView noteText;
    public GlobalTtsReadCurrentPositionView readPositionView;
    /**
     * True below Android M, where onCreate puts the window in FLAG_FULLSCREEN instead of using a
     * transparent status bar.
     */
    public boolean legacyFullscreen;

    /**
     * After initPresenter, presenter and ttsMarker hold the same TtsReaderPresenter; presenter is
     * used for lifecycle calls and ttsMarker for click actions, and each is cast back to
     * TtsReaderPresenter at the point of use.
     */
    public TtsMarker presenter;
    public TtsMarker ttsMarker;

    /**
     * Builds a new presenter on every call, from both onCreate and onNewIntent, and links it to
     * this view in both directions. The intent is handled last, after the view link, the
     * ReaderState registration and the pending message codes are in place.
     */
    public final void initPresenter(Intent intent) {
        TtsReaderPresenter readerPresenter = new TtsReaderPresenter();
        presenter = readerPresenter;
        ttsMarker = readerPresenter;
        readerPresenter.readerView = this;
        requestTtsSupport(readerPresenter);
        // Publishes this activity in the ReaderState singleton, so other code reaches the current
        // screen through shared state rather than through a reference.
        ReaderState.getInstance().currentCatalog = this;
        // message codes the presenter subscribes to
        readerPresenter.pendingTypes = new ArrayList<>();
        readerPresenter.pendingTypes.add(1000);
        readerPresenter.pendingTypes.add(1001);
        readerPresenter.pendingTypes.add(1002);
        readerPresenter.pendingTypes.add(1003);
        ((TtsReaderPresenter) presenter).handleIntent(intent);
    }

    /**
     * <p>主题变化的时候更新文字颜色与背景
     *
     */
    public final void applyTheme() {
        // Every view is null-checked because findView returns null for an id missing from the
        // layout, so this can run safely even when some views are absent.
        if (hasBooks != null) {
            hasBooks.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_back_icon));
        }
        if (buildNotification != null) {
            buildNotification.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
        if (bookNameText != null) {
            // The book name is the only text whose night color is a fixed value, 0xFF666666,
            // instead of a resource; during the day it uses NC198.
            bookNameText.setTextColor(SdkProvider.isNightMode() ? 0xFF666666 : NovelUtils.getColor(R.color.NC198));
        }
        if (uiHandler != null) {
            uiHandler.setTextColor(NovelUtils.getColor(R.color.NC70));
            uiHandler.setBackground(NovelUtils.getDrawable(R.drawable.novel_voice_button_bg));
        }
        if (catalogButton != null) {
            catalogButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_catalog_icon));
        }
        if (updateNotification != null) {
            updateNotification.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_timbre_icon));
        }
        if (speedButton != null) {
            speedButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_speed_icon));
        }
        if (bookshelfButton != null) {
            bookshelfButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
        }
        if (catalogText != null) {
            catalogText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (timbreView != null) {
            timbreView.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (speedText != null) {
            speedText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (bookshelfTextView != null) {
            bookshelfTextView.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (bottomSummaryText != null) {
            bottomSummaryText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (totalTimeText != null) {
            totalTimeText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (countHintText != null) {
            countHintText.setProgressDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_seekbar_progress));
            countHintText.setThumb(NovelUtils.getDrawable(R.drawable.novel_voice_seekbar_thumb));
        }
        if (playIconView != null) {
            // This always resets to the pause icon whatever the play state; updatePlayIcon or
            // setPlayState set the real one.
            playIconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_pause_icon));
        }
        if (chapterCountInput != null) {
            chapterCountInput.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_previous_icon));
        }
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_next_icon));
        }
        if (bookCityButton != null) {
            bookCityButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_book_city_icon));
        }
        if (bookCityText != null) {
            bookCityText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (timerButton != null) {
            timerButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_timer_icon));
        }
        if (timerText != null) {
            timerText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (vipOpenText != null) {
            vipOpenText.setTextColor(NovelUtils.getColor(R.color.NC207));
            vipOpenText.setBackground(NovelUtils.getDrawable(R.drawable.novel_voice_bt_vip_bg));
        }
        if (vipLayout != null) {
            // The VIP banner background is loaded by resource name, and SdkProvider's night flag
            // picks between the night and day names; after that the layout's padding is set to
            // zero.
            new BannerImageLoader().loadShelfImage(this,
                    getResources(),
                    vipLayout,
                    SdkProvider.isNightMode()? "novel_voice_open_vip_bg_night" : "novel_voice_open_vip_bg");
            vipLayout.setPadding(0, 0, 0, 0);
        }
        if (vipInfoText != null) {
            vipInfoText.setTextColor(NovelUtils.getColor(R.color.NC207));
        }
    }

    /**
     * Picks a Lottie transition asset: PLAYING gets the play-to-pause animation and any other
     * state gets pause-to-play, each with a night variant when SdkProvider reports night mode.
     */
    @Override
    public void setPlayState(PlayState playState) {
        String jsonIcon;
        if (playState == PlayState.PLAYING) {
            jsonIcon = SdkProvider.isNightMode() ? "lottie/voice/play_to_pause_night.json" : "lottie/voice/play_to_pause.json";
        } else {
            jsonIcon = SdkProvider.isNightMode() ? "lottie/voice/pause_to_play_night.json" : "lottie/voice/pause_to_play.json";
        }
        if (playIconView != null) {
            // Stops any running view animation, such as the loading animation started in
            // updatePlayState, before the Lottie asset is swapped in.
            playIconView.clearAnimation();
            AdTarget.setupLottieAnimation(playIconView,
                    jsonIcon, null, 1.0f, 0, 0, null);
        }
    }

    /**
     * Runs when a drag is released upward. It first replaces the slide animations set in
     * applyCustomAnimations with zeros, then moves playContainer from translationY 0 to
     * rootContainer's height minus finalY over 320 ms using a (0.4, 0, 0.2, 1) path curve. For
     * example, a root height of 2000 px and a finalY of 600 give an end offset of 1400 px. When
     * the animation ends, it is handed to a CloseOnAnimationListener built on this activity.
     */
    @SuppressLint("NewApi")
    public void slideInPlayContainer(int finalY) {
        setAllAnimations(0, 0, 0, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.playContainer, View.TRANSLATION_Y, new float[]{0.0f, (float) (this.rootContainer.getHeight() - finalY)});
        animator.setDuration(320);
        animator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f));
        animatorSet.play(animator);
        animatorSet.addListener(new CloseOnAnimationListener(this));
        animatorSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyCustomAnimations();
        super.onCreate(savedInstanceState);
        // If isSlideSupported() is false, the activity finishes before any layout is set, so no
        // views, presenter or drag layout exist; onDestroy checks the same flag before it
        // detaches.
        if (!isSlideSupported()) {
            finish();
            return;
        }
        setContentLayout();

        // Slide is turned off here, before the window flags are set; on this screen, dragging
        // comes from the DragViewLayout that setupDragLayout adds.
        setSlideActive(false);
        // Below API 23 the window goes fully fullscreen. From API 23 on, the status bar stays but
        // is transparent and drawn by the app, with content laid out beneath it.
        boolean usesLegacyFullscreen = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        if (usesLegacyFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //M and above
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // In day mode, LIGHT_STATUS_BAR switches the status bar icons to dark; night mode uses
        // LAYOUT_STABLE instead and keeps the default light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option;
            if (SdkProvider.isNightMode()) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(option);
        }
        this.legacyFullscreen = usesLegacyFullscreen;
        // Order matters here: applyTheme and setupDragLayout work on the views bound here, and
        // setupDragLayout needs both rootContainer and playContainer.
        bindViews();
        this.applyTheme();
        initPresenter(getIntent());
        ReaderMessenger.getInstance().sendMessage("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST", null);
        setupDragLayout();

        // onAttached runs only once the presenter, the views and the drag layout are all set up.
        if (presenter != null) {
            ((TtsReaderPresenter) presenter).onAttached();
        }
    }

    /**
     * Clears the shared panelOpen flag. The countdown label is restored from
     * CountdownState.displayText only when that text is not empty; a null or empty text leaves the
     * label as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReaderState.getInstance().panelOpen = false;
        String countdownTitle = CountdownState.displayText;
        if (!TextUtils.isEmpty(countdownTitle)) {
            timerText.setText(countdownTitle);
        }
        if (presenter != null) {
            TtsReaderPresenter readerPresenter = (TtsReaderPresenter) presenter;
            ReaderView view = readerPresenter.readerView;
            // The free-time lookup runs only while the host activity lives and the current book
            // has a positive id.
            if (view != null && !app.common.task.AppUtils2.isActivityDestroyed(view.getHostActivity())) {
                // Here lastReadTime holds the book id parsed from ReaderState; the free-time
                // request is sent only when that value is positive, so 0 or a negative value skips
                // it.
                long lastReadTime = app.novel.reader.NovelUtils.parseBookId(ReaderState.getInstance().getBookId());
                if (lastReadTime > 0L) {
                    BookShelfManager.getInstance().requestBookInfo(lastReadTime, new FreeTimeHandler(readerPresenter));
                }
            }
            // Runs whenever a presenter exists, whether or not the free-time lookup above was
            // sent.
            ReaderPresenter.getInstance().setResetPending(false);
        }
    }

    /**
     * Static-drawable counterpart of setPlayState. PAUSE, STOP and STOP_WITH_CHAPTER_END show the
     * play icon, and PLAYING shows the pause icon. REFRESHING shows the loading drawable and runs
     * the novel_voice_play_loading animation with linear timing, which keeps its speed constant.
     * Any state not listed only clears the animation and keeps the current image.
     */
    @Override
    public void updatePlayState(PlayState state) {
        if (playIconView == null) {
            return;
        }
        playIconView.clearAnimation();
        if (state == PlayState.PAUSE || state == PlayState.STOP || state == PlayState.STOP_WITH_CHAPTER_END) {
            playIconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_play_icon));
        } else if (state == PlayState.PLAYING) {
            playIconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_pause_icon));
        } else if (state == PlayState.REFRESHING) {
            playIconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_play_loading));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
            animation.setInterpolator(new LinearInterpolator());
            playIconView.startAnimation(animation);
        } else if (state == PlayState.PAUSE_PLAYING) {
            // PAUSE_PLAYING pauses the ImageManager singleton as well as showing the play icon.
            ImageManager.getInstance().pause();
            playIconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_play_icon));
        }
    }

    /**
     * Any Throwable from setAllAnimations is caught and printed, so a failure here never stops
     * onCreate, which calls this before super.onCreate.
     */
    public void applyCustomAnimations() {
        try {
            setAllAnimations(R.anim.novel_slide_voice_from_bottom_to_top, R.anim.novel_slide_voice_stay, 0,
                    R.anim.novel_slide_voice_from_top_to_bottom);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the id in the activity's content view; when z is true, the view that is found gets
     * this activity as its click listener.
     */
    public <T extends View> T findView(int i, boolean z) {
        return findViewIn(null, i, z);
    }

    public final void setContentLayout() {
        setContentView(R.layout.activity_novel_voice_player);
    }

    /**
     * Secondary progress is reset to 0 on every update, so only the primary progress bar is ever
     * shown.
     */
    @Override
    public void setPlayProgress(int progress) {
        if (countHintText != null) {
            countHintText.setProgress(progress);
            countHintText.setSecondaryProgress(0);
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Every click first passes through ViewUtils.isTooFrequent(1000L), and a click that it reports
     * as too frequent is dropped. Each branch except the back button checks ttsMarker, so before
     * initPresenter runs these clicks do nothing. For catalog, timbre, speed, bookshelf and VIP,
     * the button and its surrounding layout trigger the same action.
     */
    @Override
    public void onClick(View view) {
        if (ViewUtils.isTooFrequent(1000L)) {
            return;
        }
        if (view == hasBooks) {
            finish();
        } else if (view == uiHandler) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onTextClick();
            }
        } else if (view == catalogLayout || view == catalogButton) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onTtsStart();
            }
        } else if (view == debugEnabled || view == updateNotification) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).pauseTtsIfNeeded();
            }
        } else if (view == isTabSwitching || view == speedButton) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).showTtsSpeedMenu();
            }
        } else if (view == bookshelfLayout || view == bookshelfButton) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).openTtsTab();
            }
        } else if (view == playIconView) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).togglePlayPause();
            }
        } else if (view == chapterCountInput) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onTtsPlaybackChanged();
            }
        } else if (view == nextButton) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onNextChapter();
            }
        } else if (view == bookCityButton) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).closeReader();
            }
        } else if (view == timerButton) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).showCountdownMenu();
            }
        } else if (view == vipOpenText || view == vipLayout) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).setMarkPayStatus();
            }
        } else if (view == readPositionView) {
            // Resets the TTS state and hides the position view, but only when a presenter exists;
            // otherwise the view stays visible.
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).resetTtsState();
                readPositionView.hide();
            }
        } else if (view == buildNotification) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onChapterClick();
            }
        } else if (view == bookNameText) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onBookClick();
            }
        } else if (view == bookCover) {
            if (ttsMarker != null) {
                ((TtsReaderPresenter) ttsMarker).onCoverClick();
            }
        }
    }

    /**
     * Uses the same isSlideSupported check as onCreate's early exit: when it fails, onCreate
     * created no presenter, so detaching is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isSlideSupported() && presenter != null) {
            ((TtsReaderPresenter) presenter).detachView(this);
        }
    }

    /**
     * The new intent replaces getIntent() only when it carries a non-null book_info extra, but the
     * presenter is rebuilt from the new intent either way.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((BookInfo) intent.getSerializableExtra("book_info") != null) {
            setIntent(intent);
        }
        initPresenter(intent);
    }

    /**
     * onDetached pairs with the onAttached call in onCreate; onResume does not call onAttached
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            ((TtsReaderPresenter) presenter).onDetached();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets only ttsMarker, which the click actions use; presenter, which the lifecycle calls use,
     * is left as it was.
     */
    @Override
    public void requestTtsSupport(TtsMarker presenter) {
        this.ttsMarker = presenter;
    }

    /**
     * Searches inside view when one is given, and inside the activity otherwise. A missing id
     * returns null without throwing, and only a view that is found with clickable set to true gets
     * this activity as its OnClickListener.
     */
    public <T extends View> T findViewIn(View view, int resId, boolean clickable) {
        T resultView;
        if (view == null) {
            resultView = findViewById(resId);
        } else {
            resultView = view.findViewById(resId);
        }
        if (resultView != null && clickable) {
            resultView.setOnClickListener(this);
        }
        return resultView;
    }

    /**
     * The base class handles the theme change first, then every color and icon in applyTheme is
     * applied again.
     */
    @Override
    public void onThemeChanged(boolean isNightMode) {
        super.onThemeChanged(isNightMode);
        this.applyTheme();
    }

    /**
     * Only sets the text of totalTimeText; no popup is shown.
     */
    @Override
    public void showToast(String text) {
        if (totalTimeText != null) {
            totalTimeText.setText(text);
        }
    }

      /**
       * Affects only the button that shows the previous icon: false switches it to the disabled
       * drawable and stops it taking clicks.
       */
      @Override
      public void setEnabled(boolean enabled) {
        if (chapterCountInput != null) {
            chapterCountInput.setImageDrawable(NovelUtils.getDrawable(enabled ? R.drawable.novel_voice_previous_icon : R.drawable.novel_voice_previous_disablse_icon));
            chapterCountInput.setClickable(enabled);
        }
    }

    /**
     * icon picks the text pair: 0 gives the first pair, 1 the second, and any other value the
     * third. When itemChecked is true, the info text is shown and vipOpenText is hidden; otherwise
     * the open text is shown and the button is visible. For example, icon 1 with itemChecked false
     * shows the second open text and a visible vipOpenText.
     */
    @Override
    public void setItemChecked(int icon, boolean itemChecked) {
        if (vipInfoText != null && vipOpenText != null) {
            String infoText;
            String openText;
            if (icon == 0) {
                openText = "VIP多角色朗读，听书更生动";
                infoText = "您可专享VIP多角色朗读功能";
            } else if (1 == icon) {
                openText = "VIP免广告畅听全本";
                infoText = "VIP免广告畅听特权生效中";
            } else {
                openText = "VIP预计每月可省￥107.68";
                infoText = "VIP免广告畅听特权生效中";
            }
            vipInfoText.setText(itemChecked ? infoText : openText);
            vipOpenText.setVisibility(itemChecked ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        if (bookCover != null) {
            bookCover.setImageUrl(coverUrl);
        }
    }

    /**
     * Drives nextButton: true shows the normal next drawable and allows clicks, while false shows
     * the disabled drawable and blocks them.
     */
    @Override
    public void setNightMode(boolean nightMode) {
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelUtils.getDrawable(nightMode ? R.drawable.novel_voice_next_icon : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(nightMode);
        }
    }

    /**
     * The tip is positioned and shown only when total is positive and child is below total. For
     * example, child 3 of total 10 shows the message, while child 10 of 10, or any child with a
     * total of 0, does nothing.
     */
    @Override
    public void reportError(int child, int total, String message) {
        if (noteText != null && total > 0 && child < total) {
            noteText.updateTipPosition(child, total);
            noteText.showTip(message);
        }
    }

    /**
     * true switches the bookshelf button to the go-to-bookshelf icon and text, and false switches
     * back to the add icon and text. It expects bindViews to have found both bookshelfButton and
     * bookshelfTextView.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            bookshelfButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfTextView.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
            bookshelfTextView.setText("加入书架");
        }
    }

    /**
     * Sets the range that the values passed to setPlayProgress are measured against.
     */
    @Override
    public void setMax(int max) {
        if (countHintText != null) {
            countHintText.setMax(max);
        }
    }

    /**
     * Moves playContainer out of rootContainer into a new DragViewLayout, then inserts that layout
     * at index 0 of rootContainer, so it is drawn beneath rootContainer's other children. The
     * removal must come first because a view can have only one parent. If rootContainer is null,
     * the method does nothing and dragLayout stays null.
     */
    public void setupDragLayout() {
        if (this.rootContainer != null) {
            this.dragLayout = new DragViewLayout(this);
            this.dragLayout.setLeftBound(0);
            this.dragLayout.setDragListener(new DragViewLayout.DragListenerAdapter() {
                // An upward release animates the panel out through slideInPlayContainer, and any
                // other release closes the activity at once; in both cases the panelOpen flag is
                // cleared.
                @Override
                public void onDragReleased(int verticalOffset, boolean slideUp) {
                    if (slideUp) {
                        NovelVoicePlayerActivity.this.slideInPlayContainer(verticalOffset);
                    } else {
                        NovelVoicePlayerActivity.this.close();
                    }
                    ReaderState.getInstance().panelOpen = false;
                }

                // The sign of progress sets the state. Positive makes the root transparent, sets
                // the bar color to GC11 and marks the panel open. Zero restores a white root and
                // calls slideBackOnTop. Negative sets a GC11 root and calls slideBackOnBottom.
                @Override
                public void onDragging(int progress) {
                    if (progress > 0) {
                        getRootContainer(NovelVoicePlayerActivity.this).setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent));
                        applyBarColor(NovelVoicePlayerActivity.this, NovelUtils.getColor(R.color.GC11));
                        ReaderState.getInstance().panelOpen = true;
                    } else if (progress == 0) {
                        getRootContainer(NovelVoicePlayerActivity.this).setBackgroundColor(NovelUtils.getColor(R.color.ffffff));
                        slideBackOnTop(NovelVoicePlayerActivity.this);
                        ReaderState.getInstance().panelOpen = false;
                    } else {
                        getRootContainer(NovelVoicePlayerActivity.this).setBackgroundColor(NovelUtils.getColor(R.color.GC11));
                        slideBackOnBottom(NovelVoicePlayerActivity.this);
                        ReaderState.getInstance().panelOpen = false;
                    }
                }

                @Override
                public boolean canDrag() {
                    return true;
                }
            });
            this.rootContainer.removeView(playContainer);
            this.dragLayout.addView(playContainer);
            this.rootContainer.addView(this.dragLayout, 0);
            // Dragging is enabled only after playContainer has been moved into the drag layout.
            this.dragLayout.enableDrag();
        }
    }

    /**
     * value becomes readPositionView's title, and scheduleVisibility is then called on that view;
     * tapping the view later resets the TTS state and hides it (see onClick).
     */
    @Override
    public void setBookId(String value) {
        if (this.readPositionView != null) {
            readPositionView.setTitle(value);
            this.readPositionView.scheduleVisibility(1000, true);
        }
    }

    /**
     * Also used when a drag is released downward; it only finishes the activity.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * Writes to timerText, the same label onResume fills from CountdownState.displayText, so a
     * later resume with non-empty countdown text overwrites this title.
     */
    @Override
    public void setTitle(String title) {
        if (this.timerText != null) {
            timerText.setText(title);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (bookNameText != null) {
            bookNameText.setText(subtitle);
        }
    }

    @Override
    public void setHint(String hint) {
        if (timbreView != null) {
            timbreView.setText(hint);
        }
    }

    /**
     * The text goes to buildNotification, the same view whose clicks call onChapterClick.
     */
    @Override
    public void setAuthor(String authorName) {
        if (this.buildNotification != null) {
            this.buildNotification.setText(authorName);
        }
    }

    public static LinearLayout getBackLayout(NovelVoicePlayerActivity aty) {
        return aty.isResumed;
    }

    /**
     * slideBackOnBottom and slideBackOnTop both call the same initSlideBack; in onDragging they
     * differ only in the background color set just before them.
     */
    public static void slideBackOnBottom(NovelVoicePlayerActivity param) {
        param.initSlideBack();
    }

    public static void slideBackOnTop(NovelVoicePlayerActivity param){
        param.initSlideBack();
    }

    public static FrameLayout getRootContainer(NovelVoicePlayerActivity aty){
        return aty.rootContainer;
    }

    public static void applyBarColor(NovelVoicePlayerActivity aty, int color){
        aty.setBarColor(color);
    }

    public final void bindViews() {
        this.blurBackground = (BlurSimpleDraweeView) findView(R.id.novel_voice_bdv_root_bg, false);
        this.hasBooks = (NovelSelectorImageButton) findView(R.id.novel_voice_iv_back, true);
        this.isResumed = (LinearLayout) findView(R.id.novel_voice_ll_back, false);
        this.buildNotification = (TextView) findView(R.id.novel_voice_tv_chapter_name, true);
        this.bookNameText = (TextView) findView(R.id.novel_voice_tv_book_name, true);
        this.bookCover = (NovelContainerImageView) findView(R.id.novel_voice_sdv_book, true);
        this.uiHandler = (TextView) findView(R.id.novel_voice_tv_text_content, true);
        this.catalogButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_catalog, true);
        this.catalogLayout = (RelativeLayout) findView(R.id.novel_voice_rl_catalog, true);
        this.updateNotification = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_timbre, true);
        this.debugEnabled = (RelativeLayout) findView(R.id.novel_voice_rl_timbre, true);
        this.speedButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_speed, true);
        this.isTabSwitching = (RelativeLayout) findView(R.id.novel_voice_rl_speed, true);
        this.bookshelfButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_bookshelf, true);
        this.bookshelfLayout = (RelativeLayout) findView(R.id.novel_voice_rl_bookshelf, true);
        this.catalogText = (TextView) findView(R.id.novel_voice_tv_catalog, false);
        this.timbreView = (TextView) findView(R.id.novel_voice_tv_timbre, false);
        this.speedText = (TextView) findView(R.id.novel_voice_tv_speed, false);
        this.bookshelfTextView = (TextView) findView(R.id.novel_voice_tv_bookshelf, false);
        this.seekBarContainer = (RelativeLayout) findView(R.id.novel_voice_rl_seekbar_container, false);
        this.bottomSummaryText = (TextView) findView(R.id.novel_voice_tv_current_time, false);
        this.totalTimeText = (TextView) findView(R.id.novel_voice_tv_total_time, false);
        this.countHintText = (SeekBar) findView(R.id.novel_voice_sb_seekbar, false);
        this.noteText = (SeekBarTipView) findView(R.id.novel_voice_sbtv_tip, false);
        // Touches on the seek bar container are passed to the seek bar through a
        // ViewTouchForwarder; the two dp values are converted to pixels in setupTouchForward.
        // seekBarContainer must be in the layout, because there is no null check on this path.
        setupTouchForward(this.seekBarContainer, this.countHintText, 15, 5);
        if (countHintText != null) {
            // Seek bar changes go straight to the TtsPlayerController singleton, not through the
            // presenter.
            countHintText.setOnSeekBarChangeListener(TtsPlayerController.getInstance());
        }
        FrameLayout playButtonContainer = (FrameLayout) findView(R.id.novel_voice_fl_play_wrapper, false);
        this.playIconView = (LottieAnimationView) findView(R.id.novel_voice_lav_play, true);
        this.chapterCountInput = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_previous, true);
        this.nextButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_next, true);
        this.bookCityButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_book_city, true);
        this.bookCityText = (TextView) findView(R.id.novel_voice_tv_book_city, false);
        this.timerButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_timer, true);
        this.timerText = (TextView) findView(R.id.novel_voice_tv_timer, false);
        this.vipLayout = (RelativeLayout) findView(R.id.novel_voice_rl_open_vip, true);
        this.vipOpenText = (TextView) findView(R.id.novel_voice_tv_open_vip, true);
        this.vipInfoText = (TextView) findView(R.id.novel_voice_tv_open_vip_info, false);
        ScrollDragView dragView = (ScrollDragView) findView(R.id.novel_voice_sv_background, false);
        this.rootContainer = (FrameLayout) findView(R.id.novel_voice_fl_root_container, false);
        this.playContainer = (RelativeLayout) findView(R.id.novel_voice_rl_play_container, false);
        this.readPositionView = (GlobalTtsReadCurrentPositionView) findView(R.id.novel_read_current_position, true);
        // Dereferences isResumed with no null check, so the layout must contain
        // novel_voice_ll_back; a TopMarginLayoutListener built on this activity is then registered
        // on that view's tree.
        isResumed.getViewTreeObserver().addOnGlobalLayoutListener(new TopMarginLayoutListener(this));
    }

    /**
     * Converts both dp values with ScreenUtils2.dipToPx, then passes this activity, the target
     * view and both pixel values to the forwarder that handles dragArea's touches.
     */
    public void setupTouchForward(View dragArea, View seekView, int expandDp, int shrinkDp) {
        int expandPx = ScreenUtils2.dipToPx(expandDp);
        int shrinkPx = ScreenUtils2.dipToPx(shrinkDp);
        dragArea.setOnTouchListener(new ViewTouchForwarder(this, seekView, expandPx, shrinkPx));
    }

    /**
     * The text goes to the view bound from the novel_voice_tv_current_time id.
     */
    @Override
    public void setVoiceName(String text) {
        if (bottomSummaryText != null) {
            bottomSummaryText.setText(text);
        }
    }

    /**
     * message is passed to setBlurURI as the source of the blurred background image.
     */
    @Override
    public void showMessage(String message) {
        if (blurBackground != null) {
            blurBackground.setBlurURI(message);
        }
    }
}
