/*
 * Decodes image files into downsampled bitmaps, recompresses bitmaps as JPEG until they fit a size
 * budget, turns the app's launcher icon into a bitmap, and resolves a content URI to a file path
 * through MediaStore. loadScaledBitmap passes its decoded bitmap to compressToJpeg, so callers get
 * a bitmap that has been both subsampled and recompressed. All methods are static and share no
 * state. getAppIcon returns null on any exception. getRealPathFromUri falls back to querying the
 * URI directly, or to its path, when the MediaStore lookup throws.
 */
package com.drabevia.sdk.mduisdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int initialScale = 1;
        // The first pass reads only the dimensions into outWidth/outHeight without allocating
        // pixels, and the flag is cleared before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize;
        // Landscape images wider than 480 use width/480 truncated, and portrait images taller than
        // 800 use height/800; square or smaller images keep a sample size of 1. Example: 1920x1080
        // gives 1920/480 = 4, while 500x300 gives 500/480 = 1.
        if (outWidth > outHeight && outWidth > 480.0F) {
            sampleSize = (int) (outWidth / 480.0F);
        } else if (outWidth < outHeight && outHeight > 800.0F) {
            sampleSize = (int) (outHeight / 800.0F);
        } else {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize > 0 ? sampleSize : initialScale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If the file can't be decoded, null is returned before any recompression.
        if (bitmap == null) {
            return null;
        }
        return BitmapUtil.compressToJpeg(bitmap);
    }

    /**
     * Adaptive icons on API 26+ are not BitmapDrawables, so they are drawn onto an ARGB_8888
     * canvas of the drawable's intrinsic size; other icons are cast to BitmapDrawable. Any
     * exception, including a failed package lookup or a failed cast, yields null.
     */
    public static Bitmap getAppIcon(Context context) {
        PackageManager packageManager = null;
        try {
            ApplicationInfo applicationInfo;
            try {
                packageManager = context.getApplicationContext().getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                applicationInfo = null;
            }
            Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
            if (drawable == null) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= 26 && drawable instanceof AdaptiveIconDrawable) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
            return ((BitmapDrawable) drawable).getBitmap();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Aims for about 10 KB. While the JPEG is over 10 KB (length/1024 > 10, so at least 11264
     * bytes) and quality is at least 2, it re-encodes, halving quality if the result is still too
     * large and otherwise dropping it by one, which ends the loop. The first pass re-encodes at
     * 100, and the buffer's final bytes are decoded back into a new bitmap.
     */
    public static Bitmap compressToSmallJpeg(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int compressQuality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        while (byteArrayOutputStream.toByteArray().length / 1024 > 10 && compressQuality >= 2) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream);
            if (byteArrayOutputStream.toByteArray().length / 1024 > 10) {
                compressQuality /= 2;
                continue;
            }
            --compressQuality;
        }

        // Logs the final size in whole KB at error level.
        Log.e("BitmapUtil", "baos.toByteArray().length / 1024:" + byteArrayOutputStream.toByteArray().length / 1024);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        return BitmapFactory.decodeStream(byteArrayInputStream, null, null);
    }

    /**
     * Uses the same scheme with a 100 KB goal and a quality floor of 10: above 200 KB quality
     * halves, otherwise it drops by 10. Trace: quality 100 gives 300 KB, so 50; 50 gives 150 KB,
     * so 40; 40 gives 90 KB, so quality becomes 30 and the loop stops, returning the quality-40
     * encoding.
     */
    public static Bitmap compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        int compressQuality = 100;
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100 && compressQuality >= 10) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream);
            if (byteArrayOutputStream.toByteArray().length / 1024 > 200) {
                compressQuality /= 2;
                continue;
            }
            compressQuality -= 10;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        return BitmapFactory.decodeStream(byteArrayInputStream, null, null);
    }

    /**
     * Reads column 0 of the URI's first row, keeps the text after its last colon as a MediaStore
     * id, then reads the _data column for that id from external images. It returns null when
     * either cursor is null.
     */
    public static String getRealPathFromUri(Activity activity, Uri uri) {
        String filePath = null;
        try {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                String idStr;
                try {
                    cursor.moveToFirst();
                    idStr = cursor.getString(0);
                    // Example: "image:42" gives "42"; a value without a colon is kept whole
                    // because lastIndexOf returns -1.
                    idStr = idStr.substring(idStr.lastIndexOf(":") + 1);
                } finally {
                    cursor.close();
                }

                Cursor cursor2 = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{idStr}, null);
                if (cursor2 != null) {
                    try {
                        cursor2.moveToFirst();
                        filePath = cursor2.getString(cursor2.getColumnIndex("_data"));
                    } finally {
                        cursor2.close();
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception from the lookup lands here. A URI with an authority is queried
            // directly, and _data is read only if that column exists and the cursor has a row; a
            // URI without an authority is treated as a plain file path.
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                Cursor cursor2 = activity.getContentResolver().query(uri, null, null, null, null);
                if (cursor2 != null) {
                    try {
                        int columnIndex = cursor2.getColumnIndex("_data");
                        if (columnIndex >= 0 && cursor2.moveToFirst()) {
                            filePath = cursor2.getString(columnIndex);
                        }
                    } finally {
                        cursor2.close();
                    }
                }
            }
            else {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }
}
