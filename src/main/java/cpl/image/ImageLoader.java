/*
 * Loads images by URL into views, trying an in-memory LRU cache first, then a hashed file on
 * external or internal storage, then a download with the host's OkHttp client. displayImage runs
 * on the caller's thread: it tags the view with the source and shows either a cached bitmap or a
 * placeholder. On a miss it submits an ImageTask to ImageTaskQueue, whose worker calls
 * loadAndShow, then loadBitmap, then decodeSampledBitmap. Sources ending in ".gif" that target a
 * GifView2 go through showGif and downloadImage instead, and the view is given a file source
 * rather than a bitmap. Results are posted through mainHandler and applied only if the view's tag
 * still equals the URL.
 */
package cpl.image;

import app.common.task.AppUtils2;
import app.common.task.ScreenMetrics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.obrevel.sdk.R;
import com.obrevel.sdk.gif.GifView2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Request;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import sdkbase.runtime.module.gif.GifFileSource;
import sdkbase.runtime.module.gif.GifUtils;

public class ImageLoader {


    /**
     * Keys are full source URLs. sizeOf weighs values in KB, so the budget set in the constructor
     * is in KB as well. Only loadAndShow adds entries, and only when its cache flag is true.
     */
    public LruCache<String, Bitmap> memoryCache;

    /**
     * Class initialisation casts SdkUtils.app to AppEnvironment, so the host must be set and be an
     * AppEnvironment before this class is first touched. The trailing "/" lets a hashed name be
     * appended directly.
     */
    public static final String cacheDir = ((AppEnvironment) SdkUtils.app)
            .application
            .getFilesDir() + "/images/";
    public static final int halfWidth = ScreenMetrics.getInstance().getScreenWidth() / 2;
    public static final int halfHeight = ScreenMetrics.getInstance().getScreenHeight() / 2;
    public static final int screenWidth = ScreenMetrics.getInstance().getScreenWidth();
    /**
     * display and the two-argument displayImage use this value for both width and height, so
     * default requests target a square with sides equal to the screen height.
     */
    public static final int defaultImageSize = ScreenMetrics.getInstance().getScreenHeight();

    /**
     * Used as the placeholder by the defaulted display overloads and when a GIF download fails.
     */
    public int defaultImageRes = R.drawable.null_img_default_drawable;

    /**
     * Worker tasks post every view update through this handler. It reads the host environment when
     * the object is constructed.
     */
    public Handler mainHandler = ((AppEnvironment) SdkUtils.app)
            .getMainHandler();

    /**
     * The instance is created eagerly at class load, so the cache is sized once. Synchronizing
     * getInstance therefore only guards a read.
     */
    public static ImageLoader instance = new ImageLoader();

    public static synchronized ImageLoader getInstance() {
        return instance;
    }

    /**
     * Example: with a 256 MB heap, maxMemory is 262144 KB and cacheSize is 26214 KB, about a
     * tenth.
     */
    public ImageLoader() {
        /*最大运行内存*/
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        /*取最大内存的十分之一作为缓存*/
        int cacheSize = maxMemory / 10;
        /*配置LruCache*/
        SdkUtils.logDebug("maxMemory:" + maxMemory + " cacheSize:" + cacheSize);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Bytes per row times rows gives the pixel memory, and dividing by 1024 matches
                // the KB budget. Example: a 1080x1920 ARGB_8888 bitmap weighs 4320*1920/1024 =
                // 8100 KB.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * Runs on a queue worker from showGif. A file already accepted by getLocalFilePath is reused.
     * Otherwise the download goes to external storage if it is mounted with 20 MB free, else to
     * cacheDir if internal storage has 20 MB free, else nothing is fetched. Every failure path
     * leaves localFile null, and a null localFile leads to the placeholder.
     */
    public void downloadImage(final String url, final GifView2 view) {
        InputStream inputStream = null;
        String localFile = null;
        FileOutputStream fos = null;
        try {
            //优先sdcard
            final String hashUrl = hashFileName(url);
            if (hashUrl != null) {
                String local = getLocalFilePath(hashUrl);
                if (local != null) {
                    localFile = local;
                } else {
                    // 20 * 1024 * 1024 = 20971520 bytes of free space are required before a file
                    // is written.
                    if (AppUtils2.isExternalStorageMounted() && SdkUtils.getExternalAvailableSize() >= 20
                            * 1024 * 1024) {
                        localFile = AppUtils2.getSdCardCacheDir() + hashUrl;

                    } else if (SdkUtils.getInternalAvailableSize() >= 20 * 1024 * 1024) {
                        localFile = cacheDir + hashUrl;
                    }
                    if (localFile != null) {
                        File file = new File(localFile);
                        // mkdirs creates the directory chain on the first download so that
                        // FileOutputStream can open the file.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Request request = new Request.Builder().url(url).build();
                        //直接下载到本地
                        inputStream = ((AppEnvironment) SdkUtils.app).getHttpClient().newCall(request).execute().body().byteStream();
                        if (inputStream != null) {
                            try {
                                /**
                                 * 先写入文件
                                 */
                                fos = new FileOutputStream(file);
                                copyStream(inputStream, fos);
                                // Closing here flushes the file before it is re-read below. The
                                // finally block closes it again, which has no further effect on an
                                // already closed stream.
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (file.exists()) {
                                // The downloaded file is only used if GifUtils.readStream accepts
                                // it. A rejected file stays on disk, but getLocalFilePath will
                                // reject it the same way next time.
                                boolean ok = GifUtils.readStream(new FileInputStream(file));
                                if (!ok) {
                                    localFile = null;
                                }
                            } else {
                                localFile = null;
                            }
                        } else {
                            localFile = null;
                        }
                    }

                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            localFile = null;
        } catch (Exception e) {
            e.printStackTrace();
            localFile = null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (localFile == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setPlaceholder(view, defaultImageRes);
                }
            });
            return;
        }
        if (view != null) {
            // Concatenating with "" turns a null tag into "null", which does not match a real URL.
            // This check drops the result if the view was rebound to another source during the
            // download.
            String tag = "" + view.getTag();
            if (url.equals(tag)) {
                final String finalLocalFile = localFile;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            // The background is cleared before the GIF file source is handed to
                            // the view.
                            view.setBackgroundDrawable(null);
                            //加载本地图片
                            view.setFile(new GifFileSource(finalLocalFile));
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the MD5 of the URL's bytes as lowercase hex, so the 16 digest bytes give a
     * 32-character file name. Null or empty input returns null, which callers treat as "do not
     * load".
     */
    public static String hashFileName(String url) {
        if (AppUtils2.isNullOrEmpty(url)) {
            return null;
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("md5");
                byte[] bs = digest.digest(url.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : bs) {
                    // Masking turns a negative byte into 0..255, e.g. -1 becomes 255, which prints
                    // as "ff". A one-digit result such as "a" for 0x0a is padded to "0a" so every
                    // byte takes two characters.
                    int i = b & 0xff;
                    String oneH = Integer.toHexString(i);
                    if (oneH.length() == 1) {
                        oneH = "0" + oneH;
                    }
                    sb.append(oneH);
                }
                return sb.toString();
            } catch (Exception e) {
                SdkUtils.logDebug("getFileNameFromUrl Exception");
                String fileName = null;
                String[] splits = url.split("/");
                if (splits != null) {
                    try {
                        fileName = splits[splits.length - 2];
                    } catch (Exception e1) {
                    }
                    if (fileName != null) {
                        fileName += splits[splits.length - 1];
                    } else {
                        fileName = splits[splits.length - 1];
                    }
                    fileName = fileName.replace("?", "").replace(":",
                            "").replace("*", "").replace("\"", "").replace("/", "")
                            .replace("\\", "").replace("<", "").replace(">", "").replace("|", "");

                    // Requiring an index above 0 keeps a name that starts with a dot intact.
                    int splitIndex = fileName.lastIndexOf(".");
                    if (splitIndex > 0) {
                        fileName = fileName.substring(0, splitIndex);
                    }
                }
                return fileName;
            }

        }
    }

    /**
     * Copies until read returns -1, in 1 KB chunks. Neither stream is closed here; callers close
     * both.
     */
    public static void copyStream(InputStream inputStream, OutputStream fos) throws IOException {
        byte[] b = new byte[1024];
        int len;
        while ((len = inputStream.read(b, 0, 1024)) != -1) {
            fos.write(b, 0, len);
        }
    }


    /**
     * The second parameter is the target for the image's longer side and also the crop height.
     * excepterWidth is the target for the shorter side and the crop width. Any Throwable,
     * including OutOfMemoryError, yields null.
     */
    public static Bitmap decodeSampledBitmap(String localPath, int inSampleSize,
                                             int excepterWidth, boolean adjust) {

        Bitmap result = null;
        BitmapFactory.Options op;

        try {
            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true; // 如果设置true，会直接返回null,但是Options会设置这张图片的尺寸
            Bitmap bitmap = BitmapFactory.decodeFile(localPath, op);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // The bounds-only pass above filled outWidth and outHeight without allocating pixels.
            int realHeight = op.outHeight;
            int realWidth = op.outWidth;
            final double desSize = realHeight > realWidth ? realHeight : realWidth;
            final double realSize = realHeight < realWidth ? realHeight : realWidth;
            double scale = desSize * 1.0 / inSampleSize;
            double scaleTemp = realSize * 1.0 / excepterWidth;
            // Example: a 2000x4000 image with targets 1920 and 1080 gives scale 4000/1920 ≈ 2.08
            // and scaleTemp 2000/1080 ≈ 1.85. Without adjust the larger ratio is used, ceil gives
            // 3, and the image fits both targets. With adjust the smaller ratio gives 2, keeping
            // enough pixels for the crop.
            op.inSampleSize = (int) Math.ceil(adjust ? (scale > scaleTemp ? scaleTemp : scale) : (scale < scaleTemp ? scaleTemp : scale));
            // An image smaller than its targets gives a ratio below 1. Clamping to 1 stops the
            // decoder from upscaling.
            if (op.inSampleSize < 1) op.inSampleSize = 1;
            op.inJustDecodeBounds = false;
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            op.inPurgeable = true;
            op.inInputShareable = true;
            // A mutable bitmap is requested from the full decode that follows.
            op.inMutable = true;
            result = BitmapFactory.decodeFile(localPath, op);
            if (result == null) {
                return null;
            }
            int angle = 0;
            try {
                // Only the three rotate orientations map to angles. Flipped or transposed values
                // and a missing tag (default 0) leave angle 0, and an EXIF read error leaves the
                // image unrotated.
                int currentAngle = new ExifInterface(localPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (currentAngle) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            if (angle != 0) {
                try {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    // Rotating by 90 or 270 swaps width and height. The equals check avoids
                    // recycling the source if createBitmap returned the same object.
                    Bitmap temp = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                    try {
                        if (!result.equals(temp)) {
                            result.recycle();
                        }
                    } finally {
                        // The finally block makes result point at the rotated bitmap even if
                        // recycle throws.
                        result = temp;
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Exception e) {
                    // skip
                }
            }

            //　是否剪贴
            if (adjust) {
                // Centre crop: each offset is half the excess on its axis, computed with a right
                // shift by one. Example: a 1000x2000 bitmap cropped to 800x1200 starts at (100,
                // 400). A crop larger than the bitmap makes createBitmap throw, and the outer
                // catch then returns null.
                Bitmap scaleResult = Bitmap.createBitmap(result, (result.getWidth() - excepterWidth) >> 1, (result.getHeight() - inSampleSize) >> 1, excepterWidth, inSampleSize);
                if (scaleResult == null) {
                    return result;
                }
                if (!result.equals(scaleResult)) {
                    result.recycle();
                }
                result = scaleResult;
            }
        } catch (Throwable e) {
            SdkUtils.logDebug("OutOfMemoryError" + localPath);
            return null;
        }
        return result;
    }

    /**
     * Any string not starting with "http", a prefix that also covers "https", gets the host's base
     * URL in front. A null url becomes the base URL followed by "null".
     */
    public static String toAbsoluteUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return ((AppEnvironment) SdkUtils.app).getBaseUrl2() + url;
        }
        return url;
    }


    /**
     * The directory is chosen only by whether external storage is mounted, not by free space as in
     * downloadImage. The path is returned only if the file exists and GifUtils.readStream accepts
     * it.
     */
    public static String getLocalFilePath(String fileName) {
        String localFile = null;
        if (AppUtils2.isExternalStorageMounted()) {
            localFile = AppUtils2.getSdCardCacheDir() + fileName;
        } else {
            localFile = cacheDir + fileName;
            // This local variable shadows the static field, so ImageLoader.cacheDir is used to
            // name the static string. Creating and scanning the directory happen only on the
            // internal-storage branch.
            File cacheDir = new File(ImageLoader.cacheDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
                AppUtils2.scanFile(cacheDir.getAbsolutePath());
            }
        }
        if (new File(localFile).exists()) {
            try {
                if (GifUtils.readStream(new FileInputStream(new File(localFile)))) {
                    return localFile;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Resolves relative URLs first, then requests a screen-height square with no crop, caching on,
     * and the default placeholder.
     */
    public void display(String url, View view) {
        displayImage(toAbsoluteUrl(url), view, defaultImageSize, defaultImageSize, false, true, defaultImageRes);
    }


    /**
     * 显示图片，先查内存缓存，未命中时异步加载
     *
     * @param source 对应的 图片 来源效果图 的路径
     * @param view   需要显示图片的 View
     */
    public final void displayImage(String source, View view, int recmdSecWidth, int recmdSecHeight,
                                   boolean crop, boolean cache, int placeHolderRes) {
        // A null or empty source is a no-op, so the view keeps its previous content and tag.
        if (AppUtils2.isNullOrEmpty(source)) {
            return;
        }
        // gif 交给 GifView2 播放
        if (source.endsWith(".gif")) {
            // A ".gif" source takes the GIF path only for a GifView2. In any other view it is
            // decoded as a still bitmap below.
            if (view instanceof GifView2) {
                showGif(source, (GifView2) view);
                return;
            }
        }
        if (view != null) {
            if (view instanceof GifView2) {
                ((GifView2) view).reset();
            }
            String viewTag = "" + view.getTag();
            // When the view is rebound to a different source, the old tag is released in
            // ImageTaskQueue before the view is retagged. loadAndShow later compares against the
            // new tag.
            if (!AppUtils2.isNullOrEmpty(viewTag) && !viewTag.equals(source)) {
                ImageTaskQueue.getInstance().release(viewTag);
            }
            view.setTag(source);
        }

        boolean loaded = false;
        // A memory hit is applied synchronously. Because this touches the view, the method belongs
        // on the main thread.
        Bitmap bitmap = getFromMemory(source);

        if (bitmap != null) {
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(((AppEnvironment) SdkUtils.app).application.getResources(), bitmap));
                }
            }
            loaded = true;
        } else {
            // Shows the placeholder while the task runs. setPlaceholder ignores views that are not
            // ImageViews.
            setPlaceholder(view, placeHolderRes);
        }

        if (loaded) {
            return;
        }
        final String key = source;
        // The task is keyed by the source. run() skips the literal "null", which toAbsoluteUrl can
        // produce, swallows exceptions, and releases the key in finally whether or not loading
        // succeeded.
        ImageTaskQueue.getInstance().submit(new ImageTask(key) {

            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(key) && !key.equals("null")) {
                        loadAndShow(key, view, recmdSecWidth, recmdSecHeight, crop, cache, placeHolderRes);
                    }
                } catch (Exception e) {

                } finally {
                    ImageTaskQueue.getInstance().release(key);
                }
            }
        });

    }

    /**
     * Tags and resets the view at once, then downloads on a queue task using the same "null" guard
     * and the same release in finally as displayImage.
     */
    public void showGif(final String url, final GifView2 view) {
        if (view != null) {
            view.setTag(url);
            view.reset();
        }
        ImageTaskQueue.getInstance().submit(new ImageTask(url) {

            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                        downloadImage(url, view);
                    }
                } catch (Exception e) {

                } finally {
                    ImageTaskQueue.getInstance().release(url);
                }
            }
        });

    }

    public Bitmap getFromMemory(String cacheName) {
        // The null check is needed because androidx LruCache.get throws on a null key.
        return cacheName == null ? null : memoryCache.get(cacheName);
    }

    public void setPlaceholder(View view, int drawableRes) {
        // Only an ImageView receives the placeholder. Other views keep whatever background they
        // already had.
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        }
    }

    /**
     * Uses the same directory choice as getLocalFilePath and passes its size arguments to
     * decodeSampledBitmap in the same order. Returns null when the file is missing or decoding
     * fails.
     */
    public static Bitmap loadFromDiskCache(String hashUrl, int excepterW, int recmdSecHeight, boolean crop) {
        String localFile = null;
        if (AppUtils2.isExternalStorageMounted()) {
            localFile = AppUtils2.getSdCardCacheDir() + hashUrl;
        } else {
            localFile = cacheDir + hashUrl;
            File cacheDir = new File(ImageLoader.cacheDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
                AppUtils2.scanFile(cacheDir.getAbsolutePath());
            }
        }
        if (new File(localFile).exists()) {
            Bitmap bitmap = ImageLoader.decodeSampledBitmap(localFile, excepterW, recmdSecHeight, crop);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Runs on a queue worker. It tries the disk cache first, then downloads into storage chosen by
     * free space, then decodes the saved file. It returns null when the hash is null, no storage
     * has 20 MB free, or the download or decode fails.
     */
    public Bitmap loadBitmap(final String url, int recmdSecWidth, int recmdSecHeight, boolean crop) {

        InputStream inputStream = null;
        String localFile = null;
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
            //优先sdcard
            final String hashUrl = hashFileName(url);

            if (hashUrl != null) {
                Bitmap localCache = loadFromDiskCache(hashUrl, recmdSecWidth, recmdSecHeight, crop);
                if (localCache != null) {
                    return localCache;
                }

                if (AppUtils2.isExternalStorageMounted() && SdkUtils.getExternalAvailableSize() >= 20
                        * 1024 * 1024) {
                    localFile = AppUtils2.getSdCardCacheDir() + hashUrl;

                } else if (SdkUtils.getInternalAvailableSize() >= 20 * 1024 * 1024) {
                    localFile = cacheDir + hashUrl;
                }
                if (localFile == null) {
                    return null;
                }
                File file = new File(localFile);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Request request = new Request.Builder().url(url).build();
                //直接下载到本地
                inputStream = ((AppEnvironment) SdkUtils.app).getHttpClient().newCall(request).execute().body().byteStream();
                if (inputStream != null) {
                    try {
                        /**
                         * 先写入文件
                         */

                        fos = new FileOutputStream(file);
                        copyStream(inputStream, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike downloadImage, a failed copy deletes the partial file. The exists
                        // check below then skips decoding, and the partial file is not found on
                        // later disk lookups.
                        file.delete();
                    }
                    if (file.exists()) {
                        // Decoding from the saved file rather than the network stream lets
                        // decodeSampledBitmap read the source twice: once for bounds and once for
                        // pixels.
                        bitmap = decodeSampledBitmap(localFile, recmdSecWidth, recmdSecHeight, crop);
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // None of the catch blocks assign bitmap, so every failure path returns null.
        return bitmap;
    }


    public void displayImage(String source, View view, int recmdSecWidth, int recmdSecHeight, boolean crop) {
        displayWithDefaults(source, view, recmdSecWidth, recmdSecHeight, crop);
    }

    public void displayImage(String source, View view) {
        displayWithDefaults(source, view, defaultImageSize, defaultImageSize, false);
    }

    /**
     * Fills in caching on and the default placeholder. The two-argument overload also supplies the
     * screen-height square.
     */
    public void displayWithDefaults(String source, View view, int recmdSecWidth, int recmdSecHeight, boolean crop) {
        displayImage(source, view, recmdSecWidth, recmdSecHeight, crop, true, defaultImageRes);
    }

    /**
     * Runs on the queue worker. A null bitmap posts the placeholder. Otherwise the bitmap is
     * cached under the URL if that key is still absent, and shown only if the view still carries
     * this URL as its tag.
     */
    public void loadAndShow(final String url, final View view, int recmdSecWidth, int recmdSecHeight,
                            boolean crop,
                            boolean cache, final int placeHolderRes) {
        final Bitmap bitmap = loadBitmap(url, recmdSecWidth, recmdSecHeight, crop);

        if (bitmap == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setPlaceholder(view, placeHolderRes);
                }
            });
        } else {
            if (cache) {
                if (url != null) {
                    // The put happens before the tag check, so a view rebound mid-load still
                    // leaves the bitmap cached for later displays.
                    if (getFromMemory(url) == null) {
                        memoryCache.put(url, bitmap);
                    }
                }
            }
            if (view != null) {
                String tag = "" + view.getTag();
                // This is the same stale-view check as downloadImage. displayImage set the tag to
                // this URL before submitting the task.
                if (url.equals(tag)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                // ImageViews get the bitmap as their content. Other views get it
                                // as a background drawable built with the application's resources.
                                if (view instanceof ImageView) {
                                    ((ImageView) view).setImageBitmap(bitmap);
                                } else {
                                    view.setBackgroundDrawable(new BitmapDrawable(((AppEnvironment) SdkUtils.app).application.getResources(), bitmap));
                                }
                            }
                        }
                    });
                }
            }
        }
    }


}
