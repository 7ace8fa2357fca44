/*
 * Downloads one image URL on a background thread, decodes it into a Bitmap, writes it to the
 * public DCIM folder and asks the media scanner to index it, then on the main thread shows a toast
 * and, on success, opens a fixed external app. doInBackground drives the flow: downloadBytes reads
 * the whole body into memory, saveToGallery encodes the bitmap as PNG or JPEG per the format field
 * set from the URL suffix, and saveFailed lets a write error turn the result into null. The
 * Context is held weakly, so saving and the UI step are skipped once it is gone.
 */
package com.velnevia.sdk.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = "ImageDownloader";
    /**
     * Weak so the running task does not keep an Activity alive; each use has to cope with get()
     * returning null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Stays png unless the URL ends in "png" or "jpg"; for example ".../a.jpeg" ends in "peg", so
     * it is saved as PNG.
     */
    private String format = "png";
    /**
     * Set only by saveToGallery on an IOException and read back in doInBackground right after the
     * save.
     */
    private boolean saveFailed;

    public ImageDownloader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is used; any further URLs passed to execute are ignored.
        String imageUrl = params[0];
        Bitmap bitmap = null;
        try {
            // The suffix test is case sensitive, so "photo.JPG" keeps the png default.
            if(imageUrl.endsWith("png")){
                format = "png";
            }
            if(imageUrl.endsWith("jpg")){
                format = "jpg";
            }
            byte[] imageBytes = downloadBytes(imageUrl);
            if(imageBytes != null){
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                // decodeByteArray returns null when the data is not an image
                if (bitmap != null) {
                    saveToGallery(bitmap);
                    // A failed file write means the image is not in the gallery, so the null
                    // result makes onPostExecute report failure; if the Context was already gone,
                    // no save happens and the flag stays false, but onPostExecute then returns
                    // early too.
                    if (saveFailed) {
                        bitmap = null;
                    }
                }
            }
        } catch (IOException e) {
            // A malformed URL or an HTTP error status also lands here, since both surface as
            // IOException subclasses, and the task then returns null.
            Log.e(TAG, "Error downloading image from " + imageUrl, e);
        }
        return bitmap;
    }

    /**
     * Buffers the full response in memory; HttpURLConnection throws from getInputStream for error
     * statuses, so only a readable body reaches the loop.
     */
    private byte[] downloadBytes(String imageUrl) throws IOException {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(connection.getInputStream());
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read returns -1 only at end of stream, and may fill less than 4096 bytes, so only
            // bytesRead bytes are copied each pass.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toByteArray();
        } finally {
            // Close failures are only logged so they cannot replace the returned array or the
            // exception already in flight.
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing InputStream", e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing ByteArrayOutputStream", e);
                }
            }
        }
    }

    private void saveToGallery(Bitmap bitmap) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        String fileName ;
        if("png".equals(format)){
            fileName = System.currentTimeMillis() + ".png";
        }else if("jpg".equals(format)){
            fileName = System.currentTimeMillis() + ".jpg";
        }else{
            fileName = System.currentTimeMillis() + ".png";
        }
        // The file name is the current time in milliseconds plus the extension matching format.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        try (OutputStream outputStream = new FileOutputStream(file)) {
            if("png".equals(format)){
                // PNG is lossless and ignores the quality argument; JPEG at 100 is its highest
                // quality.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }else if("jpg".equals(format)){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }else{
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            outputStream.flush();
            // The scan is requested only after the stream was written and flushed, so the gallery
            // sees the finished file.
            notifyMediaScanner(context, file);
        } catch (IOException e) {
            saveFailed = true;
            Log.e(TAG, "Error saving image to gallery", e);
        }
    }

    private void notifyMediaScanner(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // ACTION_MEDIA_SCANNER_SCAN_FILE takes a file URI of the saved image so it gets indexed.
        Uri fileUri = Uri.fromFile(new File(file.getPath()));
        scanIntent.setData(fileUri);
        contextRef.get().sendBroadcast(scanIntent);
    }

    private void openWeChat() {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // Targets a fixed external launcher activity; NEW_TASK is needed because the held
            // Context may not be an Activity, and a missing app raises ActivityNotFoundException,
            // answered with a toast.
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRef.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(contextRef.get(), "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread; a non-null bitmap means it was downloaded, decoded and written
        // to DCIM.
        if (contextRef.get() == null) {
            return;
        }
        if (bitmap != null) {
            Toast.makeText(contextRef.get(),"图片保存成功",Toast.LENGTH_SHORT).show();
            openWeChat();
        }else{
            Toast.makeText(contextRef.get(),"图片保存失败",Toast.LENGTH_SHORT).show();
        }
    }
}
