/*
 * Renders a bottom banner ad for the novel reader, with a picture, name, description, close icon,
 * download button and optional app-download details. findViews looks up the child views and gives
 * them base colors, bindClickListeners routes their taps to onClick, and onClick forwards each tap
 * to the AdBannerListener set with setDownloadTask. setAdInfo switches between app-download
 * details and a plain ad sign, setTimeline loads the picture over a placeholder, and updateTheme
 * recolors everything for day or night. Setters null-check every view, so values given before
 * findViews has run are dropped.
 */
package reader.novel.core.ad.view.banner.bottom;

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

import app.download.control.DetailViewBinder;
import app.download.control.DownloadController2;
import reader.novel.core.ad.common.res.ResourceHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.reader.EmptyHolder;
import app.reader.menu.ReaderHelper;
import app.novel.detail.NovelLog;
import reader.novel.core.ad.view.SourceProvider;
import reader.novel.core.ad.view.banner.controller.AdBannerController;
import reader.novel.core.manager.ViewTracker;
import app.novel.book.NovelUtils;


@SuppressLint("ViewConstructor")
public class NovelAdBannerView extends SourceProvider {
    /**
     * Download metadata set by setAdInfo; its isFavorite result decides which detail views are
     * shown.
     */
    public DetailViewBinder adInfo;
    public NovelContainerImageView picView;
    public TextView idKey;
    public TextView pendingPosition;
    public TextView descText;
    public NovelDownloadBtnDefaultView countDownText;
    public ImageView networkProcessor;
    public NovelRatingStarView autoPlayPending;
    public TextView instance;
    public TextView versionText;
    public TextView downloadProgress;
    public TextView permissionText;
    public TextView adSign;
    /**
     * Picture URL stored by setTimeline and reloaded by updateTheme.
     */
    public String timelineAdapter;
    /**
     * Holds the second argument of setTimeline, which updateTheme passes to getPlaceholderRes as
     * its aspect flag.
     */
    public boolean isNight;
    public View canUpdateProgress;
    public View currentNovelId;
    public View lastSkipTime;
    /**
     * Receiver of every tap; read at click time, so it can be replaced after clicks are bound.
     */
    public AdBannerListener downloadTask;

    /**
     * When isFavorite is true, binds title, rating, version, subtitle, privacy and permission
     * links, shows the download icon and hides the ad sign; otherwise it hides the links and icon
     * and shows the ad sign.
     */
    public void setAdInfo(DetailViewBinder adInfo) {
        this.adInfo = adInfo;
        if (adInfo != null && adInfo.isFavorite()) {
            if (pendingPosition != null) {
                pendingPosition.setVisibility(View.VISIBLE);
            }
            if (adSign != null) {
                adSign.setVisibility(View.GONE);
            }
            adInfo.bindTitle(idKey);
            adInfo.bindRating(autoPlayPending, instance);
            adInfo.bindVersion(versionText);
            adInfo.bindSubtitle(descText);
            adInfo.bindPrivacyLink(downloadProgress);
            adInfo.bindPermissionLink(permissionText);
            // The rating star bar and its text are hidden right after binding, so only the other
            // bound fields stay visible.
            autoPlayPending.setVisibility(View.GONE);
            instance.setVisibility(View.GONE);
            // Reapplies base colors because the bind calls above may have set new text on these
            // views.
            applyThemeColors();
        } else {
            downloadProgress.setVisibility(View.GONE);
            permissionText.setVisibility(View.GONE);
            if (pendingPosition != null) {
                pendingPosition.setVisibility(View.GONE);
            }
            if (adSign != null) {
                adSign.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tracker failures are logged instead of thrown, so the subscription below still runs and
        // attaching goes on.
        try {
            ViewTracker.getInstance().track(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        // Subscribes a ThemeChangeListener for EmptyHolder events on this view; registerEvents
        // makes the same subscription.
        CursorCloser.subscribe(this, EmptyHolder.class, new ThemeChangeListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTracker.getInstance().track(this);
    }

    @Override
    public void registerEvents() {
        CursorCloser.subscribe(this, EmptyHolder.class, new ThemeChangeListener(this));
    }

    public NovelAdBannerView(Context context, AttributeSet attrs, boolean z) {
        super(context, attrs, z);
    }

    public NovelAdBannerView setDownloadTask(AdBannerListener task) {
        downloadTask = task;
        return this;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Every listed view uses this view as its listener, so onClick tells them apart by identity.
     */
    @Override
    public void bindClickListeners() {
        if (canUpdateProgress != null) {
            canUpdateProgress.setOnClickListener(this);
        }
        if (picView != null) {
            picView.setOnClickListener(this);
        }
        if (idKey != null) {
            idKey.setOnClickListener(this);
        }
        if (descText != null) {
            descText.setOnClickListener(this);
        }
        if (networkProcessor != null) {
            networkProcessor.setOnClickListener(this);
        }
    }

    @Override
    public boolean canClose() {
        return false;
    }

    /**
     * Gives base colors and drawables from ResourceHelper; updateTheme calls it first and then
     * overrides most of these text colors.
     */
    public final void applyThemeColors() {

        if (pendingPosition != null) {
            pendingPosition.setTextColor(ResourceHelper.getColor(R.color.NC163));
            Drawable drawable = ResourceHelper.getDrawable(R.drawable.novel_ad_banner_download_icon_bg);
            pendingPosition.setBackground(drawable);
        }
        if (idKey != null) {
            idKey.setTextColor(ResourceHelper.getColor(R.color.NC50));
        }
        // The rating bar gets a colored drawable for filled stars and a gray one for empty stars.
        if (autoPlayPending !=null){
            Drawable hightStart = ResourceHelper.getDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable lowStart = ResourceHelper.getDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
            autoPlayPending.setFilledStarDrawable(hightStart);
            autoPlayPending.setEmptyStarDrawable(lowStart);
        }
        if (instance != null) {
            instance.setTextColor(ResourceHelper.getColor(R.color.NC51));
        }
        if (versionText != null) {
            versionText.setTextColor(ResourceHelper.getColor(R.color.NC51));
        }
        if (descText != null) {
            descText.setTextColor(ResourceHelper.getColor(R.color.NC51));
        }
        if (downloadProgress != null) {
            downloadProgress.setTextColor(ResourceHelper.getColor(R.color.NC51));
        }
        if (permissionText != null) {
            permissionText.setTextColor(ResourceHelper.getColor(R.color.NC51));
        }

    }

    @Override
    public void findViews() {
        // Each lookup may return null when the layout lacks that id, which is why every other
        // method checks these fields.
        canUpdateProgress = findViewById(R.id.ad_banner_view_layout);
        currentNovelId = findViewById(R.id.v_bg);
        lastSkipTime = findViewById(R.id.v_mask);
        picView = findViewById(R.id.ad_banner_pic);
        idKey = findViewById(R.id.ad_name);
        descText = findViewById(R.id.ad_banner_desc);
        adSign = findViewById(R.id.ad_sign);
        countDownText = findViewById(R.id.novel_btn);
        networkProcessor = findViewById(R.id.iv_banner_close);
        pendingPosition = findViewById(R.id.novel_ad_banner_download_icon);
        autoPlayPending = findViewById(R.id.ad_banner_nrs_grade_star);
        instance = findViewById(R.id.ad_banner_tv_grade_info);
        versionText = findViewById(R.id.ad_banner_tv_version);
        downloadProgress = findViewById(R.id.ad_banner_tv_privacy);
        permissionText = findViewById(R.id.ad_banner_tv_permission);
        // Colors are set here so the views are styled even before any theme update.
        applyThemeColors();
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    /**
     * With a controller, the button is set up for downloading and dispatchStatus pushes the
     * controller's current state to it; without one, the button falls back to a plain click that
     * calls onDownloadClick on whatever listener is set at tap time.
     */
    public NovelAdBannerView bindDownloadButton(DownloadController2 source) {
        if (countDownText != null) {
            if (source != null) {
                countDownText.setupDownload(true,false,source);
                source.dispatchStatus();
                countDownText.setOnDownloadListener(new NovelDownloadBtnDefaultView.OnDownloadListener(){});
            } else {
                countDownText.setupDownload(false,false,null);
                countDownText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdBannerListener task = downloadTask;
                        if (task != null) {
                            task.onDownloadClick();
                        }
                    }
                });
            }
        }
        return this;
    }

    public NovelAdBannerView setDesc(String desc) {
        if (descText != null) {
            descText.setText(desc);
        }
        return this;
    }

    public NovelAdBannerView setAdName(String name) {
        if (idKey != null) {
            idKey.setText(name);
        }
        return this;
    }

    /**
     * Chooses among four placeholders by aspect and night mode, for example is16x9 true at night
     * gives the 16:9 night image and false by day gives the 3:2 day image.
     */
    public int getPlaceholderRes(boolean is16x9) {
        boolean isNight = isNightMode();
        if (is16x9) {
            return isNight ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day;
        } else {
            return isNight ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day;
        }
    }

    public boolean isCompact() {
        return false;
    }

    /**
     * Reapplies base colors, then sets fixed ARGB colors per mode; for example the ad name becomes
     * 0xFF666666 at night and opaque black by day.
     */
    @Override
    public void updateTheme() {
        boolean isNight = isNightMode();

        applyThemeColors();
        // One reader background color is shared by the background view and the layout so the
        // banner matches the page.
        int contentBgColor = ReaderHelper.getReaderBackgroundColor(NovelUtils.getContext());
        // pendingPosition
        if (pendingPosition != null) {
            pendingPosition.setTextColor(isNight ? 0xFF666666 : 0xDAFFFFFF);
        }

        // Bg
        if (currentNovelId != null) {
            currentNovelId.setVisibility(View.VISIBLE);
            currentNovelId.setBackgroundColor(contentBgColor);
        }

        // Mask
        if (lastSkipTime != null) {
            // The mask gets a faint overlay with alpha 0x0D, white at night and black by day.
            lastSkipTime.setBackgroundColor(isNight ? 0x0DFFFFFF : 0x0D000000);
        }

        // ad_banner_view_layout
        if (canUpdateProgress != null) {
            // When the layout exists it carries the background color itself, so the background
            // view made visible above is hidden again.
            canUpdateProgress.setBackgroundColor(contentBgColor);
            if (currentNovelId != null) {
                currentNovelId.setVisibility(View.INVISIBLE);
            }
        }

        // ad_banner_pic
        if (!isCompact() && picView != null) {
            int placeholderRes = getPlaceholderRes(this.isNight);
            if (placeholderRes != 0) {
                picView.setBackgroundResource(placeholderRes);
            }
            // A null or empty URL leaves only the placeholder background on the picture.
            if (!TextUtils.isEmpty(timelineAdapter)) {
                picView.setImageUrl(timelineAdapter);
            }
        }
        // ad_name
        if (idKey != null) {
            idKey.setTextColor(isNight ? 0xFF666666 : 0xFF000000);
        }
        // ad_banner_desc
        if (descText != null) {
            descText.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }
        // versionText
        if (versionText != null) {
            versionText.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }
        // downloadProgress
        if (downloadProgress != null) {
            downloadProgress.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }
        // permissionText
        if (permissionText != null) {
            permissionText.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }

        // adSign
        if (adSign != null) {
            adSign.setTextColor(isNight ? 0xFF444444 : 0x66000000);
        }
        // networkProcessor
        if (networkProcessor != null) {
            networkProcessor.setImageResource(isNight ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }
    }

    /**
     * Taps from views other than the five bound ones fall through and do nothing; each branch also
     * does nothing while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v == canUpdateProgress) { 
            if (downloadTask != null) {
                downloadTask.onBannerClick();
            }
        } else if (v == picView) {
            if (downloadTask != null) {
                downloadTask.onPicClick();
            }
        } else if (v == idKey) {
            if (downloadTask != null) {
                downloadTask.onNameClick();
            }
        } else if (v == descText) {
            if (downloadTask != null) {
                downloadTask.onDescClick();
            }
        } else if (v == networkProcessor) {
            if (downloadTask != null) {
                // closing is handled by the concrete controller behind the listener
                ((AdBannerController) downloadTask).closeBanner();
            }
        }
    }

    /**
     * Stores the URL and flag for later theme updates, then sets the placeholder as background
     * before starting the image load so something shows until it arrives.
     */
    public NovelAdBannerView setTimeline(String url, boolean is16x9) {
        this.timelineAdapter = url;
        this.isNight = is16x9;
        if (!isCompact() && picView != null) {
            int placeholderRes = getPlaceholderRes(is16x9);
            if (placeholderRes != 0) {
                picView.setBackgroundResource(placeholderRes);
            }
            if (!TextUtils.isEmpty(timelineAdapter)) {
                picView.setImageUrl(timelineAdapter);
            }
        }
        return this;
    }

    /**
     * Callbacks the banner sends taps to; onDownloadClick fires only when bindDownloadButton had
     * no controller.
     */
    public interface AdBannerListener {
        void onBannerClick();
        void onPicClick();
        void onNameClick();
        void onDescClick();
        void onDownloadClick();
        void onPrimaryAction();
        void onSecondaryAction();
    }
}
