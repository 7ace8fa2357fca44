/*
 * Bitmap cache keyed by a sanitized URL, with a BitmapMemoryCache sized from the device memory
 * class in front of a directory of files on external or internal storage. getBitmap checks memory
 * first, then decodes the matching file downsampled to fit 800x600, and puts the result into
 * memory. putBitmap writes only to memory, and remove clears both the memory entry and the file.
 * Keys and file names both come from toKey, so the two layers stay in step.
 */
package com.baidu.searchbox.novel.base.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executors;

import app.device.StoragePathProvider;
import app.ad.inner.widget.image.loader.BitmapMemoryCache;
import app.novel.shelf.config.ShelfConfigHolder;
import app.provider.util.StringUtils2;

import org.json.JSONObject;

public class WebImageCache {
    /**
     * Set in the constructor from whether the cache directory exists; when false, getBitmap
     * consults only memory.
     */
    public boolean diskCacheEnabled = false;
    public LruCache<String, Bitmap> memoryCache;
    public String cacheDir;


    public WebImageCache(Context context) {
        final ActivityManager am = ((ActivityManager) context.getSystemService("activity"));
        final int memClass = am.getMemoryClass();
        // getMemoryClass is in megabytes and is capped at 64 here: a class of 128 gives 64 *
        // 1048576 = 67108864, and a class of 48 gives 50331648.
        final int memCacheSize = 1024 * 1024 * Math.min(memClass, 64);
        memoryCache = new BitmapMemoryCache(this, memCacheSize);

        // With external storage mounted, the shelf config's storage path is used; otherwise the
        // app's internal cache directory is used.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            StringBuilder sb = new StringBuilder();
            StoragePathProvider config = ShelfConfigHolder.getInstance().config;
            cacheDir = StringUtils2.appendPair(sb, config != null ? config.getStoragePath("") : null, "/webimage_cache/");
        } else {

            cacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath() + "/webimage_cache/";
        }
        File dir = new File(cacheDir);
        dir.mkdirs();

        // The mkdirs result is not checked; whether the directory exists afterwards decides if
        // disk lookups happen.
        diskCacheEnabled = dir.exists();

        Executors.newFixedThreadPool(5);
    }

    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String key = toKey(url);
        Bitmap bitmap = memoryCache.get(key);

        if (bitmap == null) {
            try {
                if (diskCacheEnabled) {
                    String filePath = getCachePath(url);

                    File cacheFile = new File(filePath);

                    if (cacheFile.exists()) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first pass reads only the picture's dimensions, without allocating
                        // pixels.
                        opts.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(filePath, opts);

                        float picHeight = opts.outHeight;
                        float picWidth = opts.outWidth;

                        float maxHeight = 600;
                        float maxWidth = 800;

                        // The sample size is the larger rounded-up ratio to the 600-high, 800-wide
                        // bound. A file 2000 wide and 700 high gives ratioW 3 and ratioH 2, so 3.
                        // A file within bounds keeps 1, and an unreadable file reports sizes of
                        // -1, which also keeps 1.
                        int samplesize = 1;
                        if (picHeight > maxHeight || picWidth > maxWidth) {
                            int ratioH = (int) Math.ceil(picHeight / maxHeight);
                            int ratioW = (int) Math.ceil(picWidth / maxWidth);
                            samplesize = ratioH > ratioW ? ratioH : ratioW;
                        }

                        opts.inSampleSize = samplesize >= 1 ? samplesize : 1;
                        opts.inJustDecodeBounds = false;

                        bitmap = BitmapFactory.decodeFile(filePath, opts);
                    }
                }


            } catch (Throwable th) {
                System.gc();
                //捕获所有异常
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                th.printStackTrace(pw);
                //获取写入中的内容
                StringBuffer sb = sw.getBuffer();
                String msg = sb.toString();
                Log.e("novel", msg);
                //构造error json
                try{
                    JSONObject errorJO = new JSONObject();
                    errorJO.put("errorMsg", msg);
                    errorJO.put("url", url);
                    ShelfConfigHolder holder = ShelfConfigHolder.getInstance();
                    errorJO.toString();
                    StoragePathProvider config = holder.config;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            if (bitmap != null) {
                memoryCache.put(toKey(url), bitmap);
            }
        }

        return bitmap;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        memoryCache.put(toKey(url), bitmap);
    }

    public static String toKey(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        }

        return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }

    /**
     * A null url is ignored here, unlike putBitmap and getCachePath, where toKey throws.
     */
    public void remove(String url) {
        if (url == null) {
            return;
        }

        final String key = toKey(url);
        memoryCache.remove(key);
        final File f = new File(getCachePath(url));
        if (f.exists() && f.isFile()) {
            f.delete();
        }
    }

    public String getCachePath(String url) {
        final String key = toKey(url);
        return cacheDir + key;
    }

}
