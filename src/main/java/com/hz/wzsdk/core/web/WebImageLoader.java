/*
 * Downloads an image URL through Glide with a fixed Cookie header and returns its bytes in one of
 * three forms chosen by type. "gif" gives GIF bytes, "img" gives the decoded bitmap re-encoded as
 * PNG, and "file" gives the contents of the file Glide cached. Each branch blocks on a Glide
 * future until the load finishes, so callers must not be on the main thread. Any failure is
 * printed and yields null, and an unknown type also yields null.
 */
package com.hz.wzsdk.core.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WebImageLoader {
    /**
     * Every load below is built here, so all requests carry the same Cookie header, added lazily
     * when Glide fetches.
     */
    public static GlideUrl buildGlideUrl(String imgPath) {
        String path = imgPath;
        return new GlideUrl(path, new LazyHeaders.Builder().addHeader("Cookie", "2").build());
    }

    /**
     * 加载图片转二进制数组
     * @param type 获取类型，gif获取gif数据，img获取bitmap，file获取file
     */
    public static byte[] loadImageBytes(Context context,String imgPath,String type){
        byte[] data = null;
        try {
            GlideUrl glideUrl = buildGlideUrl(imgPath);
            switch (type){
                case "gif":
                    // Decoding as GifDrawable and then asking for byte[] makes Glide return the
                    // GIF's byte form rather than a single still frame.
                    RequestBuilder<byte[]> requestBuilder = Glide.with(context.getApplicationContext()).as(byte[].class)
                            .load(glideUrl).decode(GifDrawable.class);
                    FutureTarget<byte[]> futureTarget =
                            requestBuilder.submit();
                    try {
                        // get() waits with no timeout, so a slow server holds the calling thread
                        // until Glide finishes or fails.
                        byte[] result = futureTarget.get();
                        data = result;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        // The interrupt flag is set again so code further up can still see the
                        // interruption. data stays null.
                        Thread.currentThread().interrupt();
                        e.printStackTrace();
                    }
                    break;
                case "img":
                    Future<Bitmap> bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(glideUrl).submit();
                    try {
                        Bitmap bm = bitmap.get();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 is ignored. A JPEG source
                        // therefore comes back as PNG bytes, which are often larger.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        data = stream.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "file":
                    // asFile yields the downloaded file from Glide's disk cache, so these bytes
                    // are the image as the server sent it, with no re-encoding.
                    FutureTarget<File> cacheFuture = Glide.with(context.getApplicationContext()).asFile().load(glideUrl).submit();
                    try {
                        File cacheFile = cacheFuture.get();
                        FileInputStream input = new FileInputStream(cacheFile);
                        try {
                            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
                            byte[] buffer = new byte[1024];
                            int n = 0;
                            // Copies in 1024-byte chunks until read returns -1 at end of file. An
                            // empty file gives a zero-length array, not null.
                            while (-1 != (n = input.read(buffer))) {
                                output.write(buffer, 0, n);
                            }
                            data = output.toByteArray();
                            output.close();
                        } finally {
                            // The stream is closed in finally so the file handle is released even
                            // when the copy throws.
                            input.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }


        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
        return data;
    }
}
