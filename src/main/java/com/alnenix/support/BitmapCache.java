/*
 * Keeps an in-memory LRU bitmap cache sized to one eighth of the VM heap limit, and separately
 * reads raw bytes of named files in the app's image directory. The constructor builds the cache,
 * putBitmap adds to it without replacing entries, and readFileBytes does not touch the cache.
 */
package com.alnenix.support;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapCache {

    public LruCache<String, Bitmap> memoryCache;

    /**
     * Returns the file's full contents, or an empty array when the permission check fails or
     * reading throws; a missing file is first created empty, so it reads back as zero bytes.
     */
    public synchronized byte[] readFileBytes(Context context, String name) {
        byte bs[] = new byte[0];
        if (AppUtils2.hasFilePermission(context, name)) {
            File file = new File(AppUtils2.getImageDir(context), name);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try (FileInputStream inStream = new FileInputStream(file)) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                int len = -1;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                bs = outStream.toByteArray();
                outStream.close();
                inStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bs;
    }


    public BitmapCache() {
        initCache();
    }

    public final void initCache() {
        // With a 256 MB heap limit the budget is 32 MB, counted in bytes because sizeOf reports
        // each bitmap's byte count.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * The first bitmap stored under a name stays; later puts for that name are ignored.
     */
    public synchronized void putBitmap(String name, Bitmap data) {
        Bitmap old = memoryCache.get(name);
        if (old == null) {
            memoryCache.put(name, data);
        }
    }
}
