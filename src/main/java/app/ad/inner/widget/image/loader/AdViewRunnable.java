package app.ad.inner.widget.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows a loaded bitmap in the view, or the default picture when the load failed. */
public class AdViewRunnable extends BitmapCallback {
    public final ImageView view;
    public final Integer defaultResId;

    public AdViewRunnable(ImageView view, Integer defaultResId) {
        this.view = view;
        this.defaultResId = defaultResId;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (defaultResId != null) {
            view.setImageResource(defaultResId);
        }
    }
}
