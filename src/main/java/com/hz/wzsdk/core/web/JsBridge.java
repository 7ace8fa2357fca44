/*
 * Exposes native features to JavaScript running in a CustomWebView: opening native screens and
 * other apps, reading session and user data, saving images, videos and APKs, proxying API calls,
 * and running WeChat, Kwai and Douyin flows. Results go back to the page by building a script that
 * calls a function name the page supplied, always through evaluateJavascript, which posts to the
 * UI thread of the held Activity. The Activity is held weakly, and most entry points re-point
 * activityRef at the foreground Activity from XUtil's lifecycle helper when the reference is
 * cleared or destroyed. The context field keeps the Activity captured at construction and is never
 * refreshed. Page calls can arrive off the UI thread, so UI work is moved with runOnUiThread and
 * file or network work with TaskExecutor.runOnIo.
 */
package com.hz.wzsdk.core.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.PermissionGuideHelper;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.douyin.DouYinCallback;
import com.hz.wzsdk.core.douyin.DouYinCodeRequest;
import com.hz.wzsdk.core.douyin.DouYinManager;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareHelper2;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.web.request.H5ApiRequest;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
   private static final String TAG = "JsCallbackUtils";

   /**
    * Weak so the bridge does not keep a finished screen alive; many methods replace it with the
    * current foreground Activity, so it can end up pointing at a different screen than the one
    * that built the bridge.
    */
   protected WeakReference<Activity> activityRef;
   /**
    * Strong reference to the Activity given at construction (or the fragment's Activity at that
    * moment); used for intent launches and Activity casts, and unlike activityRef it is never
    * re-pointed.
    */
   private Context context;
   private CustomWebView webView;
   /**
    * Only set by the fragment constructors; when present, taskGoBack pops the fragment instead of
    * finishing an Activity.
    */
   private SupportFragment fragment;

   /**
    * Stays 0 unless a constructor that takes h5Type is used; the page reads it through getH5Type.
    */
   private int h5Type;
   /**
    * Written only by native code through setFromMine and read by the page through isFromMine.
    */
   private int fromMine;

   /**
    * Activity-hosted bridge; h5Type keeps its default of 0.
    */
   public JsBridge(CustomWebView webView, Activity activity) {
      this.webView = webView;
      activityRef = new WeakReference<>(activity);
      context = activityRef.get();
   }

   public JsBridge(CustomWebView webView, Activity activity, int h5Type) {
      this.webView = webView;
      activityRef = new WeakReference<>(activity);
      this.h5Type = h5Type;
      context = activityRef.get();
   }

   /**
    * If the fragment is not attached yet, getActivity() is null, so both activityRef's target and
    * context start out null.
    */
   public JsBridge(CustomWebView webView, SupportFragment fragment) {
      this.webView = webView;
      this.fragment = fragment;
      activityRef = new WeakReference<>(fragment.getActivity());
      context = activityRef.get();
   }

   public JsBridge(CustomWebView webView, SupportFragment fragment, int h5Type) {
      this.webView = webView;
      this.fragment = fragment;
      activityRef = new WeakReference<>(fragment.getActivity());
      this.h5Type = h5Type;
      context = activityRef.get();
   }

   @JavascriptInterface
   public void toast(final String msg) {
      ToastUtils.toast(msg);
   }

   @JavascriptInterface
   public void log(String msg) {
      Logger2.logDebug("webLog", msg);
   }

   @JavascriptInterface
   public void Browser(String url) {
      System.out.println("--------Browser-----------" + url);
      if (!TextUtils.isEmpty(url) && !"undefined".equals(url)) {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      }
   }

   @JavascriptInterface
   public void openWeb(String url) {
      if (TextUtils.isEmpty(url)) {
         ToastUtils.toast(R.string.hzwz_tips_link_empty);
      } else {
         Intent intent = new Intent(context, WebViewActivity.class);
         intent.putExtra("url", url);
         context.startActivity(intent);
      }
   }

   @JavascriptInterface
   public void toNativeWeb(String title, String url) {
      Logger2.logWebView("<WEBVIEW测试> toNativeWeb, title: " + title + ", url: " + url);
      Intent intent = new Intent(context, WebViewActivityNew.class);
      intent.putExtra("url", url);
      intent.putExtra("title", title);
      context.startActivity(intent);
   }

   @JavascriptInterface
   public void startQQ(String qqNumber) {
      try {
         String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
         context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (Exception e) {
         e.printStackTrace();
         ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
      }
   }

   @JavascriptInterface
   public void toWeChatScanDirect() {
      try {
         Intent intent = new Intent();
         ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
         intent.setComponent(cop);
         intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.setAction("android.intent.action.VIEW");
         context.startActivity(intent);
      } catch (Exception e) {
         ToastUtils.toast("图片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
         e.printStackTrace();
      }
   }

   @JavascriptInterface
   public void shareWeChatLink(String link, String thumbnail, String title, String desc) {
      if (!TextUtils.isEmpty(link) && !"undefined".equals(link)) {
         shareLink(link, thumbnail, title, desc);
      }
   }

   /**
    * The thumbnail argument is stored as the image path of the share config; share() then picks
    * the overload that takes this config.
    */
   private void shareLink(String link, String thumbnail, String title, String desc) {
      ShareConfigBean shareConfigBean = new ShareConfigBean();
      shareConfigBean.setTitle(title);
      shareConfigBean.setDesc(desc);
      shareConfigBean.setImgPath(thumbnail);
      shareConfigBean.setShareUrl(link);
      share(shareConfigBean);
   }

   @JavascriptInterface
   public void toNavTab(int modType, String modOpt, String modParams) {
      Logger2.debug2("modType:"+modType+"   modOpt:"+modOpt+"   modParams:"+modParams);
      if (!isValidModType(modType)) return;
      if (TextUtils.isEmpty(modOpt)) return;
      // Only a cleared reference triggers the fallback here; a destroyed but still referenced
      // Activity is kept and used.
      if (activityRef == null || activityRef.get() == null) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      activityRef.get().runOnUiThread(new Runnable() {
         @Override
         public void run() {

            QuickManager.INSTANCE.start(activityRef.get(), modType, modOpt, modParams, new QuickManager.OperateCallback() {
               @Override
               public void onSuccess(String s) {
                  evaluateJavascript("javascript:onSuccess('"+s+"')");
               }

               @Override
               public void onFail(String s, String s1) {
                  evaluateJavascript("javascript:onFail('"+s+"','"+s1+"')");
               }

               @Override
               public void onRewardResult(boolean rewardResult) {
                  // The reward flag is dropped; the page is only told that the video closed and
                  // has to find out the reward some other way.
                  evaluateJavascript("javascript:onVideoClose()");
               }

               @Override
               public void onVideoPlayComplete() {

               }

               @Override
               public void onAdInfo(WzAdInfo adInfo) {

               }
            });
         }
      });
   }

   /**
    * 缓存相关
    */
   @JavascriptInterface
   public void clearCache() {

   }

   @JavascriptInterface
   public String getUid() {
      try {
         return WZParameterUtils.getUId();
      } catch (Throwable throwable) {
         //方法内全部捕捉，防止崩溃
      }
      return "";
   }


   @JavascriptInterface
   public String encrypt(String encryptStr) {
      return HAesUtils.encrypt(encryptStr, HttpParamsUtils.getAesKey());
   }

   @JavascriptInterface
   public String decrypt(String decryptStr) {
      return HAesUtils.decrypt(decryptStr, HttpParamsUtils.getAesKey());
   }

   /**
    * 分享
    */
   @JavascriptInterface
   public void shareNative() {
      // Passing null makes share() use the ShareManager overload without a page-supplied config.
      share(null);
   }

   /**
    * share
    */
   public void share(ShareConfigBean shareConfigBean) {
      // The cast holds because context is always the Activity given at construction or the
      // fragment's Activity; the null branch and the config branch call different ShareManager
      // overloads.
      if (shareConfigBean == null) {
         ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, null);
      } else {
         ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, shareConfigBean, null);
      }
   }

   /**
    * 绑定手机
    */
   @JavascriptInterface
   public void bindPhone() {
      // Starts the login flow with an empty argument and no callback, so the page gets no result
      // from this call.
      HZWzLogin.login((Activity) context, "", null);
   }

   /**
    * js代码调用此方法传入数据
    */
   @JavascriptInterface
   public String getParams(String value) {
      // Returns "" instead of throwing when building the parameters fails, so a page call never
      // ends in a bridge exception.
      String params = "";
      try {
         params = HttpParamsUtils.buildParamsForWeb(value);
      } catch (Throwable throwable) {
         throwable.printStackTrace();
      }

      return params;
   }

   @JavascriptInterface
   public String getCommonParams() {
      // Common request parameters plus the session token, and devId only once user info has been
      // loaded; returned to the page as a JSON object string.
      Map<String, Object> params = HttpParamsUtils.buildCommonParams(null);
      params.put("token", TokenManager.getToken());
      if (UserInfoManager.getInstance().getUserInfo() != null) {
         params.put("devId", UserInfoManager.getInstance().getUserInfo().getDevId());
      }
      return GsonUtils.toJson(params);
   }

   @JavascriptInterface
   public String getUserInfo() {
      MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
      // "" rather than the text "null" when no user is loaded, so the page can test for an empty
      // result.
      if (mineInfo == null) {
         return "";
      }
      return GsonUtils.toJson(mineInfo);
   }

   /**
    * 跳转到其他页面
    */
   @JavascriptInterface
   public void contractCustomer(String url) {
      // Same launch as openWeb but with no empty-link check.
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra("url", url);
      context.startActivity(intent);
   }

   @JavascriptInterface
   public void readQrImg(String path) {
      // Only logs the path; nothing is read or decoded here.
      Logger2.logMessage("pgaipcjsandroid", "url--->" + path);
   }

   /**
    * 获取版本号
    */
   @JavascriptInterface
   public int getVersionCode() {
      // Fixed value not read from the package; it is kept in step with getVersionName by hand, so
      // change both together.
      return 40060;
   }

   /**
    * 获取版本名
    */
   @JavascriptInterface
   public String getVersionName() {
      return "4.0.6.0";
   }

   /**
    * 获取AppId
    */
   @JavascriptInterface
   public String getAppId() {
      return TokenManager.getSdkAppId();
   }

   /**
    * 获取包名
    */
   @JavascriptInterface
   public String getAppPackageName() {
      try {
         // Refreshes the reference when it is cleared or destroyed; if no current Activity exists
         // either, the resulting exception is caught and "" is returned.
         if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
            activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
         }
         return activityRef.get().getPackageName();
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * 获取接口url
    */
   @JavascriptInterface
   public String getUrl() {
      return ApiConfig.getInstance().getUrl();
   }

   /**
    * 跳转QQ客服
    */
   @JavascriptInterface
   public void qqCustomer(String qqNumber) {
      openQqChat(qqNumber);
   }

   private void openQqChat(String qqNumber) {
      // Checks for the QQ package first, then asks PackageManager whether any activity resolves
      // the intent, so startActivity is only called when it can succeed and no exception path is
      // needed.
      if (isQqInstalled()) {
         String url = "mqqwpa://im/chat?chat_type=crm&uin=" + qqNumber + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
         Uri uri = Uri.parse(url);
         Intent intent = new Intent();
         intent.setAction(Intent.ACTION_VIEW);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setData(uri);
         if (context.getPackageManager().resolveActivity(intent, 0x10000) != null) {
            context.startActivity(intent);
         }
      } else {
         ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
      }
   }

   private boolean isQqInstalled() {
      PackageManager pm = context.getPackageManager();
      // Matches by substring, so any installed package whose name contains the QQ package name
      // counts as installed.
      List<PackageInfo> infos = pm.getInstalledPackages(0);
      if (infos == null) return false;
      for (PackageInfo info : infos) {
         if (info.packageName.contains("com.tencent.mobileqq")) return true;
      }
      return false;
   }

   /**
    * 功能描述：打开QQ群
    */
   @JavascriptInterface
   public void openQQGroup(String key) {
      Intent intent = new Intent();
      // The inner URL is already percent-encoded; the key is appended as given, so the page must
      // pass a value that needs no further encoding.
      intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
         context.startActivity(intent);
      } catch (Exception e) {
         ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
      }
   }

   /**
    * 功能描述：联系微信客服
    */
   @JavascriptInterface
   public void contactWxCustomer() {
      // Hands the contact flow to ContactServiceManager, then reports a throttled stat event so
      // repeated taps are not all counted.
      ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
      DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "h5页面(进入 [链接地址])");
   }

   /**
    * 保存图片
    */
   @JavascriptInterface
   public void saveImg(String url) {
      // Unlike saveNetImg and saveNetImgIntentApp, this path only saves when every requested
      // permission was granted.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
      PermissionGuideHelper.requestPermissionsWithRationale(activityRef.get(), permissions, "请打开文件读写权限，否则将无法使用此功能！", new permission.PermissionRequest.PermissionCallbacks.PermissionCallback2() {
         @Override
         public void onGranted(List<String> grantedPermissions, boolean allGranted) {
            if (allGranted) {
               saveImage(url);
            }
         }
      });
   }

   /**
    * 下载网络图片并保存到相册，可选保存后打开微信扫一扫
    */
   @JavascriptInterface
   public void saveImageFileNew(String imageUrl, boolean openWeChatScan) {
      // Downloads the image to a working file under the storage root, decodes it and inserts it
      // into the album, then optionally opens the WeChat scanner. Everything inside onGranted is
      // wrapped so any Throwable becomes a failure toast; this callback runs whether or not all
      // permissions were granted.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
      PermissionGuideHelper.requestPermissionsWithRationale(activityRef.get(), permissions, "请打开文件读写权限，否则将无法使用此功能！", new permission.PermissionRequest.PermissionCallbacks.PermissionCallback2() {
         @Override
         public void onGranted(List<String> grantedPermissions, boolean allGranted) {
            try {
               if (TextUtils.isEmpty(imageUrl)) {
                  ToastUtils.toast("下载地址为空");
                  return;
               }
               String dirPath = new File(StorageUtils.getRootDir(), "wz/down/image/").getAbsolutePath();
               String fileName = fileNameOf(imageUrl);
               String path;
               if (TextUtils.isEmpty(fileName)) {
                  path = dirPath + "/" + System.currentTimeMillis();
               } else {
                  path = dirPath + "/" + fileName;
               }
               FileDownloadListener listener = new FileDownloadListener() {
                  @Override
                  protected void completed(BaseDownloadTask task) {
                     // The album copy is made from the decoded bitmap, so the downloaded file is
                     // only a temporary; it is deleted only after a successful save and is left in
                     // place when saving fails.
                     if (ImageUtils.saveFile(activityRef.get(), ImageUtils.getBitmap(task.getPath()))) {
                        // 已保存到相册，删除下载的临时文件
                        File file = new File(path);
                        if (file.exists()) {
                           file.delete();
                        }
                        ToastUtils.toast("图片保存成功!");
                        // The scanner is only tried after a successful save, and only when the
                        // WeChat package is installed; otherwise a toast asks the user to install
                        // it.
                        if (openWeChatScan) {
                           if (AppUtils.isInstallApp("com.tencent.mm")) {
                              toWeChatScanDirect();
                           } else {
                              ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试");
                           }
                        }
                     } else {
                        ToastUtils.toast("图片保存失败，请重试!");
                     }
                  }

                  @Override
                  protected void error(BaseDownloadTask task, Throwable e) {
                     ToastUtils.toast("图片保存失败，请重试!");
                  }

                  @Override
                  protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                  }

                  @Override
                  protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                  }

                  @Override
                  protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                  }

                  @Override
                  protected void warn(BaseDownloadTask task) {

                  }
               };
               // enqueue only adds the task to FileDownloader's queue for this listener;
               // start(listener, false) then runs that queue in parallel mode. Progress callbacks
               // are capped at 500 and a failed download is retried up to 3 times before error()
               // fires.
               FileDownloader.getImpl().create(imageUrl)
                       .setPath(path).setListener(listener).setCallbackProgressTimes(500).setAutoRetryTimes(3)
                       .asInQueueTask().enqueue();
               FileDownloader.getImpl().start(listener, false);
            } catch (Throwable e) {
               e.printStackTrace();
               ToastUtils.toast("图片保存失败，请重试!");
            }
         }
      });
   }

   /**
    * 下载安装应用，下载进度回调给 H5
    */
   @JavascriptInterface
   public void downloadFile(String json, String jsCallbackName) {
      // Parses the page's JSON into a DownloadApp; a parse failure or missing download URL ends in
      // a "数据异常" toast without starting anything.
      DownloadApp downloadApp = GsonUtils.fromJson(json, DownloadApp.class);
      if (downloadApp != null && !TextUtils.isEmpty(downloadApp.getAppDownUrl())) {
         try {
            if (TextUtils.isEmpty(downloadApp.getAppDownUrl())) {
               return;
            }
            String dirPath = new File(StorageUtils.getRootDir(), "wz/down/app/").getAbsolutePath();
            // For app name "Game" and package "com.x.game" this gives "Gamecom.x.game"; getName()
            // keeps only the part after the last slash, so a slash in either value cannot add
            // directories.
            String appFileName = new File(downloadApp.getAppName() + downloadApp.getPackageName()).getName();
            String fileName = appFileName + ".apk";
            // fileName always ends in ".apk" and is never empty, so the path is always dirPath
            // plus fileName, e.g. wz/down/app/Gamecom.x.game.apk.
            String path = TextUtils.isEmpty(fileName)
                    ? downloadApp.getAppDownUrl() + "/" + fileName
                    : dirPath + "/" + fileName;
            FileDownloadListener listener = new FileDownloadListener() {
               @Override
               protected void completed(BaseDownloadTask task) {
                  // Passes the name without the ".apk" suffix, which is the form
                  // DownloadManager.installApp is given here.
                  DownloadManager.instance.installApp(appFileName);
               }

               @Override
               protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                  // 512000 of 2048000 bytes gives 25. A totalBytes of 0 makes the float division
                  // infinite or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
                  int progress = Math.round(soFarBytes * 1.0F / totalBytes * 100.0F);
                  JSONObject jsonObject = new JSONObject();
                  try {
                     jsonObject.put("progress", progress);
                     jsonObject.put("packageName", downloadApp.getPackageName());
                     if (!TextUtils.isEmpty(jsCallbackName)) {
                        // The JSON is wrapped in single quotes, so the page function receives it
                        // as a string, e.g. cb('{"progress":25,"packageName":"com.x.game"}'), and
                        // has to parse it itself.
                        evaluateJavascript("javascript:" + jsCallbackName + "('" + jsonObject + "')");
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }

               @Override
               protected void error(BaseDownloadTask task, Throwable e) {
                  JSONObject jsonObject = new JSONObject();
                  try {
                     // The error payload carries only the status and no packageName, so a page
                     // tracking several downloads with one callback cannot tell which one failed.
                     jsonObject.put("status", DownloadStatus.ERROR.getStatus());
                     if (!TextUtils.isEmpty(jsCallbackName)) {
                        evaluateJavascript("javascript:" + jsCallbackName + "('" + jsonObject + "')");
                     }
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                  }
               }

               @Override
               protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

               }

               @Override
               protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

               }

               @Override
               protected void warn(BaseDownloadTask task) {

               }
            };
            FileDownloader.getImpl().create(downloadApp.getAppDownUrl())
                    .setPath(path).setListener(listener).setCallbackProgressTimes(500).setAutoRetryTimes(3)
                    .asInQueueTask().enqueue();
            FileDownloader.getImpl().start(listener, false);
         } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.toast("下载失败，请重试!");
         }
      } else {
         ToastUtils.toast("数据异常");
      }
   }

   @JavascriptInterface
   public void saveBase64File(String base64) {
      saveBase64File(base64, null);
   }

   @JavascriptInterface
   public void saveBase64File(String base64, String jsCallbackName) {
      // No storage permission is requested on this path, unlike the URL-based saves. Decoding and
      // saving run on the IO executor; with a callback, the base64 string itself is reported as
      // filePath.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      TaskExecutor.getInstance().runOnIo(new Runnable() {
         @Override
         public void run() {
            Bitmap bitmap = ImageUtils.getBase64ToBitmap(base64);
            boolean isSave = ImageUtils.saveFile(activityRef.get(), bitmap);
            if (TextUtils.isEmpty(jsCallbackName)) {
               if (isSave) {
                  ToastUtils.toast("图片保存成功!");
               } else {
                  ToastUtils.toast("图片保存失败，请重试!");
               }
            } else {
               notifySaveResult(isSave, base64, jsCallbackName);
            }
         }
      });
   }

   @JavascriptInterface
   public void saveVideoFileNew(String videoUrl, String jsCallbackName) {
      saveVideoFile(videoUrl, jsCallbackName);
   }

   /**
    * 启动保存视频文件
    *
    * @param videoUrl 视频的 URL
    */
   @JavascriptInterface
   public void saveVideoFile(String videoUrl) {
      saveVideoFile(videoUrl, null);
   }

   @JavascriptInterface
   public void saveVideoFile(String videoUrl, String jsCallbackName) {
      if (TextUtils.isEmpty(videoUrl)) {
         ToastUtils.toast("下载地址为空");
         notifySaveResult(false, videoUrl, jsCallbackName);
         return;
      }
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
      PermissionGuideHelper.requestPermissionsWithRationale(activityRef.get(), permissions, "请打开文件读写权限，否则将无法使用此功能！", new permission.PermissionRequest.PermissionCallbacks.PermissionCallback2() {
         @Override
         public void onGranted(List<String> grantedPermissions, boolean allGranted) {
            try {
               String dirPath = new File(StorageUtils.getRootDir(), "wz/down/video/").getAbsolutePath();
               String fileName = fileNameOf(videoUrl);
               String path = dirPath + "/" + fileName;
               FileDownloadListener listener = new FileDownloadListener() {
                  @Override
                  protected void completed(BaseDownloadTask task) {
                     // Success reports the local path of the downloaded file rather than the
                     // source URL; nothing here adds the video to the gallery, so it stays in the
                     // app's download directory.
                     notifySaveResult(true, task.getPath(), jsCallbackName);
                  }

                  @Override
                  protected void error(BaseDownloadTask task, Throwable e) {
                     ToastUtils.toast("下载失败，请重试!");
                     notifySaveResult(false, videoUrl, jsCallbackName);
                  }

                  @Override
                  protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                  }

                  @Override
                  protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                  }

                  @Override
                  protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                  }

                  @Override
                  protected void warn(BaseDownloadTask task) {

                  }
               };
               // Unlike the image and APK downloads, no retry count or progress interval is set on
               // this task.
               FileDownloader.getImpl().create(videoUrl)
                       .setPath(path).setListener(listener)
                       .asInQueueTask().enqueue();
               FileDownloader.getImpl().start(listener, false);
            } catch (Throwable e) {
               e.printStackTrace();
               ToastUtils.toast("下载失败，请重试!");
               notifySaveResult(false, videoUrl, jsCallbackName);
            }
         }
      });
   }


   @JavascriptInterface
   public void saveNetImgIntentApp(String url, String jsCallbackName) {
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
      PermissionGuideHelper.requestPermissionsWithRationale(activityRef.get(), permissions, "请打开文件读写权限，否则将无法使用此功能！", new permission.PermissionRequest.PermissionCallbacks.PermissionCallback2() {
         @Override
         public void onGranted(List<String> grantedPermissions, boolean allGranted) {
            saveNetImageAndNotify(url, jsCallbackName);
         }
      });
   }

   /**
    * Glide delivers the bitmap on the main thread, so the save is moved to the IO executor. Load
    * failure is not overridden, so when the image cannot be fetched neither a toast nor the page
    * callback is sent.
    */
   private void saveNetImageAndNotify(String url, String jsCallbackName) {
      if (TextUtils.isEmpty(url)) {
         ToastUtils.toast("下载地址为空");
         notifySaveResult(false, url, jsCallbackName);
         return;
      }
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      Glide.with(activityRef.get()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

         @Override
         public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
               @Override
               public void run() {
                  // 直接保存图片
                  boolean isSave = FileUtils.saveFile(XUtil.getContext(), resource);
                  if (isSave) {
                     ToastUtils.toast("图片下载成功，请到相册查看");
                  } else {
                     ToastUtils.toast("图片保存失败，请重试!");
                  }
                  notifySaveResult(isSave, url, jsCallbackName);
               }
            });
         }

         @Override
         public void onLoadCleared(@Nullable Drawable placeholder) {

         }
      });
   }

   /**
    * Status 1 means saved and -1 failed; filePath echoes whatever the caller passed, which is the
    * source URL, the downloaded file's path or the base64 string depending on the caller. Without
    * a callback name the page is not told anything.
    */
   final void notifySaveResult(boolean isSave, String url, String jsCallbackName) {
      if (TextUtils.isEmpty(jsCallbackName)) return;
      try {
         JSONObject jsonObject = new JSONObject();
         if (isSave) {
            jsonObject.put("status", 1);
         } else {
            jsonObject.put("status", -1);
         }
         jsonObject.put("filePath", url);
         evaluateJavascript("javascript:" + jsCallbackName + "('" + jsonObject + "')");
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * 在 UI 线程执行 js
    */
   public void evaluateJavascript(String script) {
      // All script delivery goes through here so that WebView access happens on the UI thread of
      // the referenced Activity; the script's return value is ignored.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      activityRef.get().runOnUiThread(new Runnable() {
         @Override
         public void run() {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
               @Override
               public void onReceiveValue(String value) {

               }
            });
         }
      });
   }

   /**
    * 代理 H5 接口请求：先用缓存结果回调，再请求网络并更新缓存
    */
   @JavascriptInterface
   public void requestApi(String params, String apiName, String successCallback, String failCallback) {
      // Runs on the IO executor. A cached response is sent to the page first, at most once per
      // apiName while its status stays TRUE; the network request then always runs and refreshes
      // the cache, but its result and any failure are passed on only when no cached result was
      // sent.
      TaskExecutor.getInstance().runOnIo(new Runnable() {
         @Override
         public void run() {
            Log.e("h5Request", "接口请求--->" + apiName);
            // One-element array so the anonymous SuccessCallback can read a flag set before it was
            // created.
            final boolean[] cacheSent = {false};
            HashMap<String, Boolean> cacheStatus = ApiCacheManager.getInstance().getCacheStatusMap();
            // Only an apiName present in the map with FALSE is eligible; after a cache hit it is
            // set to TRUE, so later calls with that apiName skip the cache until something sets it
            // back to FALSE.
            if (cacheStatus.containsKey(apiName) && Boolean.FALSE.equals(cacheStatus.get(apiName))) {
               // The cache key is the plain concatenation of apiName and params, e.g. "getTask"
               // and "{\"id\":1}" give "getTask{\"id\":1}", so the same API with different params
               // is cached separately.
               String cache = ApiCacheManager.getInstance().getCache(apiName + params);
               if (!TextUtils.isEmpty(cache) && !TextUtils.isEmpty(successCallback)) {
                  // The cached JSON is evaluated as a JavaScript literal and re-serialized with
                  // JSON.stringify, so the page function always receives a string rather than an
                  // object.
                  String script = "var result = " + cache + "; " + successCallback + "(JSON.stringify(result));";
                  evaluateJavascript(script);
                  cacheSent[0] = true;
                  cacheStatus.put(apiName, Boolean.TRUE);
                  Log.e("h5Request", "命中缓存--->" + apiName);
               }
            }
            BaseApiClient baseApiClient = new H5ApiRequest(params, apiName);
            try {
               baseApiClient.request("YOUR_APP_KEY", new SuccessCallback() {
                  @Override
                  public void onSuccess(String response) throws Throwable {
                     if (!TextUtils.isEmpty(response)) {
                        if (!TextUtils.isEmpty(successCallback) && !cacheSent[0]) {
                           String script = "var result = " + response + "; " + successCallback + "(JSON.stringify(result));";
                           evaluateJavascript(script);
                        }
                        ApiCacheManager.getInstance().putCache(apiName + params, response);
                     } else if (!TextUtils.isEmpty(successCallback) && !cacheSent[0]) {
                        evaluateJavascript("javascript:" + successCallback + "('" + response + "')");
                     }
                  }
               });
            } catch (Throwable e) {
               e.printStackTrace();
               if (e instanceof IOException) {
                  if (!TextUtils.isEmpty(failCallback) && !cacheSent[0]) {
                     evaluateJavascript("javascript:" + failCallback + "('NoNetWork')");
                  }
               } else if (!TextUtils.isEmpty(failCallback) && !cacheSent[0]) {
                  evaluateJavascript("javascript:" + failCallback + "('" + e.getMessage() + "')");
               }
            }
         }
      });
   }

   /**
    * 复制
    */
   @JavascriptInterface
   public void copyWebText(String text) {
      //获取剪贴板管理器：
      ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // 创建普通字符型ClipData
      ClipData mClipData = ClipData.newPlainText("Label", text);
      // 将ClipData内容放到系统剪贴板里。
      cm.setPrimaryClip(mClipData);
      ToastUtils.toast(R.string.hzwz_tips_copy_success);
   }

   /**
    * 是否风控
    */
   @JavascriptInterface
   public boolean isItemDisabled(String type) {
      // Delegates to RiskManager; true tells the page to hide or disable that item type.
      Logger2.logDebug(TAG, "isItemDisabled----" + type);
      return RiskManager.getInstance().isAdTypeDisabled(type);
   }

   /**
    * 功能描述：展示推荐弹窗
    */
   @JavascriptInterface
   public void showRecPopupDialog() {
      // Posts a plain String on the default EventBus, so any subscriber that accepts String events
      // receives it and must compare its text.
      EventBus.getDefault().post("showRecPopupDialog");
   }

   @JavascriptInterface
   public void taskBtnVisible(String event) {
      // Forwards the page's text as a String event unchanged, so the page decides which event
      // native subscribers see.
      EventBus.getDefault().post(event);
   }

   @JavascriptInterface
   public void taskGoBack() {
      // Pops the fragment first; otherwise finishes the referenced Activity only while it is
      // alive. In the last branch nothing is closed; the reference is only re-pointed at the
      // current Activity.
      if (fragment != null) {
         fragment.pop();
      } else if (activityRef != null && activityRef.get() != null
              && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
         activityRef.get().finish();
      } else if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
   }

   /**
    * 功能描述：展示奖励通知弹窗
    */
   @JavascriptInterface
   public void showRewardNotice(String content) {
      // All three callbacks are empty, so the page gets no result from the dialog; 5 and the
      // page's content are passed through to showTimerBonus.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      Logger2.logDebug(TAG, "showRewardNotice----" + content);
      DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
         @Override
         public void onSuccess() {

         }

         @Override
         public void onSkip() {

         }

         @Override
         public void onFail(String errorMsg) {

         }
      }, 5, content);
   }

   /**
    * 功能描述：红书是否是首次启动
    */
   @JavascriptInterface
   public boolean isFirstOpen() {
      // True only on the first call: the stored flag is flipped to false on that read, so every
      // later call, even after a restart, returns false.
      boolean isFirstOpen = MmkvStore.getDefault().getBoolean2("isFirstRedBook", true);
      if (isFirstOpen) {
         MmkvStore.getDefault().putBoolean2("isFirstRedBook", false);
      }
      return isFirstOpen;
   }

   /**
    * 功能描述：关闭红书H5
    */
   @JavascriptInterface
   public void closeRedBooks() {
      // Checks only for a cleared reference, not a destroyed Activity, before finishing it.
      if (activityRef == null || activityRef.get() == null) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      Logger2.logDebug("pgaipcjsandroid", activityRef.get() + "  " + "--->");
      activityRef.get().finish();
   }

   /**
    * 跳转页面
    */
   public void startActivity(Class<?> aClass, Bundle bundle) {
      // Not exposed to the page; for native callers. Any launch failure is swallowed, so the
      // caller cannot tell whether the screen opened.
      try {
         Intent intent = new Intent();
         intent.setClass(context, aClass);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         if (bundle != null) {
            intent.putExtras(bundle);
         }
         context.startActivity(intent);
      } catch (Throwable e) {

      }
   }

   /**
    * 跳转页面
    */
   public void startActivity(Class<?> aClass) {
      try {
         Intent intent = new Intent();
         intent.setClass(context, aClass);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      } catch (Throwable e) {

      }
   }

   @JavascriptInterface
   public boolean isInstallApk(String packName) {
      Logger2.logDebug("pgaipcjsandroid", " isInstallApk packName--->" + packName);
      if (!TextUtils.isEmpty(packName)) {
         return AppUtils.isInstallApp(packName);
      }
      return false;
   }

   @JavascriptInterface
   public void openInstallApk(String packName) {
      Logger2.logDebug("pgaipcjsandroid", " openInstallApk packName--->" + packName);
      if (!TextUtils.isEmpty(packName)) {
         AppUtils.launchApp(packName);
      }
   }

   @JavascriptInterface
   public void setClipboardData(String clipboardData) {
      Logger2.logDebug("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
      ClipboardUtils.copyText(clipboardData);
   }

   /**
    * fromMine
    */
   public void setFromMine(int fromMine) {
      this.fromMine = fromMine;
   }

   @JavascriptInterface
   public int getH5Type() {
      return h5Type;
   }

   @JavascriptInterface
   public int isFromMine() {
      return fromMine;
   }

   private static String fileNameOf(String url) {
      String segment = Uri.parse(url).getLastPathSegment();
      if (segment == null) {
         return null;
      }
      String name = new File(segment).getName();
      if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
         return null;
      }
      return name;
   }

   private boolean isValidModType(int modType) {
      // Accepts exactly the four mod types from ContentConfig's constants and needs
      // ContentConfig.mBaseFinalBean to be loaded before toNavTab is called.
      return modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show() ||
              modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android() ||
              modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url() ||
              modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url();
   }

   /**
    * 功能描述：保存网络图片
    */
   @JavascriptInterface
   public void saveNetImg(String url) {
      // Saves once the permission prompt returns, without checking whether every permission was
      // granted; the outcome is shown only as a toast.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
      PermissionGuideHelper.requestPermissionsWithRationale(activityRef.get(), permissions, "请打开文件读写权限，否则将无法使用此功能！", new permission.PermissionRequest.PermissionCallbacks.PermissionCallback2() {
         @Override
         public void onGranted(List<String> grantedPermissions, boolean allGranted) {
            saveNetImageToAlbum(url);
         }
      });
   }

   /**
    * Same Glide-then-IO save as saveNetImageAndNotify, but reports only by toast and never calls
    * the page.
    */
   private void saveNetImageToAlbum(String url) {
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      Glide.with(activityRef.get()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

         @Override
         public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
               @Override
               public void run() {
                  // 直接保存图片
                  boolean isSave = FileUtils.saveFile(XUtil.getContext(), resource);
                  if (isSave) {
                     ToastUtils.toast("图片下载成功，请到相册查看");
                  } else {
                     ToastUtils.toast("图片保存失败，请重试!");
                  }
               }
            });
         }

         @Override
         public void onLoadCleared(@Nullable Drawable placeholder) {

         }
      });
   }

   /**
    * 功能描述：H5跳转原生页面
    */
   @JavascriptInterface
   public void startWzPage(int functype, String funcopt, String funcparam) {
      try {
         // Every step is inside one try, so any exception, including a missing Activity, ends the
         // call with no navigation and no message to the page.
         Logger2.logDebug("JsCallbackUtils", "startWzPage----functype: " + functype + ", funcopt: " + funcopt + ", funcparam: " + funcparam);
         // For PRODUCT_DETAIL funcparam must be an integer id for the stat report; a non-numeric
         // value throws NumberFormatException before the runnable is posted, so navigation is
         // skipped too.
         if ("PRODUCT_DETAIL".equals(funcopt)) {
            PutStatHelper.getInstance().reportEnter(Integer.parseInt(funcparam), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_STRATEGY.index);
         }
         activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // Uses the four-argument QuickManager.start with no callback, so unlike toNavTab
               // the page hears nothing back.
               QuickManager.INSTANCE.start(context, functype, funcopt, funcparam);
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * 功能描述：网络图片保存
    */
   private void saveImage(String imgUrl) {
      // Saves with the Activity context on the IO executor and only logs the outcome; no toast or
      // page callback.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      Glide.with(activityRef.get()).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {

         @Override
         public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            TaskExecutor.getInstance().runOnIo(new Runnable() {
               @Override
               public void run() {
                  boolean isSave = ImageUtils.saveFile(activityRef.get(), bitmap);
                  if (isSave) {
                     Logger2.logMessage("pgaipcjsandroid", "图片保存成功--->" + isSave);
                  } else {
                     Logger2.logMessage("pgaipcjsandroid", "图片保存失败--->" + isSave);
                  }
               }
            });
         }

         @Override
         public void onLoadCleared(@Nullable Drawable placeholder) {

         }
      });
   }

   /**
    * 功能描述：获取用户token
    */
   @JavascriptInterface
   public String getUserToken() {
      // Returns "" if reading the token throws, so the page always gets a string.
      try {
         return TokenManager.getToken();
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * 功能描述：获取微信认证状态
    */
   @JavascriptInterface
   public int isWechatAuth() {
      // Returns 1 or 0 instead of a boolean.
      return ShareHelper2.isAuthorized((Activity) context, 1000) ? 1 : 0;
   }

   /**
    * 功能描述：微信授权
    */
   @JavascriptInterface
   public void wechatAuth() {
      // Runs the authorisation on the UI thread and reports back through the page functions
      // onWxAuthSuccess, onWxAuthCancel and onWxAuthFail. Success also posts "recBindStatus" on
      // EventBus; the login-success callback only posts the mine-config update tag and does not
      // call the page.
      if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      activityRef.get().runOnUiThread(new Runnable() {
         @Override
         public void run() {
            HZWzLogin.authorize((Activity) context, new HZWzLogin.OnLoginAuthListener() {
               @Override
               public void onAuthSuccess() {
                  EventBus.getDefault().post("recBindStatus");
                  evaluateJavascript("javascript:onWxAuthSuccess()");
               }

               @Override
               public void onCancel() {
                  evaluateJavascript("javascript:onWxAuthCancel()");
               }

               @Override
               public void onFail(String errorMsg) {
                  ToastUtils.toast(errorMsg);
                  evaluateJavascript("javascript:onWxAuthFail('" + errorMsg + "')");
               }

               @Override
               public void onLoginSuccess() {
                  EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_mine_config());
               }
            });
         }
      });
   }

   /**
    * 功能描述：快手调用授权登录
    */
   @JavascriptInterface
   public void ksAuthLogin(final String callbackName) {
      // Requests a code-mode authorisation for the kwai_app platform, then exchanges the code
      // through DouYinCodeRequest on the IO executor. The page callback gets status 1 when the
      // exchange succeeds, -1 when it throws, -2 when the auth SDK fails and -3 on cancel.
      if (null == activityRef || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      final ArrayList<String> platformList = new ArrayList<>(1);
      platformList.add("kwai_app");
      KwaiAuthRequest authRequest = new KwaiAuthRequest.Builder()
              .setState("1234")
              .setAuthMode("code")
              .setLoginType(1)
              .setPlatformArray(platformList.toArray(new String[platformList.size()]))
              .build();
      KwaiAuthAPI.getInstance().sendRequest(activityRef.get(), authRequest, new ILoginListener() {
         @Override
         public void onSuccess(@NonNull InternalResponse response) {
            Log.i("KwaiAuth", "kscode = " + response.getCode());
            TaskExecutor.getInstance().runOnIo(new Runnable() {
               @Override
               public void run() {
                  // The auth code is sent through DouYinCodeRequest on the IO executor, so this
                  // network call does not run on the UI thread where the auth callback arrives.
                  BaseApiClient baseApiClient = new DouYinCodeRequest(response.getCode());
                  try {
                     baseApiClient.request("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                           JSONObject jsonObject = new JSONObject();
                           try {
                              jsonObject.put("status", 1);
                              if (!TextUtils.isEmpty(callbackName)) {
                                 evaluateJavascript("javascript:" + callbackName + "('" + jsonObject + "')");
                              }
                           } catch (JSONException e) {
                              e.printStackTrace();
                           }
                        }
                     });
                  } catch (Throwable e) {
                     JSONObject jsonObject = new JSONObject();
                     try {
                        jsonObject.put("status", -1);
                        if (!TextUtils.isEmpty(callbackName)) {
                           evaluateJavascript("javascript:" + callbackName + "('" + jsonObject + "')");
                        }
                     } catch (JSONException ex) {
                        ex.printStackTrace();
                     }
                  }
               }
            });

         }

         @Override
         public void onFailed(String error_msg, int error_type, String json) {
            Log.i("TAG", "快手授权失败=" + error_type);
            JSONObject jsonObject = new JSONObject();
            try {
               jsonObject.put("status", -2);
               if (!TextUtils.isEmpty(callbackName)) {
                  evaluateJavascript("javascript:" + callbackName + "('" + jsonObject + "')");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onCancel() {
            Log.i("TAG", "取消快手授权");

            JSONObject jsonObject = new JSONObject();
            try {
               jsonObject.put("status", -3);
               if (!TextUtils.isEmpty(callbackName)) {
                  evaluateJavascript("javascript:" + callbackName + "('" + jsonObject + "')");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * 功能描述：获取SDK类型
    */
   @JavascriptInterface
   public int getWzSdkType() {
      return ContentConfig.getWz_sdk_type();
   }

   /**
    * 功能描述：获取手机的剪切板内容
    */
   @JavascriptInterface
   public String getClipboardData() {
      Logger2.logDebug("pgaipcjsandroid", " getClipboardData--->");
      // The clipboard is read twice, once for the check and once for the value; "" is returned
      // when it is empty.
      if (!TextUtils.isEmpty(ClipboardUtils.getText())) {
         return ClipboardUtils.getText().toString();
      }
      return "";
   }

   /**
    * 功能描述：抖音推文视频
    */
   @JavascriptInterface
   public void dyPushVideo(String callBack, String name, String desc, String appid, String routPath) {
      // The callback is registered on the shared DouYinManager before the record page is opened,
      // so the result handler is in place when it arrives; it reports status 1, or -1 with errMsg.
      DouYinManager.getInstance().setCallback(new DouYinCallback() {
         @Override
         public void onSuccess() {
            JSONObject jsonObject = new JSONObject();
            try {
               jsonObject.put("status", 1);
               if (!TextUtils.isEmpty(callBack)) {
                  evaluateJavascript("javascript:" + callBack + "('" + jsonObject + "')");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onFailure(String error) {
            JSONObject jsonObject = new JSONObject();
            try {
               jsonObject.put("status", -1);
               jsonObject.put("errMsg", error);
               if (!TextUtils.isEmpty(callBack)) {
                  evaluateJavascript("javascript:" + callBack + "('" + jsonObject + "')");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      TaskExecutor.getInstance().runOnIo(new Runnable() {
         @Override
         public void run() {
            // DouYinOpenApi is created from the referenced Activity on the IO executor; it is used
            // only when it exists and supports the open-record page, otherwise the page gets
            // status -1 with an upgrade message.
            com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinOpenApi =
                    com.bytedance.sdk.open.douyin.DouYinOpenApiFactory.create(activityRef.get());
            OpenRecord.Request req = new OpenRecord.Request();
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.setAppTitle(name);//小程序名称
            microAppInfo.setDescription(desc);//小程序描述
            microAppInfo.setAppId(appid);//小程序appid
            microAppInfo.setAppUrl(routPath);//小程序跳转path
            req.mMicroAppInfo = microAppInfo;
            req.mState = "state";
            // Names the Activity to which the result of the record page is delivered.
            req.callerLocalEntry = "com.hz.wzsdk.core.douyin.DouYinEntryActivity";
            if (douyinOpenApi != null && douyinOpenApi.isSupportOpenRecordPage()) {
               douyinOpenApi.openRecordPage(req);
            } else {
               JSONObject jsonObject = new JSONObject();
               try {
                  jsonObject.put("status", -1);
                  jsonObject.put("errMsg", "抖音版本不支持此功能，请升级版本");
                  evaluateJavascript("javascript:" + callBack + "('" + jsonObject + "')");
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }
      });
   }

   @JavascriptInterface
   public String getDouYinKey() {
      if (null == activityRef || activityRef.get() == null || activityRef.get().isDestroyed()) {
         activityRef = new WeakReference<>(XUtil.getActivityLifecycleHelper().getCurrentActivity());
      }
      String clientKey = "";
      try {
         // Reads DOUYIN_APP_ID from the application's manifest meta-data; when the package lookup
         // fails the initial "" is returned.
         ApplicationInfo info = activityRef.get().getPackageManager().getApplicationInfo(activityRef.get().getPackageName(),
                 PackageManager.GET_META_DATA);
         Bundle metaData = info.metaData;
         clientKey = metaData.getString("DOUYIN_APP_ID");
         Logger2.debug2("DOUYIN_APP_ID=" + clientKey);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      return clientKey;
   }

   /**
    * 功能描述：获取应用安装的第一次时间及最后一次更新时间
    */
   @JavascriptInterface
   public long getLastInstallTime(String packName) {
      // Milliseconds since the epoch of the package's last install or update; 0 when the package
      // is not found or the lookup fails.
      long lastUpdateTime = 0;
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
         lastUpdateTime = packageInfo.lastUpdateTime;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return lastUpdateTime;
   }

   @JavascriptInterface
   public long getFirstInstallTime(String packName) {
      // Milliseconds since the epoch of the first install; equal to the last update time when the
      // package was never updated, and 0 on failure.
      long firstInstallTime = 0;
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
         firstInstallTime = packageInfo.firstInstallTime;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return firstInstallTime;
   }

}
