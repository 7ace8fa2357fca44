/*
 * Shows one picture banner loaded from a URL and forwards clicks on the banner and its close
 * button to a BannerActionListener through AdClickListener and AdCloseListener. The constructor
 * stores the URL and listener, then tries loadImage. setupViews looks up the root, the image
 * container and the close button; initLayout shows the close button only when sync is enabled for
 * the collapsible flag; bindData attaches the listeners. onAdShown reloads the picture and
 * reapplies the night-mode close icon and the reader theme background.
 */
package ad.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.sub.AdLayout;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.novel.reader.NovelAdHelper;

@SuppressLint("ViewConstructor")
public class PicBannerView extends AdLayout {
    public String imageUrl;
    public NovelContainerImageView mImageView;

    public ImageView closeBtn;
    public RelativeLayout mRootLayout;
    public RelativeLayout imageLayout;
    public BannerActionListener bannerActionListener;

    public PicBannerView(boolean withClose, String imageUrl, BannerActionListener container) {
        super(UbcUtils.getAppContext(), null, withClose);
        this.imageUrl = imageUrl;
        this.bannerActionListener = container;
        loadImage();
    }

    /**
     * Static accessor the click listeners use to reach the listener; it may return null, so
     * callers check it first.
     */
    public static BannerActionListener getCloudSyncContainer(PicBannerView view) {
        return view.bannerActionListener;
    }

    public final void loadImage() {
        // Returns without loading for a null or empty URL, or while imageLayout is still null
        // because setupViews has not assigned it; onAdShown calls this again later.
        if (TextUtils.isEmpty(imageUrl) || imageLayout == null) return;

        final Context context = UbcUtils.getAppContext();
        mImageView = new NovelContainerImageView(context);
        // Width is the shorter side of the screen
        int width = Math.min(UbcUtils.getAppContext()
                .getResources().getDisplayMetrics().heightPixels,
                UbcUtils.getAppContext().
                        getResources().getDisplayMetrics().widthPixels);
        // Example: a 1080x2340 display gives width 1080 in either orientation, so the picture
        // spans the short edge while the height stays at the 50dp dimension.
        int height = context.getResources()
                .getDimensionPixelOffset(R.dimen.novel_dimens_50dp);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageUrl(imageUrl);
        // Clearing the container first means repeated calls, such as one from onAdShown after the
        // constructor, leave only one image view.
        imageLayout.removeAllViews();
        imageLayout.addView(mImageView, layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_banner_pic;
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public void setupViews() {
        mRootLayout = findViewById(R.id.rl_root_layout);
        imageLayout = findViewById(R.id.rl_image_layout);
        closeBtn = findViewById(R.id.iv_banner_close);
    }

    @Override
    public void initLayout() {
        // With sync off the button is GONE, so the close listener set in bindData cannot receive
        // clicks.
        if (AdViewFactory.isSyncEnabled(collapsible) && closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
        } else if (closeBtn != null) {
            closeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindData() {
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new AdCloseListener(this));
        }
        setOnClickListener(new AdClickListener(this));
    }

    @Override
    public void onAdShown() {
        loadImage();

        if (AdViewFactory.isSyncEnabled(collapsible) && closeBtn != null) {
            // The icon is chosen from the current night-mode setting on every call, so each shown
            // event picks up a theme change.
            closeBtn.setImageResource(SdkProvider.isNightMode() ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }

        // The background takes the reader theme color, refreshed each time the ad is shown.
        if (mRootLayout != null) {
            Context context = UbcUtils.getAppContext();
            int color = NovelAdHelper.getReaderThemeColor(context);
            mRootLayout.setBackgroundColor(color);
        }
    }
}
