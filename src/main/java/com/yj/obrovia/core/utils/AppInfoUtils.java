package com.yj.obrovia.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Name and icon of the host app. */
public class AppInfoUtils {
    public static String getAppName() {
        Context c = Utils.getAppContext();
        return String.valueOf(c.getPackageManager().getApplicationLabel(c.getApplicationInfo()));
    }

    public static Bitmap getAppIconBitmap() {
        Context c = Utils.getAppContext();
        Drawable d = c.getPackageManager().getApplicationIcon(c.getApplicationInfo());
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return b;
    }
}
