/*
 * Exposes methods to JavaScript in a WebView via @JavascriptInterface, letting the page launch
 * apps and URLs, copy text, close the hosting screen, read user settings, save an image and check
 * installed packages. Every call acts through the single Context passed at construction; goBack
 * and the permission request in toWeChatScanDirect cast it to Activity, so they only work when it
 * is one. The bridge calls these methods on a WebView background thread, not the main thread.
 * Several methods catch Exception and print the stack trace, so a failure returns quietly to the
 * page.
 */
package com.velnevia.sdk.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevia.sdk.UserLoginConfig;
import com.velnevia.sdk.util.ImageDownloader;
import com.velnevia.sdk.util.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:
 * 本地和Web交互类
 */
public class WebAppInterface {
    /**
     * Package-private and assigned once in the constructor.
     */
    Context context;

    /** Instantiate the interface to run methods in the WebView. */
    public WebAppInterface(Context c) {
        context = c;
    }

    // 判断应用是否处于停止状态,true:已停止,false:未停止
    private static boolean isSystemApp(ApplicationInfo info){
        // True when the FLAG_STOPPED bit is set, that is, the installed app is in the stopped
        // state.
        return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    // 启动应用
    @JavascriptInterface
    public void launchTargetApp(String key){
        // key is a package name; getLaunchIntentForPackage returns null when it is not installed
        // or has no launcher activity, which yields the toast instead.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(key);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // web启动本地APK
    @JavascriptInterface
    public void jumpToGame(String data) {
        try {
            Intent intent = new Intent();
            System.out.println(context.getApplicationContext().getPackageName() + ".main_action");
            // The action is this app's package name plus ".main_action", e.g.
            // com.example.app.main_action, and setPackage limits delivery to this app; the page's
            // data goes along as the "path" extra.
            intent.setAction(context.getApplicationContext().getPackageName() + ".main_action");
            intent.setPackage(context.getApplicationContext().getPackageName());
            intent.putExtra("path", data);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转出错", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * // 调起外部浏览器
     * @param target   外部浏览器地址
     */
    @JavascriptInterface
    public void Browser(String target){
        try {
            System.out.println("--------Browser-----------"+target);
            // Skips null, empty, and the literal text "undefined" that arrives when the page
            // passes an undefined value.
            if(TextUtils.isEmpty(target) || "undefined".equals(target)){
                return;
            }
            Uri uri = Uri.parse(target);
            // The system picks the handler by the URI scheme; NEW_TASK lets a non-Activity Context
            // start it.
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * // 复制 客户端调用
     * @param key   要复制的文本
     */
    @JavascriptInterface
    public void copyWebText(String key){
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", key);
            clipboard.setPrimaryClip(clip);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * // 返回 客户端调用
     */
    @JavascriptInterface
    public void goBack(){
        try {
            // When the Context is not an Activity, the ClassCastException is caught and printed
            // and nothing closes.
            Activity activity = (Activity)context;
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 返回 web上需要的配置参数
     */
    @JavascriptInterface
    public String getWzConfig(){
        JSONObject map = new JSONObject();
        try {
            // Values are read from UserLoginConfig's static fields at call time; JSONObject.put
            // with a null value drops the key, so unset fields are simply absent.
            map.put("wzUserId", UserLoginConfig.userId);
            map.put("wzMemberId", UserLoginConfig.memberId);
            map.put("wzUserName", UserLoginConfig.userName);
            map.put("wzProduct", UserLoginConfig.product);
            map.put("wzChannel", UserLoginConfig.channel);
            map.put("wzAppId", UserLoginConfig.appId);
            map.put("userExt", UserLoginConfig.userExt);
            map.put("extra", UserLoginConfig.extra);
            map.put("reserve", UserLoginConfig.reserve);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map.toString();
    }


    /**
     * 下载图片保存到相册，然后打开微信
     */
    @JavascriptInterface
    public void toWeChatScanDirect(String picName){
        try {
            // From API 23 storage access is a runtime permission; if missing, it is requested with
            // code 200 and this call returns without downloading, so the page must call again
            // after it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                    return;
                }
            }
            // Runs asynchronously, returning before the image is saved; picName is the image URL
            // given to ImageDownloader.
            new ImageDownloader(context).execute(picName);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 返回版本号
     */
    @JavascriptInterface
    public String getVersion(){
        // A fixed string, not read from the package info.
        String version = "1.0.0";
        return version;
    }

    @JavascriptInterface
    public void showToast(String key){
        Toast.makeText(context, key, Toast.LENGTH_SHORT).show();
    }

    // 获取签名
    @JavascriptInterface
    public String getSign(String str,String noceStr){
        // The parts are joined with no separator, so str "a" with noceStr "b1" and "ab" with "1"
        // give the same input; SignUtil's result is returned unchanged.
        String data = str + noceStr + "YOUR_SIGN_KEY";
        String md5Str = SignUtil.sign(data);
        return md5Str;
    }

    // 判断本地是否安装指定APK
    @JavascriptInterface
    public boolean isInstallApk(String pkg) {
        // Null or empty names return false without querying the PackageManager.
        if(TextUtils.isEmpty(pkg)) return false;
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException, caught here, so packageInfo stays
            // null and the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }

    /**
     * 判断指定包名的程序是否已安装且未处于停止状态
     */
    @JavascriptInterface
    public boolean isRunningApplication(String pkgName) {
        String packageName = pkgName;
        // Returns true only for an installed package that is not in the stopped state; a null
        // Context or PackageManager, an empty name or an unknown package all give false.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        if(appInfo == null || isSystemApp(appInfo)){
            return false;
        }else{
            return true;
        }
    }
}
