package app.reader.control;

import android.graphics.Bitmap;

/**
 * The pixel format of the page bitmaps the paged reader draws (pages hold no transparency).
 */
public final class ImageDefaults {

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

    private ImageDefaults() {
    }
}
