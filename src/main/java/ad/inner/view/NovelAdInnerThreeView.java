/*
 * A three-image ad view with a title and a sign line, built from its layout resource. setupViews
 * looks up the child views, and bindData points the root and most children at this view's onClick,
 * which maps each click to an AdExposureTracker call. The chainable setters act only on children
 * that setupViews found; before that, the title and sign text are dropped, but image URLs are kept
 * for onAdShown to reload. start and stop toggle the started flag and report to the same tracker.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import app.ad.inner.union.stats.UbcUtils;
import app.chapter.tailad.tracker.AdExposureTracker;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.reader.ad.AdImageLoader;

/**
 * The only constructor takes no Context and uses the app context from UbcUtils, so the view is
 * built in code rather than inflated, and the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class NovelAdInnerThreeView extends AdInnerBaseView {
    public NovelContainerImageView image1;
    public NovelContainerImageView image2;
    public NovelContainerImageView image3;
    public NovelAdInnerSignView signView;
    public NovelAdInnerTitleView titleView;
    /**
     * Receives every click and exposure call; each use is null-checked, so the view still works
     * without a tracker.
     */
    public AdExposureTracker listener;

    /**
     * The URLs are stored so that onAdShown can load the images again later.
     */
    public String image1Url;
    public String image2Url;
    public String image3Url;


    /**
     * theme goes to the base class, which stores it as cacheDisabled; true makes every image load
     * here skip the cache.
     */
    public NovelAdInnerThreeView(boolean theme) {
        super(UbcUtils.getAppContext(), null, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three;
    }

    public NovelAdInnerThreeView setListener(AdExposureTracker listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void readAttributes(AttributeSet attributes) {
    }

    @Override
    public void setupViews() {
        titleView = findViewById(R.id.inner_ad_title);
        image1 = findViewById(R.id.inner_ad_image_1);
        image2 = findViewById(R.id.inner_ad_image_2);
        image3 = findViewById(R.id.inner_ad_image_3);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void bindData() {
        // The root and the title and image children all share this view's onClick, which tells
        // them apart by reference.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (image1 != null) {
            image1.setOnClickListener(this);
        }
        if (image2 != null) {
            image2.setOnClickListener(this);
        }
        if (image3 != null) {
            image3.setOnClickListener(this);
        }
    }

    @Override
    public void initLayout() {

    }

    public NovelAdInnerThreeView setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
        return this;
    }

    public NovelAdInnerThreeView setImage1Url(String image1Url) {
        this.image1Url = image1Url;
        if (image1 != null) {
            // The cache flag is inverted: a view built with theme false loads with the cache on.
            AdImageLoader.loadImageWithCache(image1, image1Url, !cacheDisabled);
        }
        return this;
    }

    public NovelAdInnerThreeView setImage2Url(String image2Url) {
        this.image2Url = image2Url;
        if (image2 != null) {
            AdImageLoader.loadImageWithCache(image2, image2Url, !cacheDisabled);
        }
        return this;
    }

    public NovelAdInnerThreeView setImage3Url(String image3Url) {
        this.image3Url = image3Url;
        if (image3 != null) {
            AdImageLoader.loadImageWithCache(image3, image3Url, !cacheDisabled);
        }
        return this;
    }

    public NovelAdInnerThreeView setSignText(String signText) {
        if (signView != null) {
            // A sign click reports showHotArea, the same as a click on the root; a privacy click
            // reports showUserName.
            signView.setSignText(signText).setOnSignClickListener(new NovelAdInnerSignView.OnSignClickListener() {
                @Override
                public void onSignClick() {
                    if (listener != null) {
                        listener.showHotArea();
                    }
                }

                @Override
                public void onPrivacyClick() {
                    if (listener != null) {
                        listener.showUserName();
                    }
                }
            });
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Image clicks all map to showImage. Any view not matched here, such as the root, falls to
        // showHotArea.
        if (v == titleView) {
            if (listener != null) {
                listener.showTitle();
            }
        } else if (v == image1) {
            if (listener != null) {
                listener.showImage();
            }
        } else if (v == image2) {
            if (listener != null) {
                listener.showImage();
            }
        } else if (v == image3) {
            if (listener != null) {
                listener.showImage();
            }
        } else {
            if (listener != null) {
                listener.showHotArea();
            }
        }
    }

    /**
     * Reloads all three images from the stored URLs; an image whose URL was never set is passed
     * null.
     */
    @Override
    public void onAdShown() {
        if (image1 != null) {
            AdImageLoader.loadImageWithCache(image1, image1Url, !cacheDisabled);
        }

        if (image2 != null) {
            AdImageLoader.loadImageWithCache(image2, image2Url, !cacheDisabled);
        }

        if (image3 != null) {
            AdImageLoader.loadImageWithCache(image3, image3Url, !cacheDisabled);
        }
    }

    @Override
    public void start() {
        // The flag is set only once, but image exposure is reported on every call, so each
        // repeated start reports again.
        if (!started) {
            started = true;
        }
        if (listener != null) {
            listener.reportImageExposure();
        }
    }

    @Override
    public void stop() {
        // Unlike start, stopping reports title exposure, and it does so even when the view was not
        // started.
        started = false;
        if (listener != null) {
            listener.reportTitleExposure();
        }
    }

    @Override
    public boolean isCollapsible() {
        // Always true, whatever the content.
        return true;
    }
}
