package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.ad.inner.loader.download.ImageDownloader2;
import app.ad.inner.loader.download.ImageLoadCallback;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;

/**
 * The blurred poster behind a horizontal video ad: black until the poster is loaded, then the
 * poster blurred. The ad's background layouts take its drawable.
 */
public class NovelAdHvBlurBgView extends View {
    private static final int POSTER_LAYER = 1;
    private static final int BLUR_RADIUS = 25;

    private final LayerDrawable background;

    public NovelAdHvBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.BLACK)});
        background.setId(0, POSTER_LAYER);
    }

    public Drawable getBackgroundDrawable() {
        return background;
    }

    /** Loads the poster at the url; an empty url keeps the black background. */
    public void setDetailUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageDownloader2.getInstance().loadImage(getContext(), url, new ImageLoadCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                final Bitmap blurred = BlurUtil.blur(bitmap, BLUR_RADIUS, false);
                CursorCloser.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        background.setDrawableByLayerId(POSTER_LAYER,
                                new BitmapDrawable(getResources(), blurred != null ? blurred : bitmap));
                        background.invalidateSelf();
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
