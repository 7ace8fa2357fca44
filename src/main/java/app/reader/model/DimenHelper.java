package app.reader.model;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Sizes from the app's dimension resources, in pixels.
 */
public final class DimenHelper {

    private DimenHelper() {
    }

    /** The dimension's size in whole pixels; 0 before the reader's library is made. */
    public static int getDimen(int id) {
        ZLibrary library = ZLibrary.Instance();
        return library != null ? library.getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** The same sizes as the ad and guide views ask for them. */
    public static final class AdConstants {
        private AdConstants() {
        }

        public static int dimenToPx(int id) {
            return getDimen(id);
        }

        public static int getDimenPx(int id) {
            return getDimen(id);
        }
    }
}
