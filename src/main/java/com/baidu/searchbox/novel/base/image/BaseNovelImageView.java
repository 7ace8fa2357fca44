/*
 * Image view that loads a URL by posting a load-and-display task to the main thread, through one
 * Handler that all instances share and that is created lazily on first use.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.imageloader.DisplayTaskRunner;
import app.imageloader.LoadAndDisplayTask;

public class BaseNovelImageView extends SmartImageView {

    /**
     * Static, so every instance posts to the same main-looper Handler.
     */
    public static Handler mainHandler;

    public BaseNovelImageView(Context context) {
        super(context);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    /**
     * Double-checked creation: the lock is taken only while the handler is still null.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (BaseNovelImageView.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * 设置图片url，进行图片加载。
     */
    public void setImageUrl(String url) {

        // A null or empty URL posts nothing, so whatever image is already shown stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // the image library shows an image from the main thread only
        getMainHandler().post(new DisplayTaskRunner(new LoadAndDisplayTask(this, url)));

    }


}
