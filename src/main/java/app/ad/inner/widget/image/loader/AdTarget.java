package app.ad.inner.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.searchbox.novel.base.image.WebImageCache;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * An image at a web address: taken from the shared web image cache when it holds it, else
 * downloaded (5 s to connect, 10 s to read) and put into the cache.
 */
public class AdTarget implements AdUrlClickListener {
    /** The cache shared by all web images, made on first use. */
    public static WebImageCache cachedPath;

    public final String url;

    public AdTarget(String url) {
        this.url = url;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        if (url == null) {
            return null;
        }
        synchronized (AdTarget.class) {
            if (cachedPath == null) {
                cachedPath = new WebImageCache(context);
            }
        }
        Bitmap bitmap = cachedPath.getBitmap(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        InputStream in = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(10 * 1000);
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap != null) {
            cachedPath.putBitmap(url, bitmap);
        }
        return bitmap;
    }
}
