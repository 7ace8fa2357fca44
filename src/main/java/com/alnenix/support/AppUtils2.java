package com.alnenix.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telsaria.jtrw.impl.OnSaveImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The task SDK's helpers: values, messages, the task server's requests, permissions, device
 * facts, images and shares.
 */
public class AppUtils2 {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A usable text: not null, not empty, not the text "null". */
    public static boolean isValidValue(String value) {
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim());
    }

    public static void showMessage(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** duration 1 shows a long toast, anything else a short one. */
    public static void showToast(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends an error of the SDK to the task server under its code, e.g. "10005" with "500-E1-timeout".
     */
    public static void reportCrash(Context context, String code, String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("content", content);
        body.put("mzqId", context == null ? "" : getMzqId(context));
        NetThreadPool.executor.execute(new JsonPostTask(ApiUrls.getUrl("/api/gateway/error/report"), body, null));
    }

    /** Posts params as JSON to url on the network pool. */
    public static void postAsync(Context context, HashMap<String, Object> params, String url, ResultCallback callback) {
        NetThreadPool.executor.execute(new JsonPostTask(url, params, callback));
    }

    /** Adds each pair to url's query: ("http://h/p", {size:10}) gives "http://h/p?size=10". */
    public static String appendParams(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    /** This install's id for the task SDK: made once and kept in its preferences. */
    public static String getMzqId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mzq_sdk_id", Context.MODE_PRIVATE);
        String id = prefs.getString("mzqId", null);
        if (!isValidValue(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("mzqId", id).apply();
        }
        return id;
    }

    public static String getSdkId(Context context) {
        return getMzqId(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void openSystemSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 0 none, 1 wifi, 2 mobile, 3 other. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String getSimState(Context context, TelephonyManager telephonyManager) {
        return String.valueOf(getSimStatus(context, telephonyManager));
    }

    /** TelephonyManager's SIM state, or -1 when it cannot be read. */
    public static int getSimStatus(Context context, TelephonyManager telephonyManager) {
        try {
            TelephonyManager tm = telephonyManager != null ? telephonyManager
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimState();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** IMEI of both slots where the phone permission allows; "" otherwise. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String[] getDeviceIds(Context context) {
        String[] ids = new String[]{"", ""};
        if (!hasPermissions(context, android.Manifest.permission.READ_PHONE_STATE)) {
            return ids;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ids[0] = tm.getImei(0);
                ids[1] = tm.getImei(1);
            } else {
                ids[0] = tm.getDeviceId();
            }
        } catch (Exception ignored) {
        }
        return ids;
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean hasFilePermission(Context context, String name) {
        return !TextUtils.isEmpty(name) && getImageDir(context).canWrite();
    }

    /** Writes the bitmap as PNG into the SDK's picture folder; returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) throws java.io.IOException {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getImageDir(context), "mzq_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    public static void saveImage(Context context, Bitmap bitmap, OnSaveImageListener listener) {
        ThreadPoolHelper.execute(new ImageSaveTask(context.getApplicationContext(), bitmap, listener));
    }

    /** Deletes a file or a folder (relative names are taken under the external cache). */
    public static void deletePath(Context context, String path) {
        File file = new File(path);
        if (!file.isAbsolute() && context.getExternalCacheDir() != null) {
            file = new File(context.getExternalCacheDir(), path);
        }
        deleteRecursive(file);
    }

    /** Where a download writes before it completes: the file's path in its folder, with ".temp" added. */
    public static String buildTempPath(String directory, String fileName) {
        return directory + File.separator + fileName + ".temp";
    }

    private static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static void shareFile(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".mzqTask.fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareImageToWx(Activity activity, Bitmap bitmap) {
        shareImageTo(activity, bitmap, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", null);
    }

    public static void shareImageToCircle(Activity activity, Bitmap bitmap, String desc) {
        shareImageTo(activity, bitmap, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", desc);
    }

    private static void shareImageTo(final Activity activity, Bitmap bitmap, final String pkg, final String cls, final String desc) {
        saveImage(activity, bitmap, new OnSaveImageListener() {
            @Override
            public void onSaveSuccess(final String path) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".mzqTask.fileProvider", new File(path));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setClassName(pkg, cls);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        if (desc != null) {
                            intent.putExtra("Kdescription", desc);
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showMessage(activity, "未安装微信");
                        }
                    }
                });
            }

            @Override
            public void onSaveFailure(String errMsg) {
                showMessage(activity, "图片保存失败");
            }
        });
    }
}
