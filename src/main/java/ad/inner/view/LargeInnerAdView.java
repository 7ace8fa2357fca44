/*
 * Builds the large inner ad with a download button, added on top of the title, image and detail
 * button that InnerAdBaseView provides. setupViews finds the button, initLayout and bindData wire
 * the listeners, and attachComposeView or bindDispatcher give the button a controller or
 * dispatcher. start and stop run as a pair: start starts the button and the listener and, once per
 * started cycle, posts an AdViewRunnable after a delay, while stop clears the flag, cancels the
 * pending runnable and stops the button.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.download.control.DownloadController2;
import app.reader.ad.AdImageLoader;
import app.novel.detail.NovelLog;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class LargeInnerAdView extends InnerAdBaseView {

    public NovelAdInnerDownloadBtnView downloadButton;

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large_download;
    }

    public LargeInnerAdView(boolean noCache) {
        super(noCache);
    }

    /**
     * Both static accessors return the same downloadButton field, which stays null until
     * setupViews has run.
     */
    public static NovelAdInnerDownloadBtnView downloadButtonOf(LargeInnerAdView view) {
        return view.downloadButton;
    }

    public static NovelAdInnerDownloadBtnView getDownloadButton(LargeInnerAdView view) {
        return view.downloadButton;
    }

    @Override
    public void setupViews() {
        // The base class looks up its shared views first, and then this view adds its own download
        // button.
        super.setupViews();
        downloadButton = (NovelAdInnerDownloadBtnView) findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public void initLayout() {
        if (detailBtn != null) {
            // A tap on the detail button is reported to the listener as a download click, the same
            // report the download button's click sends.
            detailBtn.setDetailListener(new NovelAdInnerDetailBtnView.OnDetailClickListener() {
                @Override
                public void onDetailClick() {

                    if (listener != null) {
                        listener.reportDownloadClick();
                    }
                }
            });
        }

        if (downloadButton != null) {

            downloadButton.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
            });
        }
    }

    @Override
    public void bindData() {
        // The whole view, the title, the image and the detail button all send their clicks to this
        // view's own onClick.
        this.setOnClickListener(this);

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

    public void bindDispatcher(AdDispatcher dispatcher) {

        if (null != downloadButton) {
            downloadButton.setDispatcher(dispatcher);
        }
    }

    @Override
    public void onAdShown() {
        if (imageView != null) {
            // Cache use is the inverse of noCache: with noCache true the image is loaded without
            // the cache.
            AdImageLoader.loadImageWithCache(imageView, imageUrl, !noCache);
        }
    }

    @Override
    public void start() {
        if (downloadButton != null) {
            downloadButton.start();
        }


        // The flag keeps repeated start calls from posting the runnable again, and only stop
        // clears it.
        if (!started) {
            started = true;

            try {
                // A runnable left on the previous handler is removed before a new handler and
                // runnable replace it, so the old one cannot fire alongside the new one.
                if (postHandler != null && postRunnable != null) {
                    postHandler.removeCallbacks(postRunnable);
                }

                postRunnable = new AdViewRunnable(this);
                postHandler = new Handler();
                // falls back to 3000 ms when no tracker is attached
                int delay = listener != null ? listener.getDelay(): 3000;
                postHandler.postDelayed(postRunnable, delay);

            } catch (Exception e) {
                // A failure while posting is only logged, and started stays true, so later start
                // calls do not retry until stop has run.
                NovelLog.logError(e.toString());
            }
        }

        if (listener != null) {
            listener.start();
        }
    }

    public LargeInnerAdView attachComposeView(final DownloadController2 ctrl) {
        if (null != downloadButton && null != ctrl) {
            downloadButton.setDownloadController(ctrl);
            // dispatchStatus is called only after the button holds the controller, so the button
            // is already attached when the status goes out.
            ctrl.dispatchStatus();

            downloadButton.setButtonEventListener(new NovelAdInnerDownloadBtnView.ButtonEventListener() {
                @Override
                public void onButtonExposure() {
                    if (listener != null) {
                        listener.reportButtonExposure();
                    }
                }

                @Override
                public void onDownloadClick() {
                    if (listener != null) {
                        listener.reportDownloadClick();
                    }
                }

            });
        }

        // Returns this view in every case so calls can be chained, and with a null button or
        // controller nothing is wired.
        return this;
    }

    @Override
    public void stop() {
        // Clearing the flag lets the next start post a fresh runnable.
        started = false;
        if (listener != null) {
            listener.stop();
        }

        if (postHandler != null && postRunnable != null) {
            postHandler.removeCallbacks(postRunnable);
        }
        // The handler is dropped here, and start creates a new one the next time it posts.
        postHandler = null;

        if (downloadButton != null) {
            downloadButton.stop();
        }
    }

}
