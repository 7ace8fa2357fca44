/*
 * Puts a loaded bitmap into a view, as the image of an ImageView or else as a background drawable
 * built with the given resources.
 */
package app.novel.reader.bottom;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.ad.inner.loader.download.ImageLoadCallback;

public class ViewBitmapCallback implements ImageLoadCallback {

    public final View view;
    public final Resources resources;

    public ViewBitmapCallback(BannerImageLoader imageLoader, View view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            // Passing the resources lets BitmapDrawable set its density from the resources'
            // display metrics, so the bitmap is scaled for the screen.
            view.setBackground(new BitmapDrawable(resources, bitmap));
        }
    }
}
