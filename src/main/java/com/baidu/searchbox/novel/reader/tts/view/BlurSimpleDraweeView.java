/*
 * An image view that shows a blurred background chosen by URI, cross-fading between images and
 * tinting them with a mask color. setBlurURI is the entry point. An empty URI falls back to the
 * default drawable, which is blurred on a background task if none is set yet. A non-empty URI is
 * served from a shared bitmap cache keyed by the URI hash, or else loaded with a callback that
 * carries that hash. The static helpers let those tasks and callbacks set the default drawable,
 * start blurring and swap in results.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.loader.download.ImageDownloader2;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.tts.blur.BlurBackgroundTask;
import app.tts.blur.BlurBitmapTask;
import app.tts.blur.BlurResultCallback;
import androidx.collection.LruCache;

/**
 * 模糊背景的image view
 */
public class BlurSimpleDraweeView extends AppCompatImageView {

    public Drawable currentDrawable;

    public int currentMaskColor;

    /**
     * Starts as a non-empty marker, so the first call with an empty or null URI counts as a change
     * rather than a repeat.
     */
    public String blurUri = "notset";

    /**
     * Forces draw to reapply the color filter; it is set on every URI change and cleared once the
     * filter is applied.
     */
    public boolean maskDirty = true;

    public Drawable defaultDrawable;

    /**
     * Shared by all instances and holds at most three bitmaps under the default entry size. It is
     * keyed by the URI's hashCode, so two URIs with equal hashes share one entry.
     */
    public static LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(3);

    public BlurSimpleDraweeView(Context context) {
        this(context, null, 0);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with a plain color drawable while currentDrawable stays null, so the first
        // setTransitionDrawable shows its image directly without a fade.
        setImageDrawable(getResources().getDrawable(R.color.NC98));
    }

    /**
     * 绘制
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            // The mask color is read on every draw, so a changed color is picked up without
            // marking the mask dirty.
            boolean maskChange = maskDirty || currentMaskColor != getMaskLayerColor();
            if (maskChange) {
                currentMaskColor = getMaskLayerColor();
                setColorFilter(currentMaskColor, PorterDuff.Mode.SRC_ATOP);
                maskDirty = false;
            }
            super.draw(canvas);
        } catch (Throwable e) {
            if (UbcUtils.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public int getMaskLayerColor() {
        return NovelUtils.getColor(R.color.NC221);
    }

    /**
     * 设置模糊的uri
     */
    public void setBlurURI(final String uri) {
        // A repeated URI only redraws; no load or blur is started and the mask is not marked
        // dirty.
        if (TextUtils.equals(uri, blurUri)) {
            invalidate();
        } else {
            maskDirty = true;
            blurUri = uri;
            if (TextUtils.isEmpty(uri)) {
                if (defaultDrawable == null) {
                    CursorCloser.runAsync(new BlurBackgroundTask(this), "blurDefaultDrawable");
                } else {
                    setTransitionDrawable(defaultDrawable);
                }
            } else {
                // A cache hit is shown at once. On a miss, the same hash is handed to the load
                // callback together with this view.
                int hashCode = uri.hashCode();
                Bitmap cacheBitmap = bitmapCache.get(hashCode);
                if (cacheBitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                            cacheBitmap);
                    setTransitionDrawable(bitmapDrawable);
                    return;
                }
                ImageDownloader2
                        .getInstance().loadImage(UbcUtils.getContext(), blurUri,
                        new BlurResultCallback(this, hashCode));
            }
        }
    }

    public static void showTransitionDrawable(BlurSimpleDraweeView simpleDraweeView, Drawable newDrawable) {
        simpleDraweeView.setTransitionDrawable(newDrawable);
    }

    /**
     * Cross-fades over 800 ms from the drawable last set here to the new one; a null target leaves
     * the view unchanged.
     */
    private void setTransitionDrawable(Drawable newDrawable) {
        // 如果新的图标为Null，不需要做切换
        if (newDrawable == null) {
            return;
        }
        // 如果旧的图标为Null，直接展示新的图标
        if (currentDrawable == null) {
            setImageDrawable(newDrawable);
        } else {
            Drawable[] drawables = new Drawable[]{
                    currentDrawable,
                    newDrawable};
            TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
            setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(800);
        }
        // Stores the target, not the TransitionDrawable, so the next fade starts from the fully
        // shown image.
        currentDrawable = newDrawable;
    }

    public static Drawable setDefaultDrawable(BlurSimpleDraweeView blurSimpleDraweeView, Drawable newDrawable) {
        blurSimpleDraweeView.defaultDrawable = newDrawable;
        return newDrawable;
    }

    public static Drawable getDefaultDrawable(BlurSimpleDraweeView blurSimpleDraweeView) {
        return blurSimpleDraweeView.defaultDrawable;
    }

    /**
     * Same fallback as an empty URI in setBlurURI, except that blurUri and maskDirty are left
     * unchanged.
     */
    public static void restoreDefaultDrawable(final BlurSimpleDraweeView blurSimpleDraweeView) {
        if (blurSimpleDraweeView.defaultDrawable == null) {
            CursorCloser.runAsync(new BlurBackgroundTask(blurSimpleDraweeView), "blurDefaultDrawable");
        } else {
            blurSimpleDraweeView.setTransitionDrawable(blurSimpleDraweeView.defaultDrawable);
        }
    }

    public static void blurBitmapFor(BlurSimpleDraweeView commonReaderView,
                                     int trueUniqueHashCode,
                                     Bitmap blurUri) {
        commonReaderView.startBlurBitmap(trueUniqueHashCode, blurUri);
    }

    /**
     * The blur runs through runAsync under the name blurBitmap, and the task carries this view,
     * the source bitmap and the hash.
     */
    public final void startBlurBitmap(int trueUniqueHashCode, Bitmap originBitmap) {
        CursorCloser.runAsync(new BlurBitmapTask(this, originBitmap, trueUniqueHashCode), "blurBitmap");
    }

}
