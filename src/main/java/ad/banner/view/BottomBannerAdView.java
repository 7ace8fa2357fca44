/*
 * Shows a bottom banner ad in the reader, with an image, a name, a subtitle, a close button, an
 * optional download button and app detail lines, and switches their colors between day and night.
 * setupViews looks up the views and bindData attaches the click listeners. onClick routes every
 * click to the ReaderAdActionListener held in isPaused, while the download button gets its own
 * listener in setDownloadController. The builder-style setters fill in content and return the view
 * for chaining. setImageUrl keeps the URL and ratio flag so that onAdShown can reapply the
 * placeholder for the current theme.
 */
package ad.banner.view;

import app.novel.ad.inner.btn.reader.listener.base.ReaderAdActionListener;

import app.novel.config.SdkProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.sub.AdLayout;
import app.download.control.DetailViewBinder;
import app.download.control.DownloadController2;
import app.novel.ad.inner.btn.report.NovelReaderAdBase;
import app.novel.detail.NovelLog;
import app.novel.reader.EmptyHolder;
import app.novel.reader.NovelAdHelper;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes an extra
 * attachParent argument instead of the standard View constructor signatures.
 */
@SuppressLint("ViewConstructor")
public abstract class BottomBannerAdView extends AdLayout {

    public View context; //点击整个区域的监听
    public ImageView bookId;    //关闭按钮
    public TextView adNameText;
    public TextView cloudSyncContainer;   // 副标题
    /**
     * Receives the clicks forwarded by onClick and by the download button; while it is null those
     * clicks are dropped, because every forward checks for null first.
     */
    public ReaderAdActionListener isPaused;
    public NovelContainerImageView layoutListener;
    public View maskView;   // 图片的背景蒙层
    public TextView helper;   //下载提示
    public TextView DEBUG;
    public TextView detailPageUrl;
    public TextView isPlaying;
    public NovelRatingStarView ratingStar;
    public TextView container;
    public NovelDownloadBtnDefaultView downloadBtn;
    public View bgView;


    public TextView cloudSyncGuide;    //   广告标识

    /**
     * Holds the last binder passed to setDetailBinder, even when that binder is null or not used.
     */
    public DetailViewBinder girlLoveText;

     /**
      * Holds the last image URL from setImageUrl; onAdShown loads it again when it is non-empty.
      */
     public String followHeartText;
     /**
      * Holds the last showColor flag from setImageUrl, which chooses the placeholder pair that
      * getDefaultImageId returns.
      */
     public boolean boyLoveText;

    public BottomBannerAdView(Context context, AttributeSet attrs, boolean attachParent) {
        super(context, attrs, attachParent);
    }

    /**
     * 回调
     */
    public interface Pic11TextDownloadBanner {
        void onBannerClose();
        void onNameClick();
        void onDescClick();
        void onDownloadClick();
        void onContainerClick();
        void onBannerShow();
        void onImageClick();
    }

    /** Sets the listener of the banner's parts (the same as setCallback) and returns the banner. */
    public BottomBannerAdView build(ReaderAdActionListener listener) {
        return setCallback(listener);
    }

    /**
     * Replaces any earlier listener; passing null silences every click callback.
     */
    public BottomBannerAdView setCallback(ReaderAdActionListener listener) {
        isPaused = listener;
        return this;
    }

    @Override
    public void setupViews() {
        // A lookup yields null when the layout lacks that id, which is why most later uses of
        // these fields check for null.
        context = findViewById(R.id.ad_banner_view_layout);
        bgView = findViewById(R.id.v_bg);
        maskView = findViewById(R.id.v_mask);
        layoutListener = findViewById(R.id.ad_banner_pic);
        adNameText = findViewById(R.id.ad_name);
       cloudSyncContainer = findViewById(R.id.ad_banner_desc);
       cloudSyncGuide = findViewById(R.id.ad_sign);
        downloadBtn = findViewById(R.id.novel_btn);
        bookId = findViewById(R.id.iv_banner_close);
        helper = findViewById(R.id.novel_ad_banner_download_icon);
        ratingStar = findViewById(R.id.ad_banner_nrs_grade_star);
        container = findViewById(R.id.ad_banner_tv_grade_info);
        DEBUG = findViewById(R.id.ad_banner_tv_version);
        detailPageUrl = findViewById(R.id.ad_banner_tv_privacy);
        isPlaying = findViewById(R.id.ad_banner_tv_permission);
        // Runs only after all lookups, because updateColors skips any field that is still null.
        updateColors();
    }


    @Override
    public void bindData() {
        // Makes this view the click handler for five parts, which onClick tells apart by identity;
        // the download button and helper are not registered here.
        if (context != null) {
            context.setOnClickListener(this);
        }
        if (layoutListener != null) {
            layoutListener.setOnClickListener(this);
        }
        if (adNameText != null) {
            adNameText.setOnClickListener(this);
        }
        if (cloudSyncContainer != null) {
            cloudSyncContainer.setOnClickListener(this);
        }
        if (bookId != null) {
            bookId.setOnClickListener(this);
        }
    }


    @Override
    public void initLayout() {
        // Registers this view with CursorCloser under EmptyHolder with a new AdLoadCallback.
        // onAttachedToWindow repeats this after unregistering, and onDetachedFromWindow
        // unregisters.
        CursorCloser.register(this, EmptyHolder.class, new AdLoadCallback(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An earlier registration is dropped first; a failure is only logged, so attaching the view
        // still completes and the callback below is still registered.
        try {
            CursorCloser.unregister(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        CursorCloser.register(this, EmptyHolder.class, new AdLoadCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration made in onAttachedToWindow, so each attach has a paired
        // unregister.
        CursorCloser.unregister(this);
    }

    public int getLayoutType() {
        return 0;
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void onAdShown() {
        // Night mode is read once, so every color in this pass follows the same theme.
        boolean isNightMode = isNightMode();
        // updateColors applies the resource colors first. The lines below then overwrite the text
        // colors of helper, adNameText, cloudSyncContainer, DEBUG, detailPageUrl and isPlaying
        // with fixed ARGB values. container and ratingStar keep their resource-based look.
        updateColors();
        int bgColor = NovelAdHelper.getReaderThemeColor(UbcUtils.getAppContext());
        if (helper != null) {
            helper.setTextColor(isNightMode ? 0xFF666666 : 0xDAFFFFFF);
        }
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
            bgView.setBackgroundColor(bgColor);
        }
        if (maskView != null) {
            maskView.setBackgroundColor(isNightMode ? 0x0DFFFFFF : 0x0D000000);
        }
        // When context exists it carries the theme color itself, and bgView turns INVISIBLE,
        // keeping its layout space; bgView stays visible with that color only when context is
        // null.
        if (context != null) {
            context.setBackgroundColor(bgColor);
            if (bgView != null) {
                bgView.setVisibility(View.INVISIBLE);
            }
        }

        // Reapplies the placeholder for the current theme, which may have changed since
        // setImageUrl. For example, with boyLoveText true at night, the 169 night placeholder is
        // set before the stored URL loads.
        if (!isBlocked() && layoutListener != null) {
            int resId = getDefaultImageId(boyLoveText);
            if (resId != 0) {
                layoutListener.setBackgroundResource(resId);
            }
            if (!TextUtils.isEmpty(followHeartText)) {
                layoutListener.setImageUrl(followHeartText);
            }
        }
        if (adNameText != null) {
            adNameText.setTextColor(isNightMode ? 0xFF666666 : 0xFF000000);
        }
        if (cloudSyncContainer != null) {
            cloudSyncContainer.setTextColor(isNightMode ? 0xFF444444 : 0x66000000);
        }
        if (DEBUG != null) {
            DEBUG.setTextColor(isNightMode ? 0xFF444444 : 0x66000000);
        }
          if (detailPageUrl != null) {
            detailPageUrl.setTextColor(isNightMode ? 0xFF444444 : 0x66000000);
        }
        if (isPlaying != null) {
            isPlaying.setTextColor(isNightMode ? 0xFF444444 : 0x66000000);
        }
         if (cloudSyncGuide != null) {
            cloudSyncGuide.setTextColor(isNightMode ? 0xFF444444 : 0x66000000);
        }

        if (bookId != null) {
            // The close icon has separate day and night drawables, chosen with the same night flag
            // as the colors.
            bookId.setImageResource(isNightMode ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    public boolean isBlocked() {
        return false;
    }


    /**
     * 点击事件的处理
     *
     */
    @Override
    public void onClick(View v) {
        // Views are matched by identity, and each branch forwards only when a listener is set. For
        // example, a tap on adNameText calls onUserNameClick.
        if (v == context) {
            if (isPaused != null) {
                isPaused.onHotAreaClick();
            }
        } else if (v == layoutListener) {
            if  (isPaused != null) {
                isPaused.onImageClick();
            }
        } else if (v == adNameText) {
            if (isPaused != null) {
                isPaused.onUserNameClick();
            }
        } else if (v == cloudSyncContainer) {
            if (isPaused != null) {
                isPaused.onTitleClick();
            }
        } else if (v == bookId) {
            // Closing calls NovelReaderAdBase.onCloseClick rather than onBannerClose, so only a
            // listener passed to setCallback that is a NovelReaderAdBase receives the close click.
            if (isPaused instanceof NovelReaderAdBase) {
                ((NovelReaderAdBase) isPaused).onCloseAdBarClick();
            }
        }
    }

    /**
     * 展示广告图片
     */
    public BottomBannerAdView setImageUrl(String url, boolean showColor) {
        // Both values are stored before the blocked check, so a later onAdShown can still use
        // them.
        followHeartText = url;
        boyLoveText = showColor;
        if (!isBlocked() && layoutListener != null) {
            int resId = getDefaultImageId(boyLoveText);
            // The placeholder becomes the background and the URL image loads on top of it; a null
            // or empty URL leaves only the placeholder.
            if (resId != 0) {
                layoutListener.setBackgroundResource(resId);
            }
            if (!TextUtils.isEmpty(url)) {
                layoutListener.setImageUrl(url);
            }
        }

        return this;
    }

    public BottomBannerAdView setAdName(String adName) {
        // A missing view makes this a no-op, but the method still returns the view for chaining.
        if (adNameText != null) {
            adNameText.setText(adName);
        }
        return this;
    }


    /**
     *  副标题
     */
    public BottomBannerAdView setDescription(String desc) {
        // Like setAdName, this ignores a missing view and still returns this.
        if (cloudSyncContainer != null) {
            cloudSyncContainer.setText(desc);
        }
        return this;
    }

    /**
     * 图片占位图资源，按比例与夜间模式区分
     */
    public int getDefaultImageId(boolean showColor) {
        // Four outcomes are possible: showColor true gives the 169 day or night drawable, and
        // false gives the 32 day or night drawable, chosen by night mode.
        boolean isNightMode = isNightMode();
        if (showColor) {
            return isNightMode
                    ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night
                    : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day;
        }
        return isNightMode
                ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night
                : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day;
    }

    public boolean isNightMode() {
        return SdkProvider.isNightMode();
    }

    /**
     * Applies theme colors and drawables from resources through NovelUtils. It is called from
     * setupViews, onAdShown and setDetailBinder, and skips each view that was not found.
     */
    public final void updateColors() {

        if (helper != null) {
            helper.setTextColor(NovelUtils.getColor(R.color.NC163));
            Drawable icon1 = NovelUtils.getDrawable(R.drawable.novel_ad_banner_download_icon_bg);
            helper.setBackground(icon1);
        }
        if (adNameText != null) {
            adNameText.setTextColor(NovelUtils.getColor(R.color.NC50));
        }
        if (ratingStar != null) {
            Drawable starYellow = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable starGray = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
            ratingStar.setFilledStarDrawable(starYellow);
            ratingStar.setEmptyStarDrawable(starGray);
        }
        if (container != null) {
            container.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (DEBUG != null) {
            DEBUG.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (cloudSyncContainer != null) {
            cloudSyncContainer.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (detailPageUrl != null) {
            detailPageUrl.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (isPlaying != null) {
            isPlaying.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

    }

    /**
     * 绑定下载详情信息，可用时切换为原生下载样式
     *
     */
    public void setDetailBinder(DetailViewBinder binder) {
        this.girlLoveText = binder;
        // Detail mode is used only when the binder is non-null and isFavorite returns true; any
        // other case takes the fallback branch.
        if (binder != null && binder.isFavorite()) {


            if (helper != null) {
                helper.setVisibility(View.VISIBLE);
            }
            if (cloudSyncGuide != null) {
                cloudSyncGuide.setVisibility(View.GONE);
            }

            // Hands the title, rating, version, subtitle, privacy and permission views to the
            // binder to fill.
            girlLoveText.bindTitle(adNameText);
            girlLoveText.bindRating(ratingStar, container);
            girlLoveText.bindVersion(DEBUG);//版本
            girlLoveText.bindSubtitle(cloudSyncContainer);
            girlLoveText.bindPrivacyLink(detailPageUrl);
            girlLoveText.bindPermissionLink(isPlaying);//权限信息

            // Hidden after binding, so they stay hidden whatever bindRating did to them.
            ratingStar.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            // Reapplies the theme colors after the binder has filled the views.
            updateColors();
        } else {
            // The fallback hides the privacy link, the permission link and the download hint, and
            // shows the ad sign instead.
            detailPageUrl.setVisibility(View.GONE);
            isPlaying.setVisibility(View.GONE);
            if (helper != null) {
                helper.setVisibility(View.GONE);
            }
            if (cloudSyncGuide != null) {
                cloudSyncGuide.setVisibility(View.VISIBLE);
            }
        }
    }

    public BottomBannerAdView setDownloadController(DownloadController2 controller) {
        if (downloadBtn != null) {
            if (controller != null) {
                // With a controller, the button is set up with flags true and false, and the
                // controller dispatches its status right after the setup.
                downloadBtn.setupDownload(true, false, controller);
                controller.dispatchStatus();
                downloadBtn.setOnDownloadListener(new NovelDownloadBtnDefaultView.OnDownloadListener() {
                });
            } else {
                // Without a controller, taps go to onButtonClick on the listener read at click
                // time, so a later setCallback still takes effect.
                downloadBtn.setupDownload(false, false, null);
                downloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPaused != null) {
                            isPaused.onButtonClick();
                        }
                    }
                });
            }
        }
        return this;
    }


}
