/*
 * Image-load callback that, on success, wraps the delivered bitmap in a BitmapDrawable and sets it
 * as the stored view's background; onFailure leaves the view untouched.
 */
package app.novel.reader.bottom;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.ad.inner.loader.download.ImageLoadCallback;

public class BackgroundImageLoader implements ImageLoadCallback {
    public final View view;
    public final Resources resources;

    public BackgroundImageLoader(BannerImageLoader loader, View view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Passing resources lets the drawable scale the bitmap for the display density.
        this.view.setBackground(new BitmapDrawable(this.resources, bitmap));
    }
}
