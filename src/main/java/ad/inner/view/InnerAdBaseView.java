/*
 * Builds the large inner ad view. setupViews finds the title, image, detail-button and sign child
 * views in the layout, and the chainable setters fill them with content. bindData sends clicks on
 * the root and three children to onClick, which picks the AdExposureTracker callback by which view
 * was clicked. start posts a PresenterRefreshRunnable after a delay and reports image exposure,
 * and stop cancels it and reports title exposure. The setters, bindData and onAdShown skip any
 * child view that is still null, so they only take effect after setupViews has assigned them.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.chapter.tailad.tracker.AdExposureTracker;
import app.ad.inner.union.stats.UbcUtils;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.reader.ad.AdImageLoader;
import app.novel.detail.NovelLog;

@SuppressLint({"ViewConstructor"})
public class InnerAdBaseView extends AdInnerBaseView {

    // Receives the click and exposure callbacks; every use checks it for null, so the view still
    // works when no tracker was set.
    public AdExposureTracker listener;
    public NovelAdInnerDetailBtnView detailBtn;
    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView imageView;
    public NovelAdInnerSignView signView;
    // Holds the last URL from setImageUrl, so that onAdShown can load the image again when the ad
    // is shown.
    public String imageUrl;

    public InnerAdBaseView(boolean cacheDisabled) {
        super(UbcUtils.getContext(),null, cacheDisabled);
    }

    public static NovelAdInnerDetailBtnView getDetailBtn(InnerAdBaseView view) {
        return view.detailBtn;
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
    }

    @Override
    public void initLayout() {
        // detailBtn is only assigned in setupViews, so no detail listener is attached if this runs
        // before that.
        if (detailBtn != null) {
            detailBtn.setDetailListener(new NovelAdInnerDetailBtnView.OnDetailClickListener() {
            });
        }
    }

    @Override
    public void setupViews() {
        titleView = findViewById(R.id.inner_ad_title);
        imageView = findViewById(R.id.inner_ad_image);
        detailBtn = findViewById(R.id.inner_detail_btn_view);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large;
    }

    @Override
    public void onAdShown() {
        if (imageView != null) {
            // The third argument is the negated constructor flag, so caching is on unless the view
            // was built with cacheDisabled true.
            AdImageLoader.loadImageWithCache(imageView, imageUrl, !cacheDisabled);
        }
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public void bindData() {
        // The sign view is not registered here; its clicks go through the listener set in
        // setSignText.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        if (detailBtn != null) {
            detailBtn.setOnClickListener(this);
        }
    }

    public InnerAdBaseView setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
        return this;
    }

    public InnerAdBaseView setImageUrl(String url) {
        imageUrl = url;
        if (imageView != null) {
            AdImageLoader.loadImageWithCache(imageView, url, !cacheDisabled);
        }
        return this;
    }

    public InnerAdBaseView setSignText(String text) {
        if (signView != null) {
            // The anonymous listener reads the listener field only when clicked, so a tracker set
            // later with setListener still receives sign and privacy clicks.
            signView.setSignText(text)
                    .setOnSignClickListener(new NovelAdInnerSignView.OnSignClickListener() {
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

    public InnerAdBaseView setListener(AdExposureTracker listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity; the root and any other view fall through to
        // showHotArea.
        if (view == titleView) {
            if (listener != null) {
                listener.showTitle();
            }
        } else if (view == imageView) {
            if (listener != null) {
                listener.showImage();
            }
        } else if (view == detailBtn) {
            if (listener != null) {
                listener.showButton();
            }
        } else {
            if (listener != null) {
                listener.showHotArea();
            }
        }
    }

    @Override
    public void start() {
        // The started flag stops repeated calls from scheduling a second refresh, but the exposure
        // report below runs on every call.
        if (!started) {
            started = true;
            try {
                if (uiHandler != null && refreshRunnable != null) {
                    uiHandler.removeCallbacks(refreshRunnable);
                }

                refreshRunnable = new PresenterRefreshRunnable(this);
                // Handler() binds to the calling thread's Looper and throws on a thread without
                // one; the catch only logs, and started stays true, so later start calls will not
                // retry.
                uiHandler = new Handler();
                // Without a listener the refresh is scheduled after 3000 ms
                int delay = listener != null ? listener.getDelay() : 3000;

                uiHandler.postDelayed(refreshRunnable, delay);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }

        if (this.listener != null) {
            listener.reportImageExposure();
        }

    }

    @Override
    public void stop() {
        // Clearing the flag lets the next start schedule a refresh again.
        started = false;
        if (this.listener != null) {
            listener.reportTitleExposure();
        }

        if (uiHandler != null && refreshRunnable != null) {
            uiHandler.removeCallbacks(refreshRunnable);
        }

        // Drops the handler so the next start creates a new one.
        uiHandler = null;
        if (detailBtn != null) {
            detailBtn.stop();
        }

    }
}
