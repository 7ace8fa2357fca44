/*
 * Static helpers for an Android SDK. They cover blocking HTTP form and multipart posts over one
 * lazily built OkHttp client, device identifier lookups that are attached to uploads, a static
 * task queue whose entries are removed on a delay, main-thread toasts and dialogs, an MD5 and RC4
 * payload transform, and image path resolution and compression. Shared state lives in static
 * fields. Many methods cast `app` to AppEnvironment and dereference it, so `app` must be assigned
 * before they run. UI work is posted to AppEnvironment's main handler, and background work goes to
 * its executor, so callers on any thread can use those methods.
 */
package app2.sdk.core.env;

import app.channel.ChannelApi;
import app.common.task.AppUtils2;
import app.common.task.DialogShowTask;
import app.common.task.DismissTask;
import app.common.task.TaskReportTask;
import app.common.task.ToastRunnable;
import sdk.core.app.download.DownloadTask;
import cpl.image.ImageLoader;
import sdk.core.app.params.CryptMode;
import app.net.params.RequestParams;
import app.net.params.crypto.AesCrypto;
import app.question.task.DismissClickListener;
import app.question.task.EmptyProgressListener;
import app.question.task.StageAdapter;
import app2.sdk.core.task.Task;
import app2.sdk.core.task.TaskRemover;
import app.sdk.support.click.ClickCondition;
import app.sdk.support.click.ConditionalClickListener;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevel.sdk.R;
import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.user.UserInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
    /**
     * Cached configuration that getConfig fills from default shared preferences. It stays null
     * until a parse succeeds, and isLoggedIn simply tests it through getConfig.
     */
    public static Config config;

    public static Toast toast;

    public static AlertDialog alertDialog;

    /**
     * 添加钱数和里程碑显示的Dialog
     *
     * @param context           上下文
     * @param increase          本次赏金
     * @param stageInfoItemList 里程碑集合
     * @return AlertDialog
     */
    public static AlertDialog showRewardsDialog(Context context,
                                                String increase, List<Stage> stageInfoItemList) {
        // A null milestone list returns null before any dialog is created, so callers must
        // null-check the result.
        if (stageInfoItemList == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView, so the custom layout replaces the content
        // AlertDialog installs when it is first shown; setting it earlier would be overwritten.
        dialog.show();
        View view = View.inflate(context, R.layout.obrevel_dialog_rewards, null);
        TextView increseTextView = (TextView) view
                .findViewById(R.id.reward_money_tv);
        StageAdapter adapter = new StageAdapter(stageInfoItemList);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        increseTextView.setText(increase);
        lv.setAdapter(adapter);
        // The confirm button closes the dialog through a listener that holds this dialog instance.
        view.findViewById(R.id.btn_confirm).setOnClickListener(
                new DismissClickListener(dialog));
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 获取URL中的文件名
     *
     * @param file
     *            URL或文件路径
     * @param withExtension
     *            true:保留扩展名 false:去掉扩展名
     * @return 文件名
     */
    public static String getFileName(String file, boolean withExtension) {
        // This default is returned when splitting throws, for example on a null argument, whose
        // NullPointerException is caught below.
        String fileName = "default_file_name";
        try {
            fileName = file.split("/")[file.split("/").length - 1];
            if (!withExtension) {
                int index = fileName.lastIndexOf(".");
                // The index > 0 test keeps names that start with a dot, such as ".nomedia", whole.
                // Only the last extension is removed: "b.tar.gz" becomes "b.tar".
                if (index > 0) {
                    fileName = fileName.substring(0, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 上传文件
     *
     * @param params 参数
     * @param files  多文件key：图片文件路径
     * @return 返回数据
     */

    public static JSONObject postMultipart(String url,
                                           Map<String, String> params, Map<String, String> files) {
        // Uses the shared client, with its 20-second connect, write and read timeouts.
        OkHttpClient client = getHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Each common field sits in its own try block, so a failed identifier lookup drops only
        // that field and never aborts the upload.
        try {
            builder.addFormDataPart("obrevel_id", ChannelApi.getObrevelId());
        } catch (Exception ignored) {
        }

        try {
            // A null user id is sent as an empty string, not omitted.
            builder.addFormDataPart("user_id",
                    UserInfo.getUserId() == null ? "" : UserInfo.getUserId());
        } catch (Exception ignored) {
        }

        try {
            // "imei" carries the single id from getDeviceId2, while "whole_imei" carries the
            // comma-joined, de-duplicated list built by getImei.
            builder.addFormDataPart("imei", getDeviceId2());
        } catch (Exception ignored) {
        }
        try {
            builder.addFormDataPart("whole_imei", getImei());
        } catch (Exception ignored) {
        }

        try {
            builder.addFormDataPart("number", getSubscriberId2());
        } catch (Exception ignored) {
        }

        try {
            builder.addFormDataPart("mac", getMacAddress());
        } catch (Exception ignored) {
        }

        try {
            builder.addFormDataPart("channel", AppUtils2.getAppPath());
        } catch (Exception ignored) {
        }

        try {
            builder.addFormDataPart("ver", AppUtils2.getVersionTag());
        } catch (Exception ignored) {
        }

        try {
            builder.addFormDataPart("client_ver", AppUtils2.getClientVersion());
        } catch (Exception ignored) {
        }


        try {
            builder.addFormDataPart("ssid", getSsid());
        } catch (Exception ignored) {
        }


        //添加参数
        for (Map.Entry<String, String> stringEntry : params.entrySet()) {
            // Entries with a null key or value are skipped, so they never reach addFormDataPart.
            if (stringEntry.getKey() == null || stringEntry.getValue() == null) {
                continue;
            }
            builder.addFormDataPart(stringEntry.getKey(),
                    stringEntry.getValue());
        }

        // A caller-supplied "param" wins; only when it is absent is a fresh RequestParams string
        // added.
        if (!params.containsKey("param")) {
            builder.addFormDataPart("param", new RequestParams().toString());
        }

        //添加文件
        for (Map.Entry<String, String> stringEntry : files.entrySet()) {
            // In the files map, the key is the form field name and the value is a local file path.
            String file = stringEntry.getValue();
            try {
                builder.addFormDataPart(
                        stringEntry.getKey(),
                        URLEncoder.encode(getFileName(file, true), "UTF-8")
                        // 文件名
                        , RequestBody.create(MediaType.parse("image/*"),
                                new File(file)));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        // Built only after the common fields, the caller's fields and the files have all been
        // added, in that order.
        MultipartBody mBody = builder.build();

        //创建一个请求对象
        Request request = new Request.Builder().url(url).post(mBody)
                .build();
        //发送请求获取响应
        try {
            // execute blocks the calling thread until the response arrives or a 20-second timeout
            // fires, so this must run off the Android main thread.
            Response response = client.newCall(request).execute();
            String body = response.body().string();
            if (body != null) {
                JSONObject json;
                // Plain JSON is tried first; otherwise the body is AES-decrypted and parsed. If
                // the decrypted text is not JSON either, the JSONException reaches the generic
                // catch below and becomes a "msg" object.
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    // 不是明文JSON时先解密
                    json = new JSONObject(AesCrypto.decrypt(body));
                }
                return json;
            }
            return null;
        } catch (FileNotFoundException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg",
                        "上传截图失败。无法找到截图，请确认截图未被删除");
            } catch (JSONException e1) {
            }
            return json;
        } catch (SocketException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg",
                        "上传截图超时，请检查网络正常或换个网络尝试。se");
            } catch (JSONException e1) {
            }
            return json;
        }catch (SocketTimeoutException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg",
                        "上传截图超时，请检查网络正常或换个网络尝试。");
            } catch (JSONException e1) {
            }
            return json;
        } catch (InterruptedIOException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg",
                        "上传截图超时，请检查网络正常或换个网络尝试。");
            } catch (JSONException e1) {
            }
            return json;
        } catch (Exception e) {

            // The generic case appends the full stack trace to the user-facing message.
            JSONObject json = new JSONObject();
            try {
                json.put("msg",
                        "上传截图失败,如尝试多次仍旧无法上传截图，请截图此提示联系客服---"
                                + Log.getStackTraceString(e));
            } catch (JSONException e1) {
            }
            return json;
        }
    }

    /**
     * 更新任务状态
     *
     * @param id
     */
    public static void markTaskDone(String id) {
        // Returns at once when no task has been scheduled yet, because taskQueue is created lazily
        // by scheduleTask.
        if (taskQueue == null || taskQueue.size() <= 0) {
            return;
        }
        // Holds the queue's own monitor while iterating; every task whose taskName matches is
        // flagged, not only the first.
        synchronized (taskQueue) {
            for (Task task : taskQueue) {
                if (task.taskName.equals(id)) {
                    task.cancelled = true;
                }
            }
        }
    }

    /**
     * Runtime environment set from outside. Most methods cast it to AppEnvironment, so any other
     * Environment2 type fails with ClassCastException and a null value with NullPointerException;
     * only scheduleTask and downloadFile check for null.
     */
    public static Environment2 app;

    /**
     * In debug builds, logs at error level in 4000-character chunks and appends each chunk's start
     * offset to the tag. A 9000-character string logs as tags ...0, ...4000 and ...8000, the last
     * holding 1000 characters.
     */
    public static void logDebugLong(String log) {
        if (!((AppEnvironment) app).isDebug()) {
            return;
        }

        // 每次最多打印的字符数
        int i = 4000;
        if (log != null && log.length() > i) {
            for (int j = 0; j < log.length(); j += i) {
                if (j + i < log.length()) {
                    Log.e("obrevel_sdk" + j, log.substring(j, i + j));
                } else {
                    Log.e("obrevel_sdk" + j, log.substring(j, log.length()));
                }
            }

            return;
        }
        Log.e("obrevel_sdk", "" + log);
    }

    /**
     * 检查任务的appId对应的app是否已安装在目标手机上。
     *
     * @param packageName 包名
     */
    public static boolean checkPackageInstalled(boolean checked, String packageName) {
        // When checked is true, the answer is false without querying installed packages.
        if (checked) {
            return false;
        }

        return AppUtils2.isPackageInstalled(packageName);
    }

    //任务缓存到数组中
    public static LinkedList<Task> taskQueue;

    /**
     * 获得mac地址
     *
     * @return mac地址
     */
    public static String getMacAddress() {
        // Any failure, such as a missing service, leaves wifiInfo null and returns "".
        WifiManager wifiManager = null;
        WifiInfo wifiInfo = null;
        try {
            Context c = ((AppEnvironment) app).application
                    .getApplicationContext();
            wifiManager = (WifiManager) c
                    .getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            return "";
        }
        return wifiInfo.getMacAddress();
    }


    /**
     * 获得BSSID
     *
     * @return BSSID
     */
    public static String getBssid() {
        WifiManager wifiManager = null;
        WifiInfo wifiInfo = null;
        try {
            Context c = ((AppEnvironment) app).application
                    .getApplicationContext();
            wifiManager = (WifiManager) c
                    .getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();

        } catch (Exception e) {
        }
        // Concatenating with "" turns a null BSSID into the text "null"; only a missing WifiInfo
        // yields "".
        return wifiInfo != null ? wifiInfo.getBSSID() + "" : "";
    }


    /**
     * 将byte转为无符号
     *
     * @param b 要转换的byte
     * @return 0-255之间的值
     */
    public static int toUnsigned(byte b) {
        // Maps a signed byte to 0..255: -1 gives 255/256 remainder 255, and 5 gives 261 % 256 = 5.
        return ((b + 256) % 256);
    }

    /**
     * Deletes the file at each map value and ignores the keys; the boolean from delete is not
     * checked.
     */
    public static void deleteFiles(Map<String, String> filePathMap) {
        for (Map.Entry<String, String> stringEntry : filePathMap
                .entrySet()) {
            File file = new File(stringEntry.getValue());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static OkHttpClient httpClient;

    /**
     * synchronized so threads calling this for the first time at the same moment end up sharing
     * one client instance.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

    /**
     * When nothing is cached, reads the JSON stored in default preferences. A missing entry makes
     * Gson return null, and a parse error is caught, so in both cases config stays null and the
     * preference is read again on the next call.
     */
    public static Config getConfig() {
        if (config == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) app).application);
            String json = sp.getString("myapp_obrevel_c_data", null);
            try {
                Gson gson = new Gson();
                config = gson.fromJson(json, Config.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * 获得手机IMSI
     *
     * @return imsi
     */
    public static String getSubscriberId2() {
        // Returns "" when the IMSI is null or the lookup throws, for example without the
        // phone-state permission.
        TelephonyManager tm = null;
        String subscriberId = null;
        try {
            tm = (TelephonyManager) ((AppEnvironment) app).application.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (subscriberId == null) {
            return "";
        }
        return subscriberId;
    }


    /**
     * 返回intent, 用于调用相机(拍照)
     */
    public static Intent buildImageCaptureIntent() {
        // The file is named from the current time in milliseconds under getImageCacheDir; the
        // directory itself is not created here.
        String filePath = getImageCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getImagePath later reads this EXTRA_OUTPUT back from the same Intent, so the caller must
        // keep the Intent until the camera returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        return intent;
    }


    /**
     * Posting to the main handler lets background threads show a short toast.
     */
    public static void toastOnMain(String info) {
        ((AppEnvironment) app).getMainHandler().post(new ToastRunnable(info, Toast.LENGTH_SHORT));
    }

    // 随机生成指定位数的字母数字组合
    public static String randomString(int length) {
        // 35 symbols: 25 lowercase letters (no 'i') and 10 digits. nextInt(35) yields 0..34, so
        // every symbol can be drawn; length 4 could give "k3za".
        char[] codeSeq = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
                'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
                'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9'};
        Random random = new Random();
        String result = "";
        for (int i = 0; i < length; i++) {
            result += codeSeq[Math.abs(random.nextInt(35))];
        }
        return result;
    }

    public static String queryDataColumn(Context context, Uri uri,
                                         String selection, String[] selectionArgs) {
        // Reads the "_data" column of the first matching row. The result is null when the cursor
        // is null or empty, and the cursor is closed even on exceptions. A missing column throws
        // from getColumnIndexOrThrow to the caller.
        String filePath = null;
        String column = "_data";
        String[] projection = { column };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 将任务纳入计划
     */
    public static void scheduleTask(Task task) {
        // Creates the queue on first use, then appends. When app is set, a TaskRemover is posted
        // after task.delayMillis; with app null the task stays queued indefinitely.
        if (taskQueue == null) {
            taskQueue = new LinkedList<Task>();
        }
        taskQueue.add(task);


        if (app != null) {
            // 定时将任务从队列中移除
            ((AppEnvironment) app).getMainHandler().postDelayed(
                    new TaskRemover(task), task.delayMillis);
        }

    }


    /**
     * Like postForm, but the url is a path appended to getBaseUrl and the body is handed to
     * HttpResponseBean.processData with cls. Any exception is swallowed, leaving the bean as
     * constructed.
     */
    public static <T> HttpResponseBean postFormForBean(String url, Map<String, String> params, Class<T> cls) {
        HttpResponseBean mResponseBean = new HttpResponseBean();
        try {

            OkHttpClient client = getHttpClient();

            // ensureParam may add "param" to the caller's own map.
            ensureParam(params);

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    // Null or empty values go out as "", and entries with an empty key are
                    // dropped.
                    if (TextUtils.isEmpty(value)) {
                        builder.add(key, "");
                    } else {
                        builder.add(key, value);
                    }
                }
            }
            RequestBody body = builder.build();

            //创建一个请求对象
            Request request = new Request.Builder()
                    .url(getBaseUrl() + url)
                    .post(body)
                    .build();
            //发送请求获取响应
            Response response = client.newCall(request).execute();

            mResponseBean.processData(response.body().string(), cls);
        } catch (Exception e) {
        }
        return mResponseBean;
    }


    /**
     * Both counts are stored as long before multiplying, so large results do not overflow int:
     * 1,000,000 blocks of 4096 bytes is 4,096,000,000.
     */
    public static long getExternalAvailableSize() {
        File path = Environment.getExternalStorageDirectory(); // 取得SD卡文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获得SSID
     *
     * @return SSID
     */
    public static String getSsid() {
        WifiManager wifiManager = null;
        WifiInfo wifiInfo = null;
        try {
            Context c = ((AppEnvironment) app).application
                    .getApplicationContext();
            wifiManager = (WifiManager) c
                    .getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // As with getBssid, a null SSID becomes "null", and a missing WifiInfo gives "".
        return wifiInfo != null ? wifiInfo.getSSID() + "" : "";
    }

    /**
     * 获取异常消息
     *
     * @param e
     * @return
     */
    public static String getErrorMessage(Throwable e) {
        // Falls back to the simple class name, so a message-less NullPointerException yields
        // "NullPointerException".
        String message = e.getMessage();
        if (message == null) {
            message = e.getClass().getSimpleName();
        }
        return message;
    }

    /**
     * 获取服务器基础地址
     *
     * @return
     */
    public static String getBaseUrl() {
        return ((AppEnvironment) app).getBaseUrl2();
    }

    /**
     * Debug-only; writes at info level under the fixed SDK tag through the chunking in
     * logInfoLong.
     */
    public static void logDebug(String log) {
        if (!((AppEnvironment) app).isDebug()) {
            return;
        }

        logInfoLong("obrevel_sdk", log);
    }

    /**
     * MD5 32位小写
     *
     * @param password
     * @return
     */
    public static String md5(String password) {

        // getBytes uses the platform default charset, so non-ASCII input hashes by that encoding.
        // A null password throws, since only NoSuchAlgorithmException is caught.
        byte[] hash = null;
        StringBuffer sb = new StringBuffer();

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = password.getBytes();
            hash = md.digest(bytes);

            String sTemp;

            for (int i = 0; i < hash.length; i++) {
                // Masks each byte to 0..255 and left-pads single digits, so 0x0A becomes "0a" and
                // the result is always 32 lowercase hex characters. It is empty only if MD5 is
                // unavailable.
                sTemp = Integer.toHexString(0xFF & hash[i]);
                if (sTemp.length() == 1)
                    sTemp = "0" + sTemp;
                sb.append(sTemp);
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return sb.toString();
    }

    /**
     * 为view加上一个验证判断（监听器）
     *
     * @param view
     * @param condition
     * @return
     */
    public static ConditionalClickListener bootstrap(View view,
                                                     ClickCondition condition) {
        // Uses reflection on View's hidden getListenerInfo and ListenerInfo.mOnClickListener to
        // wrap whatever click listener is set now, possibly null, in a ConditionalClickListener.
        // It must run after the view's own listener is set, since a later setOnClickListener
        // replaces the wrapper.
        ConditionalClickListener listener = null;
        try {
            Class<?> clazz = Class.forName("android.view.View");

            Method method = clazz.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            Object listenerInfo = method.invoke(view);

            Class<?> listenerInfoClz = Class
                    .forName("android.view.View$ListenerInfo");
            Field mOnClickListener = listenerInfoClz
                    .getDeclaredField("mOnClickListener");
            mOnClickListener.setAccessible(true);
            View.OnClickListener originOnClickListener = (View.OnClickListener) mOnClickListener
                    .get(listenerInfo);

            listener = new ConditionalClickListener(originOnClickListener);
            mOnClickListener.set(listenerInfo, listener);

        } catch (Exception e) {
            // If reflection fails, the exception is logged in debug builds and the method returns
            // null, so the condition is never attached.
            SdkUtils.logException(e);
        }

        if (listener != null) {
            listener.condition = condition;
        }

        return listener;
    }

    /**
     * 是否已有保存的配置
     *
     * @return
     */
    public static boolean isLoggedIn() {
        // True once a Config has been parsed from preferences or assigned to the static field.
        return getConfig() != null;
    }

    /**
     * 构造并返回Intent
     *
     * @param context 上下文
     * @param clsName class name
     * @return Intent
     */
    public static Intent buildIntent(Context context, String clsName) {
        // Null arguments throw instead of returning null; an unknown class name is caught below
        // and yields null.
        if (context == null || clsName == null) {
            throw new NullPointerException(
                    "context == null || destination == null ");
        }
        Intent intent = null;
        try {
            Class<?> cls = Class.forName(clsName);
            if (cls != null) {
                intent = new Intent();
                intent.setClass(context, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * rc4 加密解密算法
     *
     * @param input
     * @param mKkey
     * @return
     */
    public static byte[] rc4(byte[] input, String mKkey) {
        // Standard RC4: the key-scheduling loop permutes a 256-byte state, then a keystream is
        // XORed over the input, so the same call with the same key both encrypts and decrypts. An
        // empty key makes i % key.length throw ArithmeticException.
        if (input == null || mKkey == null)
            return null;
        int x = 0;
        int y = 0;
        byte key[] = mKkey.getBytes();
        int xorIndex;
        byte tmp;
        byte[] result = new byte[input.length];
        byte[] state = new byte[256];
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        for (int i = 0; i < 256; i++) {
            // Key bytes are signed. With the ASCII hex keys built in transformPayload every byte
            // is positive, so y stays within 0..255.
            y = (key[i % key.length] + toUnsigned(state[i]) + y) % 256;
            tmp = state[i];
            state[i] = state[y];
            state[y] = tmp;
        }
        y = 0;
        for (int i = 0; i < input.length; i++) {
            // x and y walk the state; toUnsigned keeps the sums non-negative so they index 0..255.
            x = (x + 1) % 256;
            y = (toUnsigned(state[x]) + y) % 256;
            tmp = state[x];
            state[x] = state[y];
            state[y] = tmp;
            xorIndex = (toUnsigned(state[x]) + toUnsigned(state[y])) % 256;
            result[i] = (byte) (input[i] ^ state[xorIndex]);
        }
        return result;
    }

    /**
     * 生成签名认证
     *
     * @param id
     * @return
     */
    public static String sign(String id) {
        // MD5 over the channel id, the given id and a fixed string constant, returned in the hex
        // form AppUtils2.bytesToHex produces. The result is null if hashing throws.
        String md5 = ChannelApi.getObrevelId() + id + "SIGN_SALT_PLACEHOLDER";
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(md5.getBytes());
            return AppUtils2.bytesToHex(md5Digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * prepareGuide posts a DismissTask first. Both tasks go to the same main handler in order, so
     * any dialog on screen is dismissed before the guide shows.
     */
    public static void showActivityGuide(Context context) {
        prepareGuide();
        ((AppEnvironment) app).getMainHandler().post(new DialogShowTask(context));
    }

    /**
     * 保存applicationId与包名
     *
     * @param appId
     * @param packageName
     */
    public static void saveIuItem(String appId, String packageName) {
        // "iu_list" holds one JSON object mapping appId to package name, and saving an existing
        // appId overwrites its entry. If the stored text is not valid JSON, the JSONException is
        // caught and nothing is saved.
        try {
            SharedPreferences prf = PreferenceManager
                    .getDefaultSharedPreferences(((AppEnvironment) app).application);
            String iuItems = prf.getString("iu_list", null);

            JSONObject json = null;
            if (!TextUtils.isEmpty(iuItems)) {
                json = new JSONObject(iuItems);
            } else {
                json = new JSONObject();
            }
            json.put(appId, packageName);

            // 保存结果
            PreferenceManager
                    .getDefaultSharedPreferences(((AppEnvironment) app).application)
                    .edit().putString("iu_list", json.toString()).commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传文件缓存目录
     *
     * @return 上传文件缓存目录
     */
    public static String getImageCacheDir() {
        // Only builds the path under external storage; callers must create the directory if they
        // need it.
        return Environment.getExternalStorageDirectory().getPath()
                + "/WebViewUploadImage";
    }

    /**
     * 检查剩余任务数是否够用
     *
     * @param taskId 任务id
     * @return 检查结果（ISSUCCESS: code, MSG: msg）
     */
    public static Bundle checkChannelQuota(String taskId) {
        // The Bundle stores the server's "code" under ISSUCCESS and "msg" under MSG. If postForm
        // returns null or a key is missing, the exception is caught and the Bundle may be empty or
        // partly filled.
        String url = getBaseUrl() + "/app/channel/checkQtyAndExpire";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("task_id", taskId);

        JSONObject json = SdkUtils.postForm(url, paramMap);
        Bundle b = new Bundle();
        try {
            b.putString("ISSUCCESS", json.getString("code"));
            b.putString("MSG", json.getString("msg"));
        } catch (Exception e) {
        }
        return b;
    }


    //返回是否是某渠道单包
    public static boolean isSpecialChannel() {

        // Compares AppEnvironment.channel to a fixed literal; a null channel gives false.
        return "129".equals(((AppEnvironment) app).channel);
    }

    /**
     * 获得当前运行的非系统进程
     *
     * @return
     */
    public static List<String> getRunningUserProcesses() {
        // For each running process visible to the caller, tests only the first package in its
        // pkgList. The process name is kept when that package is installed and lacks FLAG_SYSTEM.
        // The installed-package list is fetched again for every process.
        List<String> pNameList = new ArrayList<String>();
        ActivityManager am = (ActivityManager) ((AppEnvironment) app).application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            String pName = procInfo.processName;
            String[] pkgName = procInfo.pkgList;
            if (pkgName != null && pkgName.length > 0) {
                String name = pkgName[0];
                List<PackageInfo> packages = ((AppEnvironment) app).application.getPackageManager().getInstalledPackages(0);
                boolean isSystemProgress = true;
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Keeps scanning after a match, but the flag only ever flips from true to
                    // false, so the outcome is the same.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                            && applicationInfo.packageName.equals(name)) {
                        isSystemProgress = false;
                    }

                }
                if (isSystemProgress == false) {
                    pNameList.add(pName);
                }
            }
        }
        return pNameList;
    }


    /**
     * 准备引导对话框
     */
    public static void prepareGuide() {
        // 先隐藏
        ((AppEnvironment) app).getMainHandler()
                .post(new DismissTask());
    }

    /**
     * A private preferences file, separate from the default preferences used elsewhere in this
     * class.
     */
    public static SharedPreferences getGuidePrefs() {
        return ((AppEnvironment) app).application
                .getSharedPreferences("task_manage_activity_guide",
                        Context.MODE_PRIVATE);
    }

    /**
     * Runs TaskReportTask on the AppEnvironment executor, so reporting never blocks the caller.
     */
    public static void executeReport(String id, String time, String flag) {
        ((AppEnvironment) app).getExecutor()
                .execute(new TaskReportTask(id, time, flag));
    }


    /**
     * 在主线程中显示吐司
     *
     * @param info
     */
    public static void toastLongOnMain(String info) {
        ((AppEnvironment) app).getMainHandler().post(
                new ToastRunnable(info, Toast.LENGTH_LONG));
    }

    /**
     * 在控制台打印出异常堆栈
     *
     * @param e
     */
    public static void logException(Exception e) {
        // Debug-only; the full stack trace goes through logDebug and is split into chunks when
        // long.
        if (!((AppEnvironment) app).isDebug()) {
            return;
        }

        logDebug(Log.getStackTraceString(e));
    }

    /**
     * The mode is fixed to Encode. Key derivation: MD5 of param gives 32 hex characters, whose
     * halves are each MD5-hashed into KEY_ONE and KEY_TWO. fx is 4 random characters, and the RC4
     * key is KEY_ONE + md5(KEY_ONE + fx), 64 characters in all. Null inputs or any exception
     * return "".
     */
    public static String transformPayload(String info, String param) {
        try {
            CryptMode mOperation = CryptMode.Encode;
            if (info == null || param == null) return "";
            String md5ed = md5(param);
            String KEY_ONE = safeSubstring(md5ed, 0, 16);
            String KEY_TWO = safeSubstring(md5ed, 16, 16);
            KEY_ONE = md5(KEY_ONE);
            KEY_TWO = md5(KEY_TWO);
            String fx;
            if (mOperation == CryptMode.Decode) {
                fx = safeSubstring(info, 0, 4);
            } else {
                fx = randomString(4);
            }
            String key = KEY_ONE + md5(KEY_ONE + fx);
            if (mOperation == CryptMode.Decode) {
                // Decoding reads fx from the first 4 characters and RC4-decrypts the Base64 rest.
                // Characters 10..25 of the plaintext must equal the first 16 hex of md5(rest after
                // 26 + KEY_TWO). If they do not, the input is retried with one and then two "="
                // padding characters appended, and "2" is returned when all attempts fail.
                byte[] encrpted_data = Base64.decode(safeSubstring(info, 4, info.length()), Base64.DEFAULT);
                String decrypted = new String(rc4(encrpted_data, key));
                String tag = safeSubstring(decrypted, 10, 16);
                String targetTag = safeSubstring(md5(safeSubstring(decrypted, 26, decrypted.length()) + KEY_TWO), 0, 16);
                if (tag.equals(targetTag)) {
                    decrypted = safeSubstring(decrypted, 26, decrypted.length());
                    return decrypted;
                } else {
                    // 补一个填充符后重试
                    encrpted_data = Base64.decode(substringFrom(info + "=", 4), Base64.DEFAULT);
                    decrypted = new String(rc4(encrpted_data, key));
                    tag = safeSubstring(decrypted, 10, 16);
                    targetTag = safeSubstring(md5(safeSubstring(decrypted, 26, decrypted.length()) + KEY_TWO), 0, 16);
                    if (tag.equals(targetTag)) {
                        decrypted = safeSubstring(decrypted, 26, decrypted.length());
                        return decrypted;
                    } else {
                        // 补两个填充符后重试
                        encrpted_data = Base64.decode(substringFrom(info + "==", 4), Base64.DEFAULT);
                        decrypted = new String(rc4(encrpted_data, key));
                        tag = safeSubstring(decrypted, 10, 16);
                        targetTag = safeSubstring(md5(safeSubstring(decrypted, 26, decrypted.length()) + KEY_TWO), 0, 16);
                        if (tag.equals(targetTag)) {
                            decrypted = safeSubstring(decrypted, 26, decrypted.length());
                            return decrypted;
                        }
                    }
                }
                return "2";
            } else {
                // Plaintext is ten '0' characters, 16 hex of md5(info + KEY_TWO), then info. For
                // info "abc", 29 ASCII bytes are RC4-encrypted and Base64-encoded to 40 characters
                // plus the trailing newline Base64.DEFAULT adds, so with fx the result is 45
                // characters.
                info = "0000000000" + safeSubstring(md5(info + KEY_TWO), 0, 16) + info;
                byte[] encrpted_data = info.getBytes("UTF-8");
                encrpted_data = rc4(encrpted_data, key);
                info = Base64.encodeToString(encrpted_data, Base64.DEFAULT);
                info = fx + info;
                return info;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Substring by start and character count that clamps instead of throwing. ("abcdef", 4, 10)
     * gives "ef" and a start past the end gives "". A negative count takes that many characters
     * ending at start, so ("abcdef", 4, -2) gives "cd" and ("abcdef", 1, -3) is clipped to "a".
     * With a negative start, the first start+count characters are kept, so ("abcdef", -2, 5) gives
     * "abc".
     */
    public static String safeSubstring(String info, int start, int numForChar) {
        if (start >= 0) {

            if (numForChar < 0) {
                numForChar *= -1;
                start = start - numForChar;
                if (start < 0) {
                    numForChar = start + numForChar;
                    start = 0;
                }
            }

            if (start > info.length()) {
                return "";
            }
            String substring = info.substring(start, (info.length() - start < numForChar ? info.length() - start : numForChar) + start);

            return substring;
        } else {
            if (numForChar >= 0) {
                int end = numForChar + start;
                if (end <= 0) {
                    return "";
                }
                String substring = info.substring(0, (info.length() - start < numForChar ? info.length() - start : numForChar) + start);
                return substring;
            } else {
                return "";
            }
        }
    }

    /**
     * Passing the full length as the count keeps everything from start: ("abcdef", 4) gives "ef".
     */
    public static String substringFrom(String str, int start) {
        return safeSubstring(str, start, str.length());
    }

    /**
     * 开始刷信息任务倒计时
     *
     * @param m
     * @param task
     */
    public static void startFillingCountdown(CountDownTextView m, TaskManageTaskItem task) {
        // Only filling tasks that are in progress and whose app has been launched are counted
        // down. The start time persists per task id, so the countdown survives restarts.
        if (m == null || !task.isFillingTask) {
            return;
        }

        if (task.isDoing() && task.haveLaunchedApp()) {
            String taskId = task.id;
            int allTime = task.submitDelayTime;


            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) app).application);
            long recordTime = p.getLong("FillingTaskCountdown" + taskId, 0);

            // Remaining seconds: with no stored time, the full submitDelayTime. Otherwise the
            // elapsed whole seconds are subtracted, so 60 seconds recorded 25 seconds ago leaves
            // 35.
            long remainder = recordTime == 0 ? allTime : (allTime - (System.currentTimeMillis() - recordTime) / 1000);

            if (remainder > 0) {
                m.startCountDown(remainder, 1000, new EmptyProgressListener());

                // The start time is written when the remainder equals the full delay. That happens
                // on the first run, and again when under one second has passed, which rewrites the
                // stored time with the current one.
                if (remainder == task.submitDelayTime) {
                    p.edit().putLong("FillingTaskCountdown" + taskId, System.currentTimeMillis()).apply();
                }
            }
        }
    }

    /**
     * 通过类名启动Activity的方法
     *
     * @param context 上下文
     * @param clsName class name
     */
    public static void startActivityByName(Context context, String clsName) {
        // Null arguments make buildIntent throw, and that exception reaches the caller. A class
        // that cannot be loaded gives a toast, and a failed startActivity gives a toast that
        // includes the class name.
        Intent intent = buildIntent(context, clsName);
        if (intent == null) {
            toastLongOnMain("couldn't find this activity");
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                toastLongOnMain("打开页面失败" + clsName);
            }
        }
    }

    /**
     * Re-encodes each image as WEBP at quality 85 into the external cache and returns a map with
     * the same keys in input order, ready for postMultipart. A null external cache directory
     * throws outside the try.
     */
    public static Map<String, String> compressImages(Map<String, String> filePathMap) {
        File file;

        Map<String, String> theFiles = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> stringEntry : filePathMap
                .entrySet()) {
            // The base name plus the file's lastModified time gives the same cache name for an
            // unchanged source; a missing source has lastModified 0.
            String fileName = getFileName(stringEntry.getValue(), false) + "_"
                    + new File(stringEntry.getValue()).lastModified();

            logDebug(fileName);
            String cachePath = ((AppEnvironment) app).application
                    .getExternalCacheDir().toString();

            // Decodes a downsampled bitmap with the limits 1500 and 1640 / 2 = 820 passed to
            // ImageLoader.
            Bitmap bitmap = ImageLoader.decodeSampledBitmap(stringEntry.getValue(), 1500, 1640 / 2, false);
            file = new File(cachePath, fileName + ".webp");
            // A leftover cache file with the same name is deleted first, so the new output never
            // appends to or mixes with old data.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 85, out);
                    out.flush();
                } finally {
                    out.close();
                }

                logDebug(stringEntry.getValue() + " " + file.length() + "   "
                        + bitmap.getByteCount() + "  " + bitmap.getWidth() + "*" + bitmap.getHeight());

                theFiles.put(stringEntry.getKey(), file.getPath());
            } catch (Exception e) {
                // Any failure, including a null bitmap, keeps the original path for that key, so
                // every input key appears in the result.
                theFiles.put(stringEntry.getKey(), stringEntry.getValue());
            }
        }
        return theFiles;
    }

    /**
     * 获得手机设备码
     *
     * @return deviceId
     */

    public static String getDeviceId2() {
        // Returns "" when the id is null or the lookup throws, for example for a missing
        // permission.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) ((AppEnvironment) app).application
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId() == null ? "" : tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * 从选图返回的Intent或拍照Intent中取得图片文件路径
     *
     * @param context       上下文
     * @param captureIntent 拍照时使用的Intent
     * @param data          选图返回的Intent
     * @return 图片文件路径
     */
    public static String getImagePath(Context context, Intent captureIntent, Intent data) {
        // Tries the picker result first and returns its path only if the file exists. Otherwise it
        // falls back to the camera Intent's EXTRA_OUTPUT path. When neither source gives a path,
        // it returns whatever the picker branch produced, possibly null or a path to a missing
        // file.
        String filePath = null;
        Uri contentUri = null;
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        // A document id such as "primary:DCIM/x.jpg" maps to the external storage
                        // path plus "/DCIM/x.jpg"; other volumes leave filePath null.
                        if ("primary".equalsIgnoreCase(split[0])) {
                            filePath = String.format("%s/%s", Environment.getExternalStorageDirectory().getPath(), split[1]);
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        try {
                            // The downloads document id must parse as a long. A non-numeric id
                            // throws NumberFormatException, which is caught and leaves filePath
                            // null.
                            filePath = queryDataColumn(context,
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(documentId)), null, null);
                        } catch (NumberFormatException e) {
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // A media id such as "image:42" selects the matching MediaStore table and
                        // queries the row with _id 42.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String type = split[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        filePath = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // For this authority, the last path segment itself is used as the path; other
                    // content URIs are resolved through the "_data" column.
                    filePath = "com.google.android.apps.photos.content".equals(uri.getAuthority())
                            ? uri.getLastPathSegment()
                            : queryDataColumn(context, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    filePath = uri.getPath();
                }
            }
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                return filePath;
            }
        }
        if (captureIntent != null) {
            // 拍照时写入的输出文件
            Uri output = (Uri) captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                String scheme = output.getScheme();
                if (scheme != null && scheme.startsWith("file")) {
                    filePath = output.getPath();
                }
            }
            // The camera output path is returned whether or not the file exists, because the
            // isFile result is not used.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.isFile();
                }
            }
        }
        return filePath;
    }

    public static String getImei() {
        // Map keys de-duplicate identifiers gathered from several sources. In each try group, the
        // first exception skips the remaining calls of that group only.
        Map<String, Integer> imeiMap = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) ((AppEnvironment) app).application
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            imeiMap.put(tm.getDeviceId(), 1);
            if (Build.VERSION.SDK_INT >= 23) {
                imeiMap.put(tm.getDeviceId(0), 1);
                imeiMap.put(tm.getDeviceId(1), 1);
                imeiMap.put(tm.getDeviceId(2), 1);
                imeiMap.put(tm.getDeviceId(3), 1);
            }
        } catch (Throwable e) {
        }

        try {
            // Reflective calls reach the two-slot getImei and getMeid getters on the concrete
            // TelephonyManager class; if a method is not declared there, the failure is only
            // printed.
            Method getImeisMethod = tm.getClass().getDeclaredMethod("getImei", int.class);
            imeiMap.put((String) getImeisMethod.invoke(tm, 0), 1);
            imeiMap.put((String) getImeisMethod.invoke(tm, 1), 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Method getImeisMethod = tm.getClass().getDeclaredMethod("getMeid");
            imeiMap.put((String) getImeisMethod.invoke(tm), 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Absent slots put null keys, which are removed here so they are not joined as "null".
        imeiMap.remove(null);
        String imei = "";
        // HashMap iteration order sets the output order, not slot order. Two slots sharing one
        // IMEI plus a MEID yield two comma-separated entries, and no ids at all yields "".
        for (String s : imeiMap.keySet()) {
            imei += s + ",";
        }

        if (imei.endsWith(",")) {
            imei = imei.substring(0, imei.length() - 1);
        }
        if (((AppEnvironment) app).isDebug()) {
            logInfoLong("imei", imei);
        }
        return imei;
    }

    /**
     * 在后台线程中下载文件
     *
     * @param url
     * @param savePath
     */
    public static void downloadFile(final String url, final String savePath) {
        // Does nothing while app is unset; otherwise the download runs on the AppEnvironment
        // executor.
        if (app == null) {
            return;
        }
        ((AppEnvironment) app).getExecutor()
                .execute(
                        new DownloadTask(url,
                                savePath));
    }

    /**
     * 如果指定参数不包含param对应的参数，则把新生成的param赋值到map中
     */
    public static void ensureParam(Map<String, String> params) {
        // Mutates the caller's map. A map that rejects put throws, the exception is caught, and
        // the request then goes out without "param".
        try {
            if (!params.containsKey("param")) {
                params.put("param", new RequestParams().toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 打印信息，过长时分段打印
     *
     * @param tag
     * @param s
     */
    public static void logInfoLong(String tag, String s) {
        // Same chunking as logDebugLong, but at info level with the caller's tag and no debug
        // check. A string of exactly 4000 characters is still logged as one entry, because the
        // test is strictly greater.
        int maxStrLength = 4000;
        if (s != null && s.length() > maxStrLength) {
            for (int j = 0; j < s.length(); j += 4000) {
                if (j + 4000 < s.length()) {
                    Log.i(tag + j, s.substring(j, j + 4000));
                } else {
                    Log.i(tag + j, s.substring(j, s.length()));
                }
            }
            return;
        }
        Log.i(tag, "" + s);
    }

    /**
     * 获取内部存储的可用大小
     *
     * @return 内部存储的可用大小
     */

    public static long getInternalAvailableSize() {
        // Free space on the internal data partition, computed the same way as
        // getExternalAvailableSize.
        File path = Environment.getDataDirectory(); // 取得内部存储路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 发送post请求，返回JSONObject对象
     *
     * @param params post算法中设置的参数
     * @return 返回JSONObject对象
     */
    public static JSONObject postForm(String url, Map<String, String> params) {
        // Unlike postForm's multipart counterpart, which returns a "msg" object on failure, this
        // returns null on any failure, including undecryptable bodies. The url must be absolute.
        try {
            OkHttpClient client = getHttpClient();

            ensureParam(params);

            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(value)) {
                        builder.add(key, "");
                    } else {
                        builder.add(key, value);
                    }
                }
            }
            RequestBody body = builder.build();

            //创建一个请求对象
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            //发送请求获取响应
            Response response = client.newCall(request).execute();

            String body2 = response.body().string();
            if (body2 != null) {
                JSONObject json;
                try {
                    json = new JSONObject(body2);
                } catch (JSONException e) {
                    // 不是明文JSON时先解密
                    json = new JSONObject(AesCrypto.decrypt(body2));
                }
                return json;
            }
        } catch (Exception e) {
            logException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as toastOnMain: a short toast posted to the main thread.
     */
    public static void showMessage(String info) {
        toastOnMain(info);
    }

    /**
     * Reports that a package was installed ("i") or removed ("u") on the device.
     */
    public static void reportInstall(final String packageName, final String type) {
        ((AppEnvironment) app).getExecutor().execute(new Runnable() {
            // Runs on the executor because postForm blocks; the server's reply is discarded.
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", packageName);
                params.put("type", type);
                postForm(getBaseUrl() + "/app/channel/installReport", params);
            }
        });
    }

    /**
     * A task the user has not taken yet is skipped when its app is already on the device: it
     * asks for a new install.
     */
    public static boolean isSkipTask(boolean mine, String packageName) {
        // Gives the same result as checkPackageInstalled(mine, packageName): mine true means
        // false, otherwise the installed check.
        return !mine && AppUtils2.isPackageInstalled(packageName);
    }

    /** Shows the waiting dialog over the screen until hideLoading. */
    public static void showLoadingDialog(Context context) {
        ((AppEnvironment) app).getMainHandler().post(new DialogShowTask(context));
    }

    /**
     * Posts the same DismissTask that prepareGuide uses, so it closes whichever dialog
     * DialogShowTask last opened.
     */
    public static void hideLoading() {
        ((AppEnvironment) app).getMainHandler().post(new DismissTask());
    }
}
