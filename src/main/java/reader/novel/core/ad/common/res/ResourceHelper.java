package reader.novel.core.ad.common.res;

import android.graphics.drawable.Drawable;

import app.ad.inner.union.stats.UbcUtils;

/** Colours and drawables of the reader's ad views, from the app's resources. */
public abstract class ResourceHelper {

    public static int getColor(int colorRes) {
        return UbcUtils.getAppContext().getResources().getColor(colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return UbcUtils.getAppContext().getResources().getDrawable(drawableRes);
    }
}
