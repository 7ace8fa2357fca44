/*
 * Shows the small inner ad: a title, an image and a sign view found in setupViews, with clicks and
 * exposure passed to an AdExposureTracker held in a public field. onAdShown reports the show
 * through SdkProvider, reapplies the title and loads the image. start and stop set the started
 * flag and start or stop the tracker, and onClick maps the tapped view to one tracker call. Each
 * tracker call is skipped while tracker is null.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import app.ad.inner.union.stats.UbcUtils;
import app.chapter.tailad.tracker.AdExposureTracker;
import app.novel.config.SdkProvider;
import app.reader.ad.AdImageLoader;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class SmallInnerAdView extends AdInnerBaseView {

    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView imageView;
    public NovelAdInnerSignView signView;
    public AdExposureTracker tracker;
    public String imageUrl;


    public SmallInnerAdView(boolean noCache) {
        // Uses the context from UbcUtils and passes no attribute set.
        super(UbcUtils.getContext(), null, noCache);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_small;
    }

    @Override
    public void setupViews() {
        titleView = findViewById(R.id.inner_ad_title);
        imageView = findViewById(R.id.inner_ad_image);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void initLayout() {

    }

    @Override
    public void bindData() {
        this.setOnClickListener(this);

        if (titleView != null) {
            titleView.setOnClickListener(this);
        }

        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onAdShown() {
        SdkProvider.reportShow();
        // the title takes the day or night colour of the moment (a night mode change comes here too)
        if (titleView != null) {
            titleView.setTitle(titleView.getText());
        }

        if (imageView != null) {
            // The image comes from the public imageUrl field and is loaded with the cache unless
            // noCache is set.
            AdImageLoader.loadImageWithCache(imageView, imageUrl, !noCache);
        }
    }

    @Override
    public void start() {
        // Starting only sets the flag here, and the tracker is started on every call, even when
        // the view was already started.
        if (!started) {
            started = true;

        }

        if (tracker != null) {
            tracker.start();
        }
    }

    @Override
    public void stop() {
        started = false;
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Override
    public boolean isCollapsible() {
        // This view always reports itself as collapsible.
        return true;
    }

    public static AdExposureTracker presenterOf(SmallInnerAdView view) {
        return view.tracker;
    }

    @Override
    public void onClick(View view) {
        // Taps on the title, on the image and on anything else (the whole view, as bindData
        // registers it) go to three different tracker methods, and signView gets no click
        // listener.
        if (view == titleView) {
            if (tracker != null) {
                tracker.showTitle();
            }
        } else if (view == imageView) {
            if (tracker != null) {
                tracker.showImage();
            }
        } else {
            if (tracker != null) {
                tracker.showHotArea();
            }
        }
    }

}
