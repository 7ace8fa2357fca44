/*
 * Shows the large end-frame overlay for a finished ad video and routes taps on its parts.
 * getLayoutId names the layout whose views findViews looks up into fields, and refreshTheme and
 * onClick then use those fields, checking each for null. The callback and videoPlayer fields are
 * set from outside and shared by the click paths. With callback null, shouldShowEndFrame is false
 * and every click does nothing, except that a replay click still restarts the player. refreshTheme
 * sets the overlay, text and star colors for day or night and loads imageUrl into the icon when it
 * is non-empty.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvNextPageBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvReplayBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.sub.action.handlers.feed.AdTarget;
import app.ad.inner.widget.sub.action.handlers.feed.AdUrlClickListener;
import app.ui.widget.setting.preference.display.NovelUtils;

import app.novel.reader.NovelAdHelper;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.reader.ReaderManager;
import lib.novel.core.business.stat.type.ClickEvent;

public class NovelAdVvEndFrameLayerViewLarge extends BaseNovelCustomView implements View.OnClickListener {

    public View rootLayout;

    public NovelContainerImageView iconImage;

    public NovelNoPaddingTextView nameText;

    public NovelDownloadBtnDefaultView downloadButton;

    public NovelAdVvNextPageBtnView nextPageButton;

    public NovelAdVvReplayBtnView replayButton;

    public NovelNoPaddingTextView descText;

    public NovelRatingStarView gradeStar;

    public NovelNoPaddingTextView gradeText;

    public NovelNoPaddingTextView numDesText;

    /** The download progress area of a layout that has one (the small layer shows or hides it). */
    public View progressLayout;

    /**
     * Icon URL, read only in refreshTheme, so a URL set after the last theme refresh is not shown
     * until the next one; null or empty leaves the icon untouched.
     */
    public String imageUrl;

    /**
     * Player restarted by a replay click; when null the replay click only reports through
     * callback.
     */
    public NovelBaseVideoPlayer videoPlayer;
    /**
     * Receiver for the icon, name, next-page, replay and hot-area clicks; onClick casts it to
     * AdUrlClickListener for each call, and null turns all of those reports off.
     */
    public AdTarget callback;

    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    public NovelAdVvEndFrameLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void findViews() {
        // A lookup yields null when the layout has no view with that id, which is why every later
        // use of these fields is null-checked.
        rootLayout = findViewById(R.id.end_frame_root_layout);
        iconImage = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameText = (NovelNoPaddingTextView) findViewById(R.id.tv_name);
        downloadButton = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        nextPageButton = (NovelAdVvNextPageBtnView) findViewById(R.id.novel_next_page_btn);
        replayButton = (NovelAdVvReplayBtnView) findViewById(R.id.novel_replay_btn);
        descText = (NovelNoPaddingTextView) findViewById(R.id.tv_desc);
        LinearLayout gradeLayout = (LinearLayout) findViewById(R.id.ll_grade);
        gradeText = (NovelNoPaddingTextView) findViewById(R.id.tv_grade_text);
        gradeStar = (NovelRatingStarView) findViewById(R.id.nrs_grade_star);
        numDesText = (NovelNoPaddingTextView) findViewById(R.id.tv_num_des);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_large;
    }

    @Override
    public void bindListeners() {
        // The layer itself also listens, so a tap that no listened child consumes reaches
        // onClick's last branch as a hot-area click.
        setOnClickListener(this);
        if (iconImage != null) {
            iconImage.setOnClickListener(this);
        }
        if (nameText != null) {
            nameText.setOnClickListener(this);
        }
        if (nextPageButton != null) {
            nextPageButton.setOnClickListener(this);
        }
        if (replayButton != null) {
            replayButton.setOnClickListener(this);
        }
    }

    /** Whether the end frame is shown when the video ends: when there is an ad to show. */
    public boolean shouldShowEndFrame() {
        return callback != null;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void refreshTheme() {
        boolean isNight = isNightMode();
        if (rootLayout != null) {
            // Night uses 0xCC alpha (about 80% opaque black) and day 0x99 (about 60%), so the
            // video behind shows through more in day mode.
            rootLayout.setBackgroundColor(isNight ? 0xCC000000 : 0x99000000);
        }
        if (iconImage != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                iconImage.setImageUrl(imageUrl);
            }
        }

        if (nameText != null) {
            // Night draws white text at alpha 0x7F, about half opacity, while day draws it fully
            // opaque; the same pair is applied to the three texts below.
            nameText.setTextColor(isNight ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
        if (descText != null) {
            descText.setTextColor(isNight ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
        if (gradeText != null) {
            gradeText.setTextColor(isNight ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
        if (numDesText != null) {
            numDesText.setTextColor(isNight ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
        if (gradeStar != null) {
            // The same two star drawables are set in both modes, so only the texts and background
            // change with night mode.
            Drawable colorDrawable = NovelUtils
                    .getDrawable(R.drawable.novel_video_end_frame_color);
            Drawable grayDrawable = NovelUtils.getDrawable(R.drawable.novel_video_end_frame_gray);
            gradeStar.setStarDrawable(colorDrawable);
            gradeStar.setGrayStarDrawable(grayDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        // Views are matched by identity with the fields, so any view that is not one of these
        // four, including the layer itself, ends in the hot-area branch.
        if (v == iconImage) {
            if (callback != null) {
                ((AdUrlClickListener) callback).onIconClick();
            }
        } else if (v == nameText) {
            if (callback != null) {
                ((AdUrlClickListener) callback).onUserNameClick();
            }
        } else if (v == nextPageButton) {
            if (callback != null) {
                ((AdUrlClickListener) callback).onNextPageClick();
            }
        } else if (v == replayButton) {
            if (videoPlayer != null) {
                // The restart happens before and regardless of the callback check, so replay works
                // even without an ad to report.
                videoPlayer.start();
            }
            if (callback != null) {
                AdTarget target = (AdUrlClickListener) callback;
                // The replay click is reported before the click event is logged.
                target.reportAction("replay");
                PageType pageType = PageType.FEEDPAGE_TAIL;
                AdPosition position = AdPosition.TAIL_REPLAY_BUTTON;
                // page turn mode 2 is reported as "0", any other mode as "1"
                boolean isVerticalScreenMode = ReaderManager.getInstance(UbcUtils.getContext())
                        .pageTurnMode == 2;
                String slideMode = isVerticalScreenMode ? "0" : "1";
                // Logs a click for the replay button on the feed tail page with the target's event
                // parameters; for example pageTurnMode 2 gives slideMode "0", while mode 1 or 3
                // gives "1".
                NovelAdHelper.logAdEvent(ClickEvent.CLICK,pageType,position,target.recordEventWithParams,slideMode,null,null,"0");
            }
        } else {
            // Fallback for taps on the layer outside the matched children.
            if (callback != null) {
                ((AdUrlClickListener) callback).onHotareaClick();
            }
        }
    }
}
