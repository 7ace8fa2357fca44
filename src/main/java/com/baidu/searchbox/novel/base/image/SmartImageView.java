/*
 * ImageView with two loading paths. display and displayImage run an AdTargetImpl on a shared
 * static thread pool and keep it in currentTarget, so that a newer request or detaching from the
 * window can cancel it. loadUrl and loadAndDisplay hand the view straight to Universal Image
 * Loader. displayUrl wraps a plain URL as an AdTarget, and display forwards with no placeholder or
 * error image.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ad.inner.widget.image.loader.AdTarget;
import app.ad.inner.widget.image.loader.AdTargetImpl;
import app.ad.inner.widget.image.loader.AdUrlClickListener;
import app.ad.inner.widget.image.loader.AdViewRunnable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SmartImageView extends ImageView {
    /**
     * Shared by all instances. With an unbounded queue the pool stays at three threads; extra
     * tasks wait in the queue rather than starting a fourth or fifth thread.
     */
    public static ExecutorService executor =
            new ThreadPoolExecutor(3, 5, 2000L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * The one in-flight AdTargetImpl load for this view, or null when none is running.
     */
    public AdTargetImpl currentTarget;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void display(AdUrlClickListener target) {
        displayImage(target, null, null);
    }

    public void displayUrl(String url){
        AdTarget target = new AdTarget(url);
        display(target);
    }

    /**
     * Caches in memory and on disk; this path does not touch currentTarget, so an executor load
     * already running is not cancelled.
     */
    public void loadUrl(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }

    public void loadAndDisplay(String uri, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    public void displayImage(AdUrlClickListener target, Integer defaultResId, Integer errorResId) {
        // defaultResId, if given, is set right away; errorResId is only handed to the runnable.
        if(null != defaultResId){
            setImageResource(defaultResId);
        }
        if (currentTarget != null) {
            currentTarget.cancelled = true;
            //中断正在进行的加载
            currentTarget.loader.cancel(true);
            currentTarget = null;
        }
        // The listener is set before execute so it is in place by the time a pool thread runs the
        // target.
        currentTarget = new AdTargetImpl(getContext(), target);
        //异步加载
        currentTarget.listener = new AdViewRunnable(this, errorResId);
        executor.execute(currentTarget);
    }

    /**
     * 界面销毁的时候，请求一定要取消
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (currentTarget != null) {
            currentTarget.cancelled = true;
            //中断正在进行的加载
            currentTarget.loader.cancel(true);
            currentTarget = null;
        }
    }
}
