/*
 * Routes quick-action strings from the host app to the matching earn feature, such as a WeChat or
 * Alipay mini program, a web page, an in-app fragment, or a third-party task SDK. canHandle is the
 * single entry point: it matches the action, checks the device ban list and user info where that
 * action needs them, and often asks for storage permission before calling a private launcher.
 * Launchers read their keys from the static ContentConfig beans and the user from UserInfoManager.
 * Two instance flags, initialized and wxProgramAuthorized, persist across calls on one processor,
 * so later requests skip SDK init or the mini-program status check.
 */
package com.hz.wzsdk.labor.bll;

import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valtebex.ibxmodule.BountyTaskSdk;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.PermissionGuideHelper;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.labor.api.AdTarget;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment;
import com.hz.wzsdk.labor.entity.WxProgramRewardBean;
import com.hz.wzsdk.labor.miniapp.ui.MiniAppFragment;
import com.hz.wzsdk.labor.scoreexchange.ui.IntegralExchangeFragment;
import com.hz.wzsdk.labor.stableearn.ui.StableEarnFragment;
import com.hz.wzsdk.labor.wxread.entity.AppStatusBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.wxread.ui.WxReadFragment;
import com.hz.wzsdk.labor.wxread.ui.WxReadTipsDialog;
import com.hz.wzsdk.labor.xsearn.ui.XsEarnFragment;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnFragment;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.drabevia.sdk.mduisdk.InitCallback;
import com.velnevia.sdk.UserLoginConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yj.obrovia.SDKManager;
import com.yj.obrovia.core.manager.ActivityStackManager;
import com.yj.obrovia.module.Const;
import com.yj.obrovia.module.EventManager;
import com.yj.obrovia.module.FeedbackActivity;
import com.yj.obrovia.module.zb.ZB_AppealActivity;
import com.yj.obrovia.module.zb.ZB_MyOrderReceivingActivity1;
import com.yj.obrovia.module.zb.ZB_SearchActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatcher registered with the quick-routing layer; canHandle returns true once an action is
 * recognised and started, even if later async work fails.
 */
public class LaborQuickProcessor extends QuickRouter {
    /**
     * Set only after the task SDK's init succeeds; while false, every startCheerfulEarn call runs
     * the full init again before opening a page.
     */
    private boolean initialized = false;

    /**
     * Entry used by the OPEN_CHEERFUL_EARN permission callback: type 1 opens the native task list
     * with the default title.
     */
    private void startCheerfulEarnDefault(Context context) {
        startCheerfulEarn(context, 1, "轻松赚");
    }

    /**
     * Three cases by package: inside the task app itself it posts the configured event-bus key, if
     * that app is installed elsewhere it launches it, and otherwise it still posts the key with
     * debug logs around the post.
     */
    private void launchGoEarnTask() {
        // Compares the running app's package with the task app's package, so the same code behaves
        // differently when embedded in that app.
        if("com.hzappwz.task".equals(AppUtils.getAppPackageName())){
            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
        }else if(AppUtils.isInstallApp("com.hzappwz.task")){
            AppUtils.launchApp("com.hzappwz.task");
        }else{
            // The two log lines bracket the post, so the second appearing confirms the post call
            // returned without throwing.
            Logger2.logDebug("pgaipc665","--->"+ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
            Logger2.logDebug("pgaipc665","--->"+ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key() + " --->");
        }
    }


    /**
     * 获取微信阅读链接并弹出提示对话框
     */
    final void fetchWxReadUrl(final Context context, final String uid) {
        // Query sent to the read-link endpoint; the uid is the caller's extUuid, as passed from
        // the OPEN_WXREAD_SDK_NEW fallback paths.
        Map<String, Object> params = new HashMap<>();
        params.put("fr", "demo200");
        params.put("uid", uid);
        // The base URL comes from the wxread.api.url system property, falling back to the local
        // default when that property is unset.
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                        .getCustomService(System.getProperty("wxread.api.url", "http://127.0.0.1:18816"), AdTarget.class)
                        .getWxReadUrl(params),
                new CommonObserver<BaseRestfulResultBean<WxReadUrlBean>>() {
                    @Override
                    public void onSuccess(BaseRestfulResultBean<WxReadUrlBean> bean) {
                        super.onSuccess(bean);
                        // Only code 0 is handled; any other code returns silently with no toast,
                        // unlike the empty-URL and network-failure cases.
                        if (bean.getCode() == 0) {
                            String url = bean.getResult().getUrl();
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.toast("获取阅读链接失败，请稍后重试");
                            } else {
                                showWxReadTips(context, url);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.toast("获取阅读链接失败，请稍后重试");
                    }
                });
    }

    /**
     * The buttons of the help-earn task home (Const.KEY_ZB_BUTTON_CLICK, with the button's key) open the
     * SDK's own screens: search, service (feedback), my orders and appeals.
     */
    private static final EventManager.Handler HELP_EARN_BUTTONS = new EventManager.Handler() {
        // Keys other than the four button constants fall through every branch and are ignored.
        @Override
        public void onEvent(Object key) {
            if (Const.KEY_ZB_SEARCH_BTN.equals(key)) {
                ActivityStackManager.startActivity(ZB_SearchActivity.class);
            } else if (Const.KEY_ZB_SERVICE_BTN.equals(key)) {
                ActivityStackManager.startActivity(FeedbackActivity.class);
            } else if (Const.KEY_ZB_ENTRY3.equals(key)) {
                ActivityStackManager.startActivity(ZB_MyOrderReceivingActivity1.class);
            } else if (Const.KEY_ZB_ENTRY4.equals(key)) {
                ActivityStackManager.startActivity(ZB_AppealActivity.class);
            }
        }
    };

    /**
     * 跳转到帮帮赚
     */
    private void startHelpOtherEarn(final Context context) {
        try {
            // The SDK must be installed before the button handler is registered and before
            // startSDk; the Activity cast throws for a non-Activity context and the catch below
            // swallows it, so nothing opens.
            SDKManager.builder(((Activity) context).getApplication())
                    .setAppId(ContentConfig.mTTConfigBean.getHelpConfig().getAppId())
                    .setAppKey(ContentConfig.mTTConfigBean.getHelpConfig().getAppKey())
                    .setAppTitle("帮帮赚")
                    .floatingWindow(true)
                    .install();
            // Registers the shared static handler on each launch, so the button routing is in
            // place whenever the help-earn home is shown.
            EventManager.get().register(Const.KEY_ZB_BUTTON_CLICK, HELP_EARN_BUTTONS);
            // Starts the SDK as the current user's chUuid, with the OS build id from TokenManager
            // as the device identifier.
            SDKManager.get().startSDk(UserInfoManager.getInstance().getUserInfo().getChUuid(), TokenManager.getOsBuildId());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 启动轻松赚
     *
     * @param type        1 打开任务，9 打开H5任务
     * @param title       sdk标题
     */
    private void startCheerfulEarn(Context activityNew, int type, String title) {
        try {
            // Read outside the init branch because both the init callback and the
            // already-initialized path log it.
            String userId = QuickManager.getUSERID();
            String brand = Build.BRAND;
            // First call, or any call after a failed init, goes through init; the callback then
            // opens the page requested by this same call.
            if (!initialized) {
                Logger2.logDebug("pgaipccheerfulearn","startCheerfulEarn --> USERID "+userId+" brand-->"+brand);
                // Missing cid or key is only logged; init still runs with the empty value and the
                // SDK's callback reports the result.
                if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getCheerfulearn().getCid())){
                    Logger2.logDebug("pgaipccheerfulearn","轻松赚初始化失败cid："+ContentConfig.mTTConfigBean.getCheerfulearn().getCid());
                }
                if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getCheerfulearn().getKey())){
                    Logger2.logDebug("pgaipccheerfulearn","轻松赚初始化失败key："+ContentConfig.mTTConfigBean.getCheerfulearn().getKey());
                }
                    // Device description passed to the SDK as JSON; keys are the SDK's field names
                    // while values come from TokenManager getters, for example cid is filled from
                    // getDeviceUid, not from the config cid.
                    Map<String, Object> map = new HashMap<>();
                    map.put("appId", WZParameterUtils.getAppid());
                    map.put("appVersionCode", "" + TokenManager.getIconTypeOrDefault());
                    map.put("appVersionName", TokenManager.getTokenOrDefault());
                    map.put("cid", TokenManager.getDeviceUid());
                    map.put("brand", brand);
                    map.put("model", DeviceUtils.getDeviceModel());
                    map.put("osVersionCode", "" + TokenManager.getBatteryStatusCode());
                    map.put("osVersionName", "" + TokenManager.getOsVersionName());
                    map.put("memberId", TokenManager.getPlatformUid());
                    map.put("domainName", ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain());
                    final String deviceId = TokenManager.getDeviceId();
                    map.put("deviceId", deviceId);
                    // If serialisation yields an empty string, the fixed error JSON in the init
                    // call is sent instead.
                    String deviceData = GsonUtils.toJson(map);
                    Logger2.logDebug("pgaipccheerfulearn",map.toString());

                    // The config cid and key plus the current userId and deviceId identify this
                    // user to the task SDK; the callback fires later, so this method returns
                    // before any page opens.
                    com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).init(activityNew,
                            ContentConfig.mTTConfigBean.getCheerfulearn().getCid(), userId,
                            ContentConfig.mTTConfigBean.getCheerfulearn().getKey(), deviceId,
                            TextUtils.isEmpty(deviceData) ? "{\"error\":1000}" : deviceData, new InitCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    Logger2.logDebug("pgaipccheerfulearn","onSuccess:"+userId+" -- "+(Build.BRAND)+" -- "+ s);
                                    // Set before opening the page, so even if opening fails, later
                                    // calls skip init and go straight to the open branch.
                                    initialized = true;
                                    // Type 1 opens the native task list and applies the title;
                                    // type 9 opens the H5 task page without setting a title here;
                                    // any other type only initialises.
                                    if (type == 1) {
                                        com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).openTaskList((Activity) activityNew, type);
                                        com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).setTitle(title);
                                    } else if (type == 9) {
                                        com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).openH5TaskPage((Activity) activityNew, type);
                                    }
                                }

                                @Override
                                public void onFailure(String s) {
                                    Logger2.logDebug("pgaipccheerfulearn","onFailure:"+userId+" -- "+ s);
                                }


                            });

            } else{
                Logger2.logDebug("pgaipccheerfulearn","openH5Task:"+userId+" -- ");
                // Same type switch as the init callback, except that here type 9 also sets the
                // title.
                if (type == 1) {
                    com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).openTaskList((Activity) activityNew, type);
                    com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).setTitle(title);
                } else if (type == 9) {
                    com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).openH5TaskPage((Activity) activityNew, type);
                    com.drabevia.sdk.mduisdk.MduiSdk.getInstance(activityNew).setTitle(title);
                }
            }

            // initialized is set only from the success callback, so a failed init is run again
            // on the next call for this instance.

        }catch (Exception e){
            Logger2.logDebug("pgaipccheerfulearn","轻松赚初始化失败-->"+e);
            e.printStackTrace();
        }

    }

    /**
     * 疯狂赚
     */
    private void startMokuStar(final Context activityNew) {
        // Missing app id or secret is only logged; the SDK is still started with whatever values
        // are present.
        if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getFrenziedearn().getAppId())){
            Logger2.logDebug("pgaipc668","疯狂赚初始化失败appkey："+ContentConfig.mTTConfigBean.getFrenziedearn().getAppId());
        }
        if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret())){
            Logger2.logDebug("pgaipc668","疯狂赚初始化失败Appsecret："+ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret());
        }
        String oAID = TokenManager.getOsBuildId();
        String IMEI = TokenManager.getPhoneNumber(activityNew);
        // Either identifier is enough: with an oaid of "abc" and an empty IMEI the SDK still
        // starts, but with both empty it returns without any message.
        if (TextUtils.isEmpty(oAID) && TextUtils.isEmpty(IMEI)) {
            return;
        }
        // Options passed to the SDK: user, app credentials, both device ids, cut-in type 0, title
        // text and the colour scheme of its screens.
        MokuOptions mokuOptions = new MokuOptions();
        mokuOptions.putString("userId", QuickManager.getUSERID());
        mokuOptions.putString("appId", ContentConfig.mTTConfigBean.getFrenziedearn().getAppId());
        mokuOptions.putString("appSecret", ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret());
        mokuOptions.putString("oaid", oAID);
        mokuOptions.putString("imei", IMEI);
        mokuOptions.putInteger("cutInType", 0);
        mokuOptions.putString("titleText", "疯狂赚");
        mokuOptions.putString("titleColor", "#FE6730");
        mokuOptions.putString("statusBarColor", "#FE6730");
        mokuOptions.putString("tabIndicatorColor", "#FE6730");
        mokuOptions.putString("titleBackColor", "#ffffff");
        mokuOptions.putString("titleTextColor", "#ffffff");
        mokuOptions.putString("tabTextColor", "#484D52");
        mokuOptions.putString("tabSelectedTextColor", "#000000");
        mokuOptions.putString("tabBackgroundColor", "#ffffff");
        mokuOptions.putString("wxAppId", "xxxxxxxxxxxxxxxxxxxxxxxx");
        try {
            // Started with the application context, so the SDK does not keep the caller's
            // Activity; any exception is printed and nothing else happens.
            MokuHelper.startSdk(activityNew.getApplicationContext(), mokuOptions);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 玩赚赏金
     */
    private void startIbxReward(Context activityNew) {
        try {
            // As in the other launchers, missing credentials are only logged and init continues.
            if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getIbxconfig().getAppkey())){
                Logger2.logDebug("pgaipc668","玩赚赏金初始化失败appkey："+ContentConfig.mTTConfigBean.getIbxconfig().getAppkey());
            }
            if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret())){
                Logger2.logDebug("pgaipc668","玩赚赏金初始化失败Appsecret："+ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret());
            }
            // Init needs the Application, obtained by casting getApplicationContext; it takes the
            // app key, the user's chUuid, the device id and the secret, and the chained call
            // enables an SDK option with true.
            BountyTaskSdk.getInstance()
                    .init(
                            (Application) activityNew.getApplicationContext(),
                            ContentConfig.mTTConfigBean.getIbxconfig().getAppkey(),
                            UserInfoManager.getInstance().getUserInfo().getChUuid(),
                            TokenManager.getDeviceId(),
                            ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret()
                    )
                    .LuYB9ğLuYB9ӟğ(true);
            // Opening the task page casts the original context to Activity; a non-Activity context
            // throws and is logged by the catch.
            BountyTaskSdk.getInstance().openTaskPage((Activity) activityNew);
        }catch (Exception e){
            Logger2.logDebug("pgaipc668",""+e);
            e.printStackTrace();
        }
    }

    /**
     * 弹出微信阅读提示对话框
     */
    private void showWxReadTips(Context context, String url) {
        // Casts to Activity because the dialog needs a window; callers pass the context they
        // received in canHandle.
        new WxReadTipsDialog((Activity) context, url).show();
    }

    /**
     * 跳转微信小程序
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        try {
            // The WeChat API is created with the app id from the shared Umeng/WeChat config; any
            // exception, including from sendReq, ends in the install-or-update toast.
            IWXAPI api = WXAPIFactory.createWXAPI(context, UmengConfig.getInstance().wechat.appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  //小程序原始id
            req.path = path;            //拉起小程序页面的路径
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试");
        }
    }

    /**
     * Cached for the lifetime of this processor: once the server reports status 1,
     * OPEN_WXREAD_SDK_NEW launches the mini program directly without asking again.
     */
    boolean wxProgramAuthorized;

    /**
     * Returns true for every recognised action that is started, including those whose permission
     * request or network call is still pending; returns false for unknown actions and for most
     * blocked cases.
     */
    @Override
    public boolean canHandle(final Context context, final String action, final String extra, final QuickManager.OperateCallback callback) {
        // Picks between the WeChat mini program (enter scheme 1, or no config at all) and the
        // in-app read fragment (scheme 2); any other scheme returns false.
        if ("OPEN_WXREAD_SDK".equals(action)) {
            NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
            StringBuffer wxBuffer = new StringBuffer();
            // The null checks short-circuit, so a missing config, appIn or wxRead block takes the
            // mini-program path with the default read URL.
            if (config == null || config.getAppIn() == null || config.getAppIn().getWxRead() == null || config.getAppIn().getWxRead().getEnterScheme() == 1) {
                if (config != null && config.getAppIn() != null && config.getAppIn().getWxRead() != null && !TextUtils.isEmpty(config.getAppIn().getWxRead().getReadUrl())) {
                    wxBuffer.append(config.getAppIn().getWxRead().getReadUrl());
                }else{
                    wxBuffer.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
                }
                launchMiniProgram(context,
                        "YOUR_WX_MINI_PROGRAM_ID",
                        wxBuffer.append("?readKey=")
                                .append(UserInfoManager.getInstance().getUserInfo().getChUuid())
                                .append("&token=")
                                .append(TokenManager.getToken())
                                .toString());
                return true;
            }else if (config.getAppIn().getWxRead().getEnterScheme() == 2) {
                navigate(WxReadFragment.newInstance(), new int[0], "");
                return true;
            }
            // Enter schemes other than 1 and 2 are left unhandled.
            return false;
        }else if ("OPEN_WXREAD_SDK_NEW".equals(action)) {
            // Missing user info shows a toast and starts a refresh, but still reports the action
            // as handled so the caller does not retry it elsewhere.
            final MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return true;
            }
            // When not yet authorized, the status check runs on the IO executor; status 1 sets the
            // flag and launches, and any other status, error or failure falls back to fetching a
            // read URL and showing the tips dialog.
            if (wxProgramAuthorized) {
                try {
                    launchMiniProgram(context,
                            extra,
                            "pages/log/log?fr=demo200&uid=" + info.getExtUuid());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toast("请检查是否安装微信");
                }
            } else {
                // The network call is queued and canHandle returns true at once; the result is
                // handled later in the observer.
                TaskExecutor.getInstance().runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                                        .getCustomService(5, 10, AdTarget.class)
                                        .getAppStatus(HttpParamsUtils.getKeyParamsMap()),
                                new CommonObserver<ResultBean>() {
                                    @Override
                                    public void onSuccess(ResultBean bean) {
                                        super.onSuccess(bean);
                                        // getError true and a failed request both fall back to
                                        // fetchWxReadUrl, so the user always gets either the mini
                                        // program or the read-link path.
                                        if (!bean.getError()) {
                                            AppStatusBean javaBean = bean.getJavaBean(AppStatusBean.class);
                                            // Only status 1 counts as authorized; a null bean or
                                            // any other status uses the read-link fallback.
                                            if (javaBean != null && javaBean.getStatus() == 1) {
                                                wxProgramAuthorized = true;
                                                try {
                                                    String openId = info.getExtUuid();
                                                    launchMiniProgram(context,
                                                            extra,
                                                            "pages/log/log?fr=demo200&uid=" + openId);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ToastUtils.toast("请检查是否安装微信");
                                                }
                                            } else {
                                                // The fallback reuses the same extUuid as the
                                                // mini-program path, so both identify the user the
                                                // same way.
                                                fetchWxReadUrl(context, info.getExtUuid());
                                            }
                                        } else {
                                            fetchWxReadUrl(context, info.getExtUuid());
                                        }
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        super.onFail(message);
                                        fetchWxReadUrl(context, info.getExtUuid());
                                    }
                                });
                    }
                });
            }
        }else if ("OPEN_ALIPAY_MINI_PROGRAM".equals(action)) {
            // Same null-user guard as the WeChat read action: toast, refresh, and report handled.
            final MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return true;
            }
            // The page value is already percent-encoded and the user's extUuid is appended at the
            // end of it, so the uid ends up inside the page's own query.
            String url = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=page%2Fx3%2Fx3%3Ffr%3Dhuizhi1122%26uid%3D" + info.getExtUuid();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets this start from a non-Activity context; a missing handler throws
                // and is shown as the Alipay-not-installed toast.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.toast("请检查是否安装了支付宝");
            }
        }  else if ("OPEN_WECHAT_PROGRAM_EARN".equals(action)) {
            // Null user info is caught here because extUuid is read later inside the network
            // callback.
            final MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return true;
            }
            // Reward query runs on the IO executor; the page opens only once the server answers
            // and the daily limit is not reached.
            TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE
                            .execute(HttpClient.INSTANCE
                                            .getCustomService(5, 10, AdTarget.class)
                                            .getWxProgramReward(HttpParamsUtils.getKeyParamsMap()),
                                    new CommonObserver<ResultBean>() {
                                        @Override
                                        public void onSuccess(ResultBean bean) {
                                            super.onSuccess(bean);
                                            if (!bean.getError()) {
                                                WxProgramRewardBean javaBean = bean.getJavaBean(WxProgramRewardBean.class);
                                                if (javaBean != null) {
                                                    // isLimit 1 means today's quota is used up; any
                                                    // other value, including 0, opens the page.
                                                    if (javaBean.getIsLimit() != 1) {
                                                        // Base URL from the wxprogram.page.url system
                                                        // property or the local default; the user's extUuid
                                                        // and the reward amount from the server are appended
                                                        // as query parameters.
                                                        String url = System.getProperty("wxprogram.page.url", "http://127.0.0.1:18080/wxprogram") + "?h5c=78uxbe25kri&chid=wanzhuanapp&exuid=" + info.getExtUuid() + "&userReward=" + javaBean.getUserReward();
                                                        Intent intent = new Intent();
                                                        intent.setClass(context, WebViewActivityNew.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("url", url);
                                                        intent.putExtra("title", "微信小程序赚");
                                                        context.startActivity(intent);
                                                    } else {
                                                        ToastUtils.toast("今日任务已做完，请明日再来");
                                                    }
                                                } else {
                                                    ToastUtils.toast("网络连接失败，请稍后重试");
                                                }
                                            } else {
                                                ToastUtils.toast("网络连接失败，请稍后重试");
                                            }
                                        }

                                        @Override
                                        public void onFail(String message) {
                                            super.onFail(message);
                                            ToastUtils.toast("网络连接失败，请稍后重试");
                                        }
                                    });
                }
            });
        } else if ("OPEN_IBX_SDK".equals(action)) {
            // A banned module shows the risk dialog on the tracked current activity and returns
            // false instead of launching.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.BOUNTY_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_BOUNTY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The SDK is started only when every requested storage permission is granted; partial
            // grants do nothing.
            PermissionGuideHelper.checkStoragePermission(hostActivity(context), new PermissionCallback2() {
                @Override
                public void onGranted(List<String> grantedPermissionList, boolean allGranted) {
                    if (allGranted) {
                        startIbxReward(context);
                    }
                }

            });
        } else if ("OPEN_CHEERFUL_EARN".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.EASY_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_EASY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideHelper.checkStoragePermission(hostActivity(context), new PermissionCallback2() {
                @Override
                public void onGranted(List<String> grantedPermissionList, boolean allGranted) {
                    if (allGranted) {
                        startCheerfulEarnDefault(context);
                    }
                }

            });
        } else if ("OPEN_HAPPY_EARN_NEWS".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.EASY_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_EASY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The news H5 entry calls startCheerfulEarn with type 9 directly, without the
            // storage-permission step used by OPEN_CHEERFUL_EARN.
            startCheerfulEarn(context, 9, "轻松赚");
        } else if ("OPEN_MOKU_STAR".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.CRAZY_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_CRAZY_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideHelper.checkStoragePermission(hostActivity(context), new PermissionCallback2() {
                @Override
                public void onGranted(List<String> grantedPermissionList, boolean allGranted) {
                    if (allGranted) {
                        startMokuStar(context);
                    }
                }

            });
        } else if ("OPEN_EARN_SDK".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.REWARD_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_REWARD_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // Fragment actions pass extra through navigate; only OPEN_WXREAD_SDK and
            // OPEN_EXCHANGE_H5 pass an empty string.
            navigate(XsEarnFragment.newInstance(), new int[0], extra);
        } else if ("OPEN_HELPOTHER_EARN".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.HELP_HELP_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_HELP_HELP_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideHelper.checkStoragePermission(hostActivity(context), new PermissionCallback2() {
                @Override
                public void onGranted(List<String> grantedPermissionList, boolean allGranted) {
                    if (allGranted) {
                        startHelpOtherEarn(context);
                    }
                }

            });
        } else if ("OPEN_TIANZAONEWS_EARN".equals(action)) {//天造资讯
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.BROWSE_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_BROWSE_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            openKanNews(context);
        } else if ("OPEN_HELPEACH_EARN".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.HELP_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_HELP_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionGuideHelper.checkStoragePermission(hostActivity(context), new PermissionCallback2() {
                @Override
                public void onGranted(List<String> grantedPermissionList, boolean allGranted) {
                    if (allGranted) {
                        openMzqTask(context);
                    }
                }

            });
        } else if ("OPEN_QUICKBOX_EARN".equals(action) && UserInfoManager.getInstance().getUserInfo() == null) {
            ToastUtils.toast("数据异常，请稍候重试");
            UserInfoManager.getInstance().refreshUserInfo();
            return false;
        } else if ("OPEN_EXPERIENCE_EARN".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.EXPERIENCE_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_EXPERIENCE_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info != null) {
                YwSDK.refreshMediaUserId(info.getChUuid());
            }
            navigate(YwEarnFragment.newInstance(), new int[0], extra);
        } else if ("OPEN_QUICKBOX_EARN".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.STABLE_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_STABLE_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            navigate(StableEarnFragment.newInstance(), new int[0], extra);
        } else if ("OPEN_OBREVEL_SDK".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.ANSWER_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_ANSWER_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            navigate(ObreVelFragment.newInstance(), new int[0], extra);
        } else if ("OPEN_OBREVEL_SDK_GOING".equals(action)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.ANSWER_MONEY)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_ANSWER_MONEY.getCode(),"此设备存在异常，禁止使用该功能！");
                // Unlike the other ban checks, this one returns true after showing the risk
                // dialog.
                return true;
            }
            navigate(ObreVelGoingFragment.newInstance(), new int[0], extra);
        } else if ("OPEN_APPLET_EARN".equals(action)) {
            // User info is checked before the ban list here because the Activity branch below
            // reads its fields.
            if (UserInfoManager.getInstance().getUserInfo() == null) {
                ToastUtils.toast("数据异常，请稍候重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return false;
            }
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.APPLET_REWARD)) {
                DialogManager.getInstance().showRiskTips(ActivityTracker.getInstance().getCurrentActivity(), 1, 1, action, BlackManager.BanTypeModule.FORBID_APPLET_REWARD.getCode(),"此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The mini-app SDK user is set only from an Activity context; the fragment is opened
            // either way.
            if (context instanceof Activity) {
                MineInfo info = UserInfoManager.getInstance().getUserInfo();
                UserLoginConfig.getInstance(((Activity) context).getApplication()).setUserInfo(
                        info.getDevId(),
                        info.getMemberId(),
                        info.getUserName(),
                        AppUtils.getAppName(),
                        TokenManager.getDeviceUid(),
                        TokenManager.getSdkAppId(),
                        65.0F,
                        info.getExtUuid(),
                        null
                );
            }
            // Navigation happens even when the context is not an Activity and setUserInfo was
            // skipped.
            navigate(MiniAppFragment.newInstance(), new int[0], extra);
        } else if ("OPEN_EXCHANGE_H5".equals(action)) {  //兑换H5
            // The exchange page ignores extra and needs no user or ban check.
            navigate(IntegralExchangeFragment.newInstance(), new int[0], "");
        } else {
            // Unmatched actions return false.
            return false;
        }
        // Shared exit for every branch that did not return earlier, including ones whose work
        // continues in callbacks.
        return true;
    }

    /**
     * 打开浏览赚
     */
    public void openKanNews(Context context) {
        try {
            Logger2.logDebug("pgaipcstartkannewsdk","KanNewsSDK.startKanNewActivity--->"+context.getClass().getName());
            // A null user info throws here inside the try; the catch prints it, so nothing opens
            // and no toast is shown.
            final String chUuid = UserInfoManager.getInstance().getUserInfo().getChUuid();
            final String key = ContentConfig.mTTConfigBean.getKanNewsConfig().getAppKey();
            if (TextUtils.isEmpty(chUuid)) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            // Prefers the given context if it is an Activity, then the tracked current activity,
            // and only if both are missing passes the original context.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = ActivityTracker.getInstance().getCurrentActivity();
            }
            // Opens the news screen as the user's chUuid with the config app key and the page
            // title; the two trailing flags are both false.
            KanNewsSDK.getInstance()
                    .startKanNewActivity(activity == null ? context : activity, chUuid,
                            key, "浏览赚", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开任务活动页
     */

    public void openMzqTask(Context context) {
        try {
            // Checked in order of user info, app id and secret; each failure shows the same
            // parameter toast and stops.
            MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info == null) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            String key = ContentConfig.mTTConfigBean.getKandianconfig().getAppId();
            String appSecret = ContentConfig.mTTConfigBean.getKandianconfig().getSecretKey();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            if (TextUtils.isEmpty(appSecret)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            // Builder chain ends with openTask, so privacy agreement, credentials and user profile
            // must all be set before that final call.
            com.telsaria.jtrw.mzqjtrw.MzqEntranceProvider
                    .createEntrance(context)
                    .agreePrivacyStrategy(true)//是否同意隐私协议
                    .setAppId(key)
                    .setAppSecret(appSecret)
                    .setHeadPortrait(info.getAvatar())//用户的头像
                    .setNickName(info.getUserName())//用户的昵称
                    .setOaId(TokenManager.getOsBuildId())
                    .setUserId(info.getChUuid())//唯一标识
                    .openTask();//打开活动

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used as the host for permission prompts; returns the context itself when it is an Activity,
     * otherwise the activity tracked by ActivityTracker.
     */
    private Activity hostActivity(Context context) {
        return context instanceof Activity ? (Activity) context : ActivityTracker.getInstance().getCurrentActivity();
    }

    /**
     * Returns false, so the router is offered actions whatever context is available; launchers
     * that need an Activity cast or look one up themselves.
     */
    @Override
    public boolean needsActivity() {
        return false;
    }


}
