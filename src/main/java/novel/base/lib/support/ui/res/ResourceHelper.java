package novel.base.lib.support.ui.res;

import android.graphics.drawable.Drawable;

import app.ad.inner.union.stats.UbcUtils;

/** Colours and drawables of the app's resources. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getColor(int colorId) {
        return UbcUtils.getContext().getResources().getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return UbcUtils.getContext().getResources().getDrawable(drawableId);
    }
}
