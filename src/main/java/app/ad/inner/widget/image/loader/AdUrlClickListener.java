package app.ad.inner.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

/** Something an image view can show: it yields its bitmap (on a worker thread), or null. */
public interface AdUrlClickListener {
    Bitmap getBitmap(Context context);
}
