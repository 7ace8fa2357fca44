package com.obrevel.sdk.gif;

import android.content.Context;
import android.graphics.Movie;
import android.util.AttributeSet;

import com.obrevel.sdk.customer_view.GifView;

import sdkbase.runtime.module.gif.GifFileSource;

/**
 * A GifView that ImageLoader fills from a downloaded file.
 */
public class GifView2 extends GifView {

    public GifView2(Context context) {
        super(context);
    }

    public GifView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFile(GifFileSource source) {
        setMovie(source == null ? null : Movie.decodeFile(source.path));
    }

    /** Drops the shown movie before a new source is loaded. */
    public void reset() {
        movie = null;
        invalidate();
    }
}
