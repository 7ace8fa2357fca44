/*
 * Plays an animated image decoded by android.graphics.Movie, looping it by the uptime clock, and
 * falls back to ordinary ImageView drawing when no movie is set. The movie comes from a raw
 * resource, given by the gif attribute or setMovieResource, or is passed directly to setMovie.
 * onMeasure recomputes scaleX and scaleY so the movie stretches to the measured size. onDraw
 * derives movieTime from the time elapsed since startTime, modulo the duration, and asks for the
 * next frame only while visible is true. Pausing freezes movieTime, and resuming shifts startTime
 * back so playback continues from the same frame.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import com.obrevel.sdk.R;

/**
 * 说明：gifview
 */
public class GifView extends ImageView {

    public Movie movie;
    public int movieResId;
    public volatile boolean paused;
    /**
     * 0 means playback has not started; onDraw sets it on the first unpaused frame.
     */
    public long startTime;
    public float scaleX;
    public float scaleY;
    public boolean visible = true;
    /**
     * Position in milliseconds within the current loop, passed to Movie.setTime before each draw.
     */
    public int movieTime;

    public GifView(Context context) {
        this(context, (AttributeSet) null);
    }

    public void setMovie( Movie movie) {
        this.movie = movie;
        if (movie != null) {
            updateScale();
            // The background and bitmap are cleared so only the movie frame shows.
            setBackgroundDrawable(null);
            setImageBitmap(null);
            setBackgroundResource(0);
        }

        this.invalidateIfVisible();
    }

    public void updateScale() {
        Movie movie = this.movie;
        if (movie != null) {
            int w = movie.width();
            int h = movie.height();
            int measuredW = this.getMeasuredWidth();
            int measureH = this.getMeasuredHeight();
            // Before a measure pass the measured sizes are 0, so the scale keeps its previous
            // value until real sizes exist.
            if (h > 0 && w > 0 && measureH > 0 && measuredW > 0) {
                // Example: a 100x50 movie in a 300x300 view gives scaleX 3 and scaleY 6, so the
                // aspect ratio is not kept.
                this.scaleX = (float) measuredW * 1.0F / (float) w;
                this.scaleY = (float) measureH * 1.0F / (float) h;
            }

            // 1 is View.LAYER_TYPE_SOFTWARE, so the view renders in software.
            this.setLayerType(1, null);

        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Example: paused at movieTime 400 and resumed at uptime 10,000, startTime becomes
            // 9,600, so the next frame computes 400 again and carries on from there.
            this.startTime = SystemClock.uptimeMillis() - this.movieTime;
        }

        this.invalidate();
    }

    public void setMovieTime(int time) {
        this.movieTime = time;
        this.invalidate();
    }

    /**
     * Expects movie to be non-null; onDraw only calls this after checking.
     */
    public final void drawMovie( Canvas canvas) {
        this.movie.setTime(this.movieTime);
        canvas.save();
        canvas.scale(this.scaleX, this.scaleY);
        this.movie.draw(canvas, 0.0F, 0.0F);
        canvas.restore();
    }

    public void setMovieResource(int movieResId) {
        this.movieResId = movieResId;
        this.setMovie(decodeRawMovie(this.movieResId));
    }

    private Movie decodeRawMovie(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onDraw( Canvas canvas) {
        if (this.movie != null) {
            if (!this.paused) {
                long now = SystemClock.uptimeMillis();
                if (this.startTime == 0L) {
                    this.startTime = now;
                }

                int duration = this.movie.duration();
                // A duration of 0 or less falls back to a one-second loop, so the modulo below
                // never divides by zero.
                if (duration <= 0) {
                    duration = 1000;
                }

                // Example: startTime 5,000, now 7,300 and duration 1,000 give movieTime 300.
                this.movieTime = (int) ((now - this.startTime) % (long) duration);
                this.drawMovie(canvas);
                // Requesting a redraw after each frame keeps the animation running; it stops while
                // visible is false.
                this.invalidateIfVisible();
            } else {
                this.drawMovie(canvas);
            }
        } else {
            canvas.scale(1.0F, 1.0F);
            super.onDraw(canvas);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.visible = this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateScale();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // 1 is View.SCREEN_STATE_ON.
        this.visible = screenState == 1;
        this.invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is View.VISIBLE.
        this.visible = visibility == 0;
        this.invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visible = visibility == 0;
        this.invalidateIfVisible();
    }

    public final void invalidateIfVisible() {
        if (this.visible) {
            // postInvalidateOnAnimation exists from API 16 and ties the redraw to the next display
            // frame.
            if (Build.VERSION.SDK_INT >= 16) {
                this.postInvalidateOnAnimation();
            } else {
                this.invalidate();
            }
        }

    }

    public GifView(Context context,  AttributeSet attrs) {
        this(context, attrs, R.attr.gifViewStyle);
    }

    public GifView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setLayerType(1, null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_obrevelGifView);
        // -1 marks a missing gif attribute, so no movie is decoded.
        this.movieResId = a.getResourceId(R.styleable.GifView_gif, -1);
        this.paused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();
        if (movieResId != -1) {
            // This assigns the field directly rather than calling setMovie, so the scale is first
            // computed in onMeasure.
            movie = decodeRawMovie(movieResId);
        }
    }
}
