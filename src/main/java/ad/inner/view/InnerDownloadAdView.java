/*
 * Shows the three-image inner ad with an added download button, which setupViews looks up in this
 * view's layout. bindController attaches a download controller to the button and forwards the
 * button's exposure and click events to listener. bindData routes clicks on the view, the title
 * and the images to this view. initLayout, bindAdData and bindController do nothing while
 * downloadBtnView is null, so they only take effect after setupViews. start schedules a one-time
 * delayed highlight of the button through ViewRefreshRunnable, and stop cancels it.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import app.download.control.DownloadController2;
import app.reader.ad.AdImageLoader;
import app.novel.detail.NovelLog;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

/**
 * 广告中间样式（3定义）
 * 带下载按钮的中间广告
 */
@SuppressLint("ViewConstructor")
public class InnerDownloadAdView extends NovelAdInnerThreeView{

    //下载按钮
    public NovelAdInnerDownloadBtnView downloadBtnView;

    public InnerDownloadAdView(boolean useCollapsible) {
        super(useCollapsible);

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three_download;
    }

    @Override
    public void initLayout() {
        //下载按钮组件初始化
        if (downloadBtnView != null) {
            downloadBtnView.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
            });
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void setupViews() {
        super.setupViews(); // 调用父类的初始化方法
        //下载按钮
        downloadBtnView = (NovelAdInnerDownloadBtnView) findViewById(R.id.inner_download_btn_view);
    }

    /**
     * 设置数据
     */
    public void bindAdData(AdDispatcher dispatcher) {
        //AdDispatcher绑定到NovelAdInnerDownloadBtnView
        if (downloadBtnView != null) {
            downloadBtnView.setDispatcher(dispatcher);
        }
    }

    @Override
    public void bindData() {
        // Each part is null-checked, so a layout missing the title or any image still binds the
        // rest; every click reaches this view's own handler.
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

    /**
     * 下载控制器insert到下载按钮view里
     */
    public InnerDownloadAdView bindController(DownloadController2 insert) {
        // If either the button or the controller is missing, nothing is wired, but this is still
        // returned so chained calls keep working.
        if (downloadBtnView != null && insert != null) {
            downloadBtnView.setDownloadController(insert);
            insert.dispatchStatus();
            // onButtonExposure reports exposure and onDownloadClick clicks. Both are dropped while
            // listener is null.
            downloadBtnView.setButtonEventListener(new NovelAdInnerDownloadBtnView.ButtonEventListener() {
                @Override
                public void onButtonExposure() {
                    //曝光
                    if (listener != null) {
                        listener.reportButtonExposure();
                    }
                }

                @Override
                public void onDownloadClick() {
                    //点击
                    if (listener != null) {
                        listener.reportDownloadClick();
                    }
                }
            });
        }
        return this;
    }


    @Override
    public void onAdShown() {
        //加载图片
        if (image1 != null) {
            // The third argument is the inverse of useCache; an image whose view is missing is
            // skipped.
            AdImageLoader.loadImageWithCache(image1, image1Url, !useCache);
        }
        if (image2 != null) {
            AdImageLoader.loadImageWithCache(image2, image2Url, !useCache);
        }
        if (image3 != null) {
            AdImageLoader.loadImageWithCache(image3, image3Url, !useCache);
        }
    }

    @Override
    public void start() {
        if (downloadBtnView != null) {
            downloadBtnView.start();
        }
        // The started flag keeps repeated start calls from scheduling the highlight again, while
        // the button and listener are started on every call.
        if (!started) {
            started = true;
            try {
                if (refreshHandler != null && refreshRunnable != null) {
                    // Drops a highlight still pending from an earlier start, so only one fires.
                    refreshHandler.removeCallbacks(refreshRunnable);
                }
                refreshRunnable = new ViewRefreshRunnable(this);
                // new Handler() binds to the calling thread's Looper and throws on a thread
                // without one; the catch only logs it and started stays true, so no retry happens
                // until stop.
                refreshHandler = new Handler();
                // Example: a listener delay of 5000 highlights the button after five seconds;
                // without a listener it waits 3000 ms.
                int delay = listener != null ? listener.getDelay() : 3000; // 获取延迟时间
                refreshHandler.postDelayed(refreshRunnable, delay); // 延迟刷新下载按钮
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
        if (listener != null) {
            listener.start();
        }
    }

    @Override
    public void stop() {
        // Clearing started lets the next start schedule a new highlight.
        this.started = false;
        if (listener != null) {
            listener.stop();
        }
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        refreshHandler = null;
        if (downloadBtnView != null) {
            downloadBtnView.stop();
        }
    }

    // 静态方法
    public static NovelAdInnerDownloadBtnView getDownloadBtnView(InnerDownloadAdView innerDownloadAdView) {
        // Used by ViewRefreshRunnable; the argument must not be null.
        return innerDownloadAdView.downloadBtnView;
    }
}
