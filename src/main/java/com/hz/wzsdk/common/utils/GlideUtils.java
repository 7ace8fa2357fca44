package com.hz.wzsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A corner radius in px rounds the image, -1 crops it to a circle and
 * 0 leaves it square; a placeholder resource shows while loading and on failure.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    private static boolean dead(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }

    private static RequestOptions options(int radius, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (radius < 0) {
            options = options.transform(new CenterCrop(), new CircleCrop());
        } else if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    private static void load(Context context, Object model, ImageView view, int radius, int placeholder) {
        if (dead(context) || view == null) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(context).load(model);
        builder.apply(options(radius, placeholder)).into(view);
    }

    public static void with(Context context, String url, ImageView view) {
        load(context, url, view, 0, 0);
    }

    public static void with(Context context, String url, ImageView view, int radius) {
        load(context, url, view, radius, 0);
    }

    public static void with(Context context, String url, ImageView view, int radius, int placeholder) {
        load(context, url, view, radius, placeholder);
    }

    /**
     * An image of the assets, path relative to the assets folder.
     */
    public static void withAssets(Context context, String path, ImageView view, int radius, int placeholder) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        load(context, "file:///android_asset/" + p, view, radius, placeholder);
    }

    public static void withAssets(Context context, String path, ImageView view, int radius) {
        withAssets(context, path, view, radius, 0);
    }

    public static void withAssets(Context context, String path, ImageView view) {
        withAssets(context, path, view, 0, 0);
    }

    public static void withResId(Context context, int resId, ImageView view) {
        load(context, resId, view, 0, 0);
    }

    public static void withResId(Context context, int resId, ImageView view, int radius) {
        load(context, resId, view, radius, 0);
    }
}
