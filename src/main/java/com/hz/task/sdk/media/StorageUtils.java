/*
 * Writes and reads files under a fixed folder on shared external storage, and saves bitmaps as
 * JPEGs into the device gallery. Text writes go through writeBytes, which creates the folder and
 * returns the File it targeted; writeTextFile then checks that file's size to decide success.
 * Bitmap saving picks a path by platform level. From Android Q on, it inserts a MediaStore row and
 * streams the JPEG into it. Older levels write a file directly, then register it with the gallery
 * and the media scanner. Every member is static, and the methods share only the path constants.
 */
package com.hz.task.sdk.media;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StorageUtils {
    // 根目录
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hzzt";

    // 下载根目录
    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";
    // APK 保存路径
    public static final String APK_DIR = DOWNLOAD_DIR + "/apk/";

    public static String idFileName = ".hzztId";
    public static String EXTRA_FILE_NAME = ".szUd";


    /**
     * 判断SDCARD是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     */
    public static boolean isExternalStorageMounted() {
        // MEDIA_MOUNTED means the storage is readable and writable; a read-only mount reports a
        // different state and yields false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same path whether or not mkdirs succeeds, so the result does not prove the
     * folder now exists; a null or empty path gives null.
     */
    public static String ensureDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!isFileExists(path)) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * True for directories as well as regular files, since only exists() decides the result.
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        file.isFile();
        return file.exists();
    }

    // 写文件到SD卡中
    public static boolean writeTextFile(String fileName, String content) {
        // Success needs mounted storage, a returned File that is a regular file, and a length
        // equal to the encoded byte count; e.g. "abc" encodes to 3 bytes, so the file must be 3
        // bytes long. writeBytes deletes the file when a write fails, which makes isFile false
        // here, and any exception, such as null content, also gives false.
        boolean isWriteOK = false;
        if (!isExternalStorageMounted()) {
            return isWriteOK;
        }
        try {
            byte[] datas = content.getBytes(StandardCharsets.UTF_8);
            File written = writeBytes(datas, ROOT_DIR, fileName);
            isWriteOK = written != null && written.isFile() && written.length() == datas.length;
        } catch (Exception e) {
            isWriteOK = false;
        }
        return isWriteOK;
    }

    // 读取文件内容为字符串
    public static String readFile(File file) throws Exception {
        if (!file.exists()) {
            return null;
        }
        // The buffer size comes from the file length cast to int, and a single read call fills it
        // before UTF-8 decoding; a missing file returns null rather than throwing.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream fis = new FileInputStream(file);
        fis.read(buffer);
        fis.close();
        return new String(buffer, StandardCharsets.UTF_8);
    }

    /**
     * 二进制方式写文件
     *
     * @param fileName 相对 path 的文件名
     */
    public static File writeBytes(byte[] datas, String path, String fileName) {

        // Creates missing parent folders, overwrites any existing file of that name, and deletes
        // the partial file on any exception; the File object is returned either way, so callers
        // must check it on disk.
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(path, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(datas);

        } catch (Exception e) {
            e.printStackTrace();
            if (null != file && file.isFile()) {
                file.delete();
            }
        } finally {
            // Closing the buffered stream flushes its buffer and also closes the wrapped
            // FileOutputStream, so fos gets no separate close.
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }
        return file;
    }

    // 读取输入流的全部字节
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies in 1024-byte chunks until read returns -1, then closes the caller's stream, so
        // that stream cannot be reused afterwards.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inStream.close();
        return data;
    }

    public static boolean saveBitmap(Context context, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        boolean saveResult;
        int sdkSDK = Build.VERSION.SDK_INT;
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond share a name.
        String name = System.currentTimeMillis() + ".jpg";
        if (sdkSDK >= Build.VERSION_CODES.Q) {
            saveResult = saveBitmapViaMediaStore(context, name, bmp);
        } else {
            // Before Android Q the JPEG goes to a folder named hn_earn at the external storage
            // root, written at quality 100.
            File full = new File(Environment.getExternalStorageDirectory(), "hn_earn");
            if (!full.exists()) {
                full.mkdir();
            }
            File file = new File(full, name);
            try {
                FileOutputStream out = new FileOutputStream(file);
                saveResult = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Only a successful compress leads to the gallery copy via insertImage and the media
            // scanner broadcast; a failed insertImage is logged and the broadcast still goes out.
            if (saveResult) {
                try {
                    //保存图片后发送广播通知更新数据库，将图片插入到系统图库
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(file.getPath()))));
            }
        }
        return saveResult;
    }

    /**
     * Inserts a gallery row first, then writes JPEG data at quality 90 into the Uri it returns. A
     * null Uri or stream leaves the result false, and any exception is swallowed, also giving
     * false. On Q and later the row is placed under DCIM/; otherwise its data column points at the
     * public Pictures folder.
     */
    public static boolean saveBitmapViaMediaStore(Context context, String name, Bitmap bmp) {
        boolean saveResult = false;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/");
            } else {
                values.put(MediaStore.Images.ImageColumns.DATA,
                        Environment.getExternalStoragePublicDirectory
                                (Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
            Uri insertUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            boolean compressed = false;
            if (insertUri != null) {
                OutputStream os = context.getContentResolver().openOutputStream(insertUri);
                if (os != null) {
                    compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.flush();
                    os.close();
                }
            }
            saveResult = compressed;
        } catch (Exception e) {

        }
        return saveResult;
    }
}
