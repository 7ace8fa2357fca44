/*
 * Exposes native features to JavaScript in a WebView through @JavascriptInterface methods, which
 * the page calls by name: navigation, sharing, login and authorization, clipboard access, app
 * launching, token and parameter lookup, and image saving. The host Activity is held through a
 * WeakReference, and a Context is captured from it once at construction. An optional
 * SupportFragment decides how the page goes back. Results of asynchronous operations reach the
 * page through evaluateJs, which runs a javascript: URL on the UI thread, with string arguments
 * escaped by escapeJs. Some calls do not answer the page at all and instead post plain String
 * events on the default EventBus for other screens to react to.
 */
package com.hz.wzsdk.core.web;

import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;
import permission.request.core.PermissionChecker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.tencent.smtt.sdk.ValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeJsBridge {
    /**
     * Target of every evaluateJs callback, so page-side handlers such as onSuccess or onWxAuthFail
     * must be defined in the page this WebView loads.
     */
    private WebView webView;
    private static final String TAG = "JsCallbackUtils";

    private SupportFragment fragment;

    /**
     * Dereferenced with get() by most bridge methods to reach the live Activity for UI-thread
     * hops, dialogs and finishing.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Copied from activityRef once in the constructor and then held directly. share, wechatAuth,
     * bindPhone and isWechatAuth cast it to Activity, so it must come from an Activity.
     */
    private Context context;

    /**
     * Receives the list most recently reported as denied by either storage-permission flow.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * The refuse dialog currently shown. Its button callbacks dismiss it through this field, so
     * the field is assigned before the user can tap.
     */
    private PermissionRefuseDialog permissionDialog;

    public NativeJsBridge(WebView webView, Activity activity) {
        this.webView = webView;
        activityRef = new WeakReference<>(activity);
        context = activityRef.get();
    }

    /**
     * Call this only while the fragment is attached, because getActivity returns null otherwise
     * and context would be null. A non-null fragment also makes taskGoBack pop the fragment
     * instead of finishing the Activity.
     */
    public NativeJsBridge(WebView webView, SupportFragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
        this.activityRef = new WeakReference<>(fragment.getActivity());
        context = activityRef.get();
    }

    public void checkPermissions(List<String> permissions) {
        if (permissions != null && permissions.size() == 0) {
            return;
        }
    }

    /**
     * Asks for the storage permissions that PermissionUtils picks for this device, but only when
     * they are not already held. A grant needs no further work. A denial may lead, through the
     * refuse dialog, to the app settings screen for the denied permissions.
     */
    public void requestStoragePermission() {
        String[] permission = PermissionUtils.getExternalStoragePermission(context);
        if (!PermissionChecker.hasPermissions(context, permission)) {
            PermissionChecker
                    .with(context)
                    .permissions(permission)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onGranted(List<String> permissions, boolean begin) {
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean begin) {
                            // The dialog is shown only when the library reports begin as true;
                            // otherwise a denial is silently accepted.
                            if (begin) {
                                pendingPermissions = permissions;
                                permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }

                                            @Override
                                            public void onConfer() {
                                                permissionDialog.dismiss();
                                                PermissionChecker.openAppSettings(context, permissions);
                                            }
                                        }
                                );
                            }
                        }
                    });
        }
    }

    /**
     * A null config selects the three-argument overload, which shares with ShareManager's own
     * content for the H5 location. A non-null config carries page-supplied title, description,
     * image and link.
     */
    public void share(ShareConfigBean mShareConfigBean) {
        if (mShareConfigBean == null) {
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, null);
        } else {
            ShareManager
                    .INSTANCE
                    .share((Activity) context,
                            ShareLoc.H5,
                            mShareConfigBean,
                            null
                    );

        }


    }

    /**
     * Packs the four page values into a ShareConfigBean so that share takes its non-null branch.
     */
    private void shareWeb(String link, String imgUrl, String title, String desc) {
        ShareConfigBean mShareConfigBean = new ShareConfigBean();
        mShareConfigBean.setTitle(title);
        mShareConfigBean.setDesc(desc);
        mShareConfigBean.setImgPath(imgUrl);
        mShareConfigBean.setShareUrl(link);
        share(mShareConfigBean);
    }

    /**
     * The stat report runs before navigation inside the same try. For example, funcopt
     * "PRODUCT_DETAIL" with funcparam "abc" makes parseInt throw, the catch prints the trace, and
     * QuickManager.start is never reached. Other funcopt values skip parsing, so funcparam may be
     * any text.
     */
    @JavascriptInterface
    public void startWzPage(final int functype, final String funcopt, final String funcparam) {
        try {
            Logger2.logInfo(TAG, "startWzPage----" + "functype: " + functype + ", funcopt: " + funcopt + ", funcparam: " + funcparam);
            if ("PRODUCT_DETAIL".equals(funcopt)) {
                PutStatHelper.getInstance().reportEnter(Integer.parseInt(funcparam), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_STRATEGY.index);
            }
            QuickManager.INSTANCE.start(context, functype, funcopt, funcparam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * JavascriptInterface methods are called off the UI thread, so after validation the work is
     * posted to the Activity's UI thread. The call is dropped silently when the Activity is gone,
     * modType is not one of the four configured types, or modOpt is empty.
     */
    @JavascriptInterface
    public void toNavTab(int modType, String modOpt, String modParams) {
        Logger2.debug2("modType:" + modType + "   modOpt:" + modOpt + "   modParams:" + modParams);
        if (NativeJsBridge.this.activityRef == null) {
            return;
        }
        if (NativeJsBridge.this.activityRef.get() == null) {
            return;
        }

        if (!isValidModType(modType)) return;

        if (TextUtils.isEmpty(modOpt)) return;

        NativeJsBridge.this.activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                QuickManager.INSTANCE.start(NativeJsBridge.this.activityRef.get(), modType, modOpt,
                        modParams, new QuickManager.OperateCallback() {
                            @Override
                            public void onVideoPlayComplete() {


                            }

                            @Override
                            public void onSuccess(String result) {
                                // escapeJs returns null for a null result, and string
                                // concatenation turns that into the text null. For example, a null
                                // result evaluates javascript:onSuccess('null').
                                NativeJsBridge.this.evaluateJs("javascript:onSuccess('" + escapeJs(result) + "')");

                            }

                            @Override
                            public void onFail(String code, String msg) {
                                // Each argument is escaped separately because each one sits in its
                                // own single-quoted JS literal.
                                NativeJsBridge.this.evaluateJs("javascript:onFail('" + escapeJs(code) + "','" + escapeJs(msg) + "')");
                            }

                            @Override
                            public void onRewardResult(boolean success) {

                                // The success flag is not forwarded; the page gets onVideoClose
                                // for both outcomes.
                                evaluateJs("javascript:onVideoClose()");
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {
                            }
                        });
            }
        });
    }


    /**
     * Hops to the UI thread because WebView.evaluateJavascript must run there, whichever thread
     * the caller is on. The result value from the page is ignored.
     */
    private void evaluateJs(String fn) {
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(fn, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

            }
        });
    }

    // 转义后放入单引号包围的 JS 字符串参数
    private static String escapeJs(String value) {
        // The backslash is replaced first so that the backslashes added by the later replacements
        // are not doubled. For example, it's becomes it\'s; with the opposite order it would
        // become it\\'s, which closes the literal early. U+2028 and U+2029 are escaped because
        // some JavaScript engines treat them as line terminators inside a literal.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }


    /**
     * The four accepted values are read from the shared ContentConfig bean on each call, so they
     * follow whatever configuration is currently loaded.
     */
    private boolean isValidModType(int modType) {

        return modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url();

    }


    /**
     * 转发微信链接
     */
    @JavascriptInterface
    public void shareWeChatLink(String link, String imgUrl, String title, String desc) {
        // Rejects null, empty and the literal text undefined, and does not share in those cases.
        if (!TextUtils.isEmpty(link) && !"undefined".equals(link)) {
            shareWeb(link, imgUrl, title, desc);
        }
    }

    //分享
    @JavascriptInterface
    public void shareNative() {
        // Passing null makes share use ShareManager's own H5 content rather than page-supplied
        // fields.
        share(null);
    }

    //联系客服
    @JavascriptInterface
    public void contractCustomer(String url) {
        // Opens the in-app WebViewActivity with the url extra. Unlike openWeb, there is no empty
        // check here.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //获取剪贴板信息
    @JavascriptInterface
    public String getClipboardData() {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
        // Returns an empty string instead of null when the clipboard holds no text, so the page
        // always receives a string.
        String clipboardData = ClipboardUtils.getText() == null ? "" :
                ClipboardUtils.getText().toString();
        return clipboardData;
    }

    //微信授权
    @JavascriptInterface
    public void wechatAuth() {
        // Authorization is started on the UI thread. Success posts "recBindStatus" on EventBus and
        // then tells the page. A completed login posts the configured update-mine-config tag.
        // Cancel and failure only notify the page, and failure also toasts the message.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                HZWzLogin.authorize((Activity) context, new HZWzLogin.OnLoginAuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        EventBus.getDefault().post("recBindStatus");
                        evaluateJs("javascript:onWxAuthSuccess()");
                    }

                    @Override
                    public void onLoginSuccess() {
                        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_mine_config());
                    }

                    @Override
                    public void onCancel() {
                        evaluateJs("javascript:onWxAuthCancel()");
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.toast(msg);
                        // The failure message is escaped because it comes from the login layer and
                        // may contain quotes or line breaks.
                        evaluateJs("javascript:onWxAuthFail('" + escapeJs(msg) + "')");
                    }
                });
            }
        });

    }

    //设置剪贴板信息
    @JavascriptInterface
    public void setClipboardData(String clipboardData) {
        Log.d("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
        // Delegates to ClipboardUtils; compare copyWebText, which uses ClipboardManager directly
        // and also shows a toast.
        ClipboardUtils.copyText(clipboardData);
    }

    @JavascriptInterface
    public void taskBtnVisible(String btnVisible) {
        // Posts the raw page text as a String event. That is the same event type used for
        // "recBindStatus" and "showRecPopupDialog", so String subscribers must tell these values
        // apart.
        EventBus.getDefault().post(btnVisible);
    }

    //        打开QQ聊天窗口
    private void openQqChat(String qq) {
        // Builds a chat URI with the given number as uin. It starts the chat only when the app is
        // installed and some activity resolves the URI; otherwise a toast is shown or nothing
        // happens.
        boolean hasInstalledQq = isQqInstalled();
        if (hasInstalledQq) {
            String url = "mqqwpa://im/chat?" +
                    "chat_type=crm" +
                    "&uin=" + qq +
                    "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // Checking resolveActivity first means startActivity is called only when a handler
            // exists, so no ActivityNotFoundException is expected here.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            }
        } else {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }


    @JavascriptInterface
    public void closeRedBooks() {
        // Finishes the host Activity, whatever page the bridge is serving.
        if (activityRef != null && activityRef.get() != null) {
            Log.d("pgaipcjsandroid", activityRef.get() + "  --->");
            activityRef.get().finish();
        }

    }

    @JavascriptInterface
    public void toast(String msg) {
        ToastUtils.toast(msg);
    }

    @JavascriptInterface
    public void openWeb(String url) {
        // An empty or null url shows a toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(R.string.hzwz_tips_link_empty);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch succeed even from a non-Activity context. Any
     * Throwable is swallowed, so a failed launch is silent.
     */
    public void startActivity(Class<?> toNewClass) {
        try {
            Intent it = new Intent();
            it.setClass(context, toNewClass);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Throwable e) {
        }
    }

    /**
     * Same as the single-argument overload, but copies the extras from mBundle when it is not
     * null.
     */
    public void startActivity(Class<?> toNewClass, Bundle mBundle) {
        try {
            Intent it = new Intent();
            it.setClass(context, toNewClass);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mBundle != null) {
                it.putExtras(mBundle);
            }
            context.startActivity(it);
        } catch (Throwable e) {
        }
    }


    @JavascriptInterface
    public void openInstallApk(String packageName) {
        //打开app
        Log.d("pgaipcjsandroid", " openInstallApk packName--->" + packageName);
        // An empty package name is ignored. Otherwise AppUtils.launchApp performs the launch.
        if (!TextUtils.isEmpty(packageName)) {
            AppUtils.launchApp(packageName);
        }

    }

    @JavascriptInterface
    public boolean isInstallApk(String packName) {
        //判断是否安装app

        Log.d("pgaipcjsandroid", " isInstallApk packName--->" + packName);
        // An empty or null package name yields false without asking AppUtils.
        if (!TextUtils.isEmpty(packName)) {
            return AppUtils.isInstallApp(packName);
        }
        return false;
    }


    @JavascriptInterface
    public void clearCache() {
    }

    @JavascriptInterface
    public void openReader(String type, String url) {
    }


    @JavascriptInterface
    public void qqCustomer(String qq) {
        // Uses the resolve-checked chat path, unlike startQQ, which relies on catching the launch
        // exception.
        openQqChat(qq);
    }

    /*
     * 是否安装QQ
     * */
    private boolean isQqInstalled() {
        // Scans every installed package and matches by substring, so any package whose name
        // contains the checked text counts as installed. An empty or null list yields false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if (installedPackages == null) return false;
        for (PackageInfo packageInfo : installedPackages) {
            if (packageInfo.packageName.contains("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void showRewardNotice(String money) {
        Logger2.logInfo(TAG, "showRewardNotice----" + money);
        // Shows the timer bonus dialog with 5 and the money text exactly as the page passed them.
        // All three callbacks are empty, so the page hears nothing back.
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
        }, 5, money);
    }

    @JavascriptInterface
    public boolean isItemDisabled(String itemCode) {
        Logger2.logInfo(TAG, "isItemDisabled----" + itemCode);
        // Returns RiskManager's verdict for the given item code directly to the page as a boolean.
        return RiskManager.getInstance().isAdTypeDisabled(itemCode);
    }

    @JavascriptInterface
    public void startQQ(String qq) {
        try {
            // No resolve check is made. When nothing handles the URI, startActivity throws, and
            // the catch turns that into the not-installed toast.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }

    }

    @JavascriptInterface
    public void bindPhone() {
        // Starts the login flow with an empty string and no callback, so the page gets no result
        // from this call.
        HZWzLogin.login((Activity) context, "", null);
    }

    /**
     * 获取用户的Token
     */
    @JavascriptInterface
    public String getUserToken() {

        // Falls back to an empty string when TokenManager throws, so the page always receives a
        // string.
        String accessToken = "";
        try {
            accessToken = TokenManager.getToken();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return accessToken;
    }

    @JavascriptInterface
    public String getParams(String unEncryptParams) {
        String encryptParams = "";
        try {
            // Hands the page's plain parameter text to HttpParamsUtils and returns what it builds,
            // or an empty string if that throws.
            encryptParams = HttpParamsUtils.buildParamsForWeb(unEncryptParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return encryptParams;
    }

    /**
     * 微智uid
     */
    @JavascriptInterface
    public String getUid() {

        // Errors are swallowed without logging, and the page receives an empty string.
        String uid = "";
        try {
            uid = WZParameterUtils.getUId();
        } catch (Throwable e) {

        }
        return uid;
    }

    @JavascriptInterface
    public void copyWebText(String data) {


        // Writes plain text with the label "Label" into the system clipboard and always toasts
        // success afterwards.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", data);
        clipboard.setPrimaryClip(clip);
        ToastUtils.toast(R.string.hzwz_tips_copy_success);
    }

    @JavascriptInterface
    public int isWechatAuth() {

        // Returns 1 or 0 rather than a boolean, based on ShareHelper2.isSupported with 1000 as
        // passed.
        boolean wechatInstalled = com.hz.wzsdk.core.share.ShareHelper2.isSupported((Activity) context, 1000);
        return wechatInstalled ? 1 : 0;
    }

    @JavascriptInterface
    public void downloadImage(String imgUrl) {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
    }


    /**
     * If the storage permissions are already held, the image is saved at once. Otherwise they are
     * requested and the image is saved on grant. After a denial reported with begin, the dialog's
     * confirm button re-requests only the denied permissions instead of opening settings. A second
     * denial does nothing.
     */
    @JavascriptInterface
    public void saveImg(String imgUrl) {
        String[] permission = PermissionUtils.getExternalStoragePermission(activityRef.get());

        if (!PermissionChecker.hasPermissions(activityRef.get(), permission)) {

            PermissionChecker
                    .with(activityRef.get())
                    .permissions(permission)
                    .request(new PermissionCallback2() {


                        @Override
                        public void onGranted(List<String> permissions, boolean begin) {
                            saveImage(imgUrl);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean begin) {
                            if (begin) {
                                pendingPermissions = permissions;
                                permissionDialog = DialogApi.
                                        getInstance().showPermissionRefuseDialog(activityRef.get(),
                                        "请打开文件读写权限，否则将无法使用此功能！",
                                        new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }

                                            @Override
                                            public void onConfer() {
                                                permissionDialog.dismiss();
                                                PermissionChecker
                                                        .with(activityRef.get())
                                                        .permissions(permissions.toArray(new String[0]))
                                                        .request(new PermissionCallback2() {
                                                            @Override
                                                            public void onGranted(List<String> granted, boolean first) {
                                                                // Retries the save only when this second request is
                                                                // granted.
                                                                saveImage(imgUrl);
                                                            }

                                                            @Override
                                                            public void onDenied(List<String> denied, boolean first) {
                                                            }
                                                        });
                                            }
                                        }
                                );

                            }
                        }
                    });
        } else {
            saveImage(imgUrl);
        }
    }

    /**
     * Downloading and writing happen on the IO executor. The outcome is only logged and never sent
     * to the page.
     */
    private void saveImage(String imgUrl) {
        // The permission callbacks run on the main thread, where the download would fail.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
        Bitmap bitmap = ImageUtils.getBitmap(imgUrl);
        boolean saveSuccess = ImageUtils.saveFile(activityRef.get(), bitmap);

        if (saveSuccess) {
            Log.e("pgaipcjsandroid", "图片保存成功--->" + saveSuccess);
        } else {
            Log.e("pgaipcjsandroid", "图片保存失败--->" + saveSuccess);
        }
            }
        });
    }


    @JavascriptInterface
    public void toNativeWeb(String modTitle, String modOpt) {
        //跳转网页
        Logger2.logMessage("<WEBVIEW测试> toNativeWeb, title: " + modTitle + ", url: " + modOpt);

        // Both url and title come straight from the page without an empty check, unlike openWeb.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", modOpt);
        intent.putExtra("title", modTitle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void readQrImg(String imgUrl) {
        Log.e("pgaipcjsandroid", "url--->" + imgUrl);
    }

    @JavascriptInterface
    public void openQQGroup(String groupNo) {
        //拉起qq群
        Intent intent = new Intent();
        // The group number is appended unencoded as the value of the last parameter of an already
        // percent-encoded URL, so it must not contain characters that need encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupNo));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app handles the URI, startActivity throws, and the catch shows the
            // version-not-supported toast.
            context.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    @JavascriptInterface
    public void taskGoBack() {
        // A fragment host pops the fragment. An Activity host is finished only while it still
        // exists and is neither finishing nor destroyed.
        if (fragment != null) {
            fragment.pop();
        } else if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
            activityRef.get().finish();
        }
    }

    @JavascriptInterface
    public void showRecPopupDialog() {
        // Only posts a String event, so the popup appears only if an EventBus subscriber handles
        // this value.
        EventBus.getDefault().post("showRecPopupDialog");

    }


    /**
     * Opens the url in an external app through ACTION_VIEW. Null, empty and the literal text
     * undefined are ignored, and there is no catch around startActivity.
     */
    @JavascriptInterface
    public void Browser(String url) {
        System.out.println("--------Browser-----------" + url);
        //外部浏览器加载指定网址
        if (!TextUtils.isEmpty(url) && !"undefined".equals(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
