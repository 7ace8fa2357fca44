/*
 * Runs the launch screen. It gets privacy consent and permissions first. Then it starts SDK init
 * with a web preload, a version check, a 7-second progress bar and the first splash ad, all in
 * parallel. Background callbacks don't change views directly; they send message codes that
 * onHandler acts on. All tracks converge on afterAd, which proceeds only once SDK init has
 * succeeded, the preload has closed and the version check has answered. Tracks that finish after
 * the ad phase send WHAT_AFTER_AD again, and hasDoAfterAd lets navigation happen once. User info
 * then picks the login or home screen, and the launch intent's "param" extra is forwarded to it.
 */
package com.lorreza.push;

import permission.lib.api.OnPermissionResultCallback;
import permission.lib.api.PermissionHelper;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.SdkLog;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.ui.activity.HZWzLoginActivity;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;
import com.hz.wzsdk.ui.ui.dialog.CommonFailTipsDialog;
import com.lorreza.push.ui.activity.WzKtzActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppActivity extends BaseActivity {

    /**
     * Message codes dispatched by the switch in onHandler; they only need to be distinct from each
     * other.
     */
    private final int WHAT_AFTER_AD = 10001;
    private final int WHAT_SPLASH_SHOW = 10002;
    private final int WHAT_SPLASH2_SHOW = 10003;
    private final int WHAT_LAYOUT_BACKGROUND = 10004;
    private final int WHAT_LAYOUT_INVISIBLE = 10005;
    private final int WHAT_UPDATE_PROGRESS = 10006;

    /**
     * Declared by the superclass or an interface; this screen has no click handling.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Read from dynamic config when the progress bar reaches 7000. A value above 1 makes the first
     * splash start loading a second one and wait for it when it closes. The default of 1 keeps a
     * single splash.
     */
    private int doubleSplash = 1;//1为单开，2为双开
    private FrameLayout layout;
    private ProgressBar progressBar;
    private TextView mTvTitle;
    /**
     * Set at the top of afterAd. The preload and version-check callbacks read it to decide whether
     * they must send WHAT_AFTER_AD again. It is volatile because the version callbacks run on IO
     * threads.
     */
    private volatile boolean hasFinishAd = false;
    /**
     * Set only when afterAd commits to leaving. Every later WHAT_AFTER_AD from timers or ad
     * callbacks then returns early.
     */
    private boolean hasDoAfterAd = false;
    /**
     * True once the version request has produced an answer. It is set back to false on each
     * failure while the one-second retry runs.
     */
    private volatile boolean hasFinishCheckVersion = false;
    private boolean hasPreloadWebFinish;
    /**
     * Non-null only when the server reports isUpdate == 1; afterAd then shows the update dialog
     * before navigating.
     */
    private VersionBean versionBean = null;
    /**
     * Besides stopping the ticker, its isDisposed state tells the splash callbacks whether the
     * 7-second progress phase is over.
     */
    private Disposable progressDisposable;
    /**
     * Ten-second fallback that sends WHAT_AFTER_AD if the splash never finishes; afterAd and
     * recycleData cancel it.
     */
    private RxTimerUtils forceEnterTimer;
    /**
     * Collects version-check subscriptions so recycleData can drop in-flight requests.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Handed to PermissionHelper both when opening the settings page and when checking the result
     * on return.
     */
    private final List<String> deniedPermission = new ArrayList<>();
    private PermissionDialog permissionDialog;//权限弹框
    private PermissionRefuseDialog mPermissionRefuseDialog;//权限弹框
    /**
     * Guide-page flag from the "login" preferences file. An empty value means it was never
     * recorded, which goMainActivity uses to choose the login page.
     */
    private String mIsFirst;//是否是第一次启动APP

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏并隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.ktz_activity_splash);
        layout = findViewById(R.id.adLayout);
        progressBar = findViewById(R.id.progress);
        mTvTitle = findViewById(R.id.tv_title);
        // Risk channels get an empty title; otherwise the title embeds the app_name resource.
        if (!WZSDK.isRiskChannel()) {
            mTvTitle.setText("示例平台旗下APP【" + getResources().getString(R.string.app_name) + "】");
        } else {
            mTvTitle.setText("");
        }
        // Must exist before doShit runs, because retryCheckVersion and recycleData call it without
        // creating it.
        mRxTimerUtils = RxTimerUtils.get();
        mIsFirst = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "login", "");
        doShit();
    }

    /**
     * Decides how the screen reaches showAd. It may skip permissions entirely, go straight to the
     * request, show the privacy dialog first, or show only the permission explanation dialog,
     * depending on stored consent, risk rules and dynamic config.
     */
    private void doShit() {
        boolean isAgree = SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false);
        // isNoForceAccess already includes isAgree, so the next test reduces to it. When risk
        // rules say access is not forced, permission handling is skipped and mAllPermission is set
        // to true.
        boolean isNoForceAccess = isAgree && RiskManager.getInstance().isNoForceAccess();
        if (isAgree && isNoForceAccess) {
            mAllPermission = true;
            showAd();
        } else {
            // Otherwise checks whether the full permission set from PermissionUtils is already
            // granted. A user who has agreed and granted everything goes straight on.
            String[] permissions = PermissionUtils.getAllPermission(this);
            List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
            boolean mHas = PermissionHelper.isGranted(this, permissionList.toArray(new String[0]));
            if (isAgree && mHas) {
                mAllPermission = true;
                showAd();
            } else {
                NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();//动态配置
                // When dynamic config's isPermission is 0, the system request goes out without any
                // dialog, even if consent was never given. The agreement flag is not written on
                // this path.
                if (config != null && config.getAppIn() != null && config.getAppIn().getIsPermission() == 0) {
                    requestPermissions(PermissionUtils.getAllPermission(this));
                } else if (!isAgree) {
                    // First launch without consent: the privacy dialog comes first, then the
                    // permission explanation dialog. Declining the privacy dialog ends the app.
                    privacyDialog = DialogApi.getInstance().showPrivacyDialog(this, new PrivacyDialog.OnPrivacyDialogCallback() {
                        @Override
                        public void onOk() {
                            permissionDialog = DialogApi.getInstance().showPermissionDialog(AppActivity.this, new PermissionDialog.OnPermissionCallback() {
                                @Override
                                public void onOk() {
                                    // Both buttons behave the same: move the dialog to the top of
                                    // the screen and start the request. The dialog stays open
                                    // until the result callback dismisses it.
                                    permissionDialog.getWindow().setGravity(Gravity.TOP);
                                    requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                                }

                                @Override
                                public void onCancel() {
                                    permissionDialog.getWindow().setGravity(Gravity.TOP);
                                    requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                                }
                            });
                            // Written right after the permission dialog is shown, so the next
                            // launch takes the already-agreed branch even if permissions were
                            // never granted.
                            SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
                        }

                        @Override
                        public void onCancel() {//不同意隐私协议则退出APP
                            XUtil.getActivityLifecycleHelper().finishAllActivity();
                            // Finishes every tracked activity, then ends the process.
                            System.exit(0);
                        }
                    });
                } else {//已经同意过隐私协议了
                    // Consent was stored earlier but permissions are missing, so only the
                    // explanation dialog is shown, with the same behaviour for both buttons.
                    permissionDialog = DialogApi.getInstance().showPermissionDialog(AppActivity.this, new PermissionDialog.OnPermissionCallback() {
                        @Override
                        public void onOk() {
                            permissionDialog.getWindow().setGravity(Gravity.TOP);
                            requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                        }

                        @Override
                        public void onCancel() {
                            permissionDialog.getWindow().setGravity(Gravity.TOP);
                            requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                        }
                    });
                }
            }
        }
    }

    private PrivacyDialog privacyDialog;
    private boolean mAllPermission;

    /**
     * Both outcomes lead to showAd, so a refusal never blocks launch here.
     */
    private void requestPermissions(String[] permissions) {
        PermissionHelper.with(this)
                .permission(permissions)
                .request(new OnPermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean z) {
                        // When z is false, onGranted returns without acting and leaves moving on
                        // to onDenied.
                        if (!z) {
                            return;
                        }
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        mAllPermission = z;
                        showAd();
                    }

                    @Override
                    public void onDenied(List<String> list, boolean b) {
                        list.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        // Denial still sets mAllPermission to true and continues into the ad flow.
                        mAllPermission = true;
                        showAd();
                    }
                });
    }

    /**
     * 权限申请结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从权限设置页返回
        if (requestCode == 1025 && (mAllPermission = PermissionHelper.discarded15VersionRequestPermissionsResult(this, deniedPermission))) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            if (mPermissionRefuseDialog != null) {
                mPermissionRefuseDialog.dismiss();
            }
            showAd();
        }
    }

    private void showAd() {
        // initProgress runs first. RxJava calls onSubscribe during subscribe, so
        // progressDisposable is already set when the splash callbacks read it, and onAdShowError
        // reads it without a null check.
        initProgress();
        initLoading();
        App.initSdk(getApplication(), initListener);
        loadSplashAd1();
    }

    /**
     * On success, two web windows are preloaded. Only the first has a close listener, so only its
     * onClose marks the preload finished. If afterAd has already run, onClose sends WHAT_AFTER_AD
     * again, which is how afterAd gets past its SDK and preload checks.
     */
    private WZSDK.IWZSDKInitListener initListener = new WZSDK.IWZSDKInitListener() {
        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //预加载h5
                    UiApi.getInstance().showPreloadWebWindow(AppActivity.this, ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl(), 1, new UiApi.OnPreloadWebListener() {
                        @Override
                        public void onClose() {
                            hasPreloadWebFinish = true;
                            if (hasFinishAd) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        }
                    });
                    UiApi.getInstance().showPreloadWebWindow(AppActivity.this, ContentConfig.mBaseFinalBean.getUrlConstants().getKtzUrl() + "/order", 1);
                }
            });
        }

        @Override
        public void onFail(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A "禁止登录" (login forbidden) failure shows the blacklist dialog, which has no
                    // retry. Any other failure offers a retry.
                    if ("禁止登录".equals(msg)) {
                        new LoginCheckBlackDialog(AppActivity.this).show();
                    } else {
                        showInitErrorDialog("网络访问失败,请点击重试!");
                    }
                }
            });
        }
    };

    /**
     * 显示网络失败的提示弹窗
     */
    private void showInitErrorDialog(String msg) {
        CommonFailTipsDialog dialog = new CommonFailTipsDialog(AppActivity.this, "提示", msg, "重试");
        dialog.setActionListener(new CommonFailTipsDialog.ActionListener() {
            @Override
            public void onAction() {
                // The retry calls WZSDK.initDevice with the same listener, so a later success
                // follows the same preload path.
                WZSDK.initDevice(getApplication(), initListener);
            }
        });
        dialog.show();
    }

    /**
     * Requests the app version on IO. Every answered outcome sets hasFinishCheckVersion and, if
     * the ad phase has already ended, sends WHAT_AFTER_AD so afterAd checks again.
     */
    private void initLoading() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // An error result is treated like "no update" so launch is not held up.
                if (resultBean.getError()) {
                    hasFinishCheckVersion = true;
                    if (hasFinishAd) {
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                    return;
                }

                versionBean = resultBean.getJavaBean(VersionBean.class);
                if (versionBean == null) {
                    hasFinishCheckVersion = true;
                    if (hasFinishAd) {
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                    return;
                }
                SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), versionBean.getVersionId());
                SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), versionBean.getVersionId());
                // Only isUpdate == 1 keeps versionBean and flags HttpClient. Any other value
                // clears versionBean, so afterAd navigates directly.
                if (1 == versionBean.getIsUpdate()) {
                    HttpClient.setHasNewVersion(true);
                    hasFinishCheckVersion = true;
                    if (hasFinishAd) {
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                } else {
                    versionBean = null;
                    hasFinishCheckVersion = true;
                    if (hasFinishAd) {
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A network failure schedules another request one second later. No retry cap is
                // shown, and afterAd keeps waiting meanwhile.
                hasFinishCheckVersion = false;
                retryCheckVersion();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked so recycleData can dispose a request still in flight when the screen
                // leaves.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Subscribed and observed on IO, so the flags above are written off the main
                // thread.
                HttpClient.INSTANCE.getService(WzApi.class)
                        .checkAppVersion(
                                HttpParamsUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(observer);
            }
        });

    }

    private RxTimerUtils mRxTimerUtils;

    private void retryCheckVersion() {
        // Cancels any pending retry first so only one is scheduled. Each failure then queues the
        // next attempt after 1000 ms.
        mRxTimerUtils.cancel();
        mRxTimerUtils.timer(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                initLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the bar over about 7 seconds: max 7000, 50 added every 50 ms, for 140 ticks. Reaching
     * 7000 is where the code decides whether to show the first splash.
     */
    private void initProgress() {
        progressBar.setMax(7000);
        Observable.interval(50, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                progressDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The next value is based on the bar's current progress, and the update itself
                // happens in onHandler via WHAT_UPDATE_PROGRESS.
                int progressValue = progressBar.getProgress();
                progressValue += 50;
                sendMessage(Message.obtain(getHandler(), WHAT_UPDATE_PROGRESS, progressValue));
                if (progressValue >= 7000) {
                    // Disposing here also marks the progress phase as over for the splash
                    // callbacks that check isDisposed.
                    progressDisposable.dispose();
                    NewDynamicConfig config = DataApi.getInstance().getDynamicConfig();
                    // The splash is used only when risk rules allow screen ads and config sets
                    // doubleSplash to at least 1; otherwise the flow goes on at once.
                    if (!RiskManager.getInstance().isDisableScreenAd() && config != null && config.getAppIn() != null && config.getAppIn().getOpenScreenConf() != null && config.getAppIn().getOpenScreenConf().getDoubleSplash() >= 1) {
                        //广告运营
                        if (checkAnyEcpmLimit()) {
                            SdkLog.debug2("ecpm达到上限");
                            sendEmptyMessage(WHAT_AFTER_AD);
                            return;
                        }
                        doubleSplash = config.getAppIn().getOpenScreenConf().getDoubleSplash();
                        // If splash 1 isn't loaded yet, WHAT_AFTER_AD is sent now. A later
                        // onAdLoaded can still send WHAT_SPLASH_SHOW because progress is disposed,
                        // which matters when afterAd held back on its other conditions.
                        if (QuickManager.INSTANCE.isSplash1Loaded()) {//开屏广告已加载则直接展示，否则直接进首页
                            sendEmptyMessage(WHAT_SPLASH_SHOW);
                        } else {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                        //10s后还没拿到广告直接进首页
                        if (forceEnterTimer != null) {
                            forceEnterTimer.cancel();
                        }
                        // Replaces any earlier fallback timer. After 10 s it sends WHAT_AFTER_AD
                        // unless afterAd cancelled it first.
                        forceEnterTimer = RxTimerUtils.get();
                        forceEnterTimer.timer(10 * 1000, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A ticker error moves straight on instead of leaving the screen stuck.
                sendEmptyMessage(WHAT_AFTER_AD);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads splash 1 on IO. Show timing depends on when loading finishes. For example, if it loads
     * at 3 s, nothing is sent and initProgress shows it at 7 s through isSplash1Loaded. If it
     * loads at 8 s, progress is disposed, so onAdLoaded sends the show itself.
     */
    private void loadSplashAd1() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                QuickManager.INSTANCE.loadSplash1(AppActivity.this, ContentConfig.mBaseFinalBean.getHzAdLocation().getSplash_interval(), new WzAdListener() {
                    @Override
                    public void onAdLoaded() {//开屏广告1加载成功
                        DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_FIRST.key, "启动APP，展示第一个开屏广告", true);
                        SdkLog.debug("[开屏广告], onSplashLoaded");
                        if (progressDisposable != null && progressDisposable.isDisposed()) {
                            sendEmptyMessage(WHAT_SPLASH_SHOW);
                        }
                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo info) {
                        SdkLog.debug("[开屏广告], onSplashShown");
                        sendEmptyMessage(WHAT_LAYOUT_BACKGROUND);
                        if (doubleSplash > 1 && !RiskManager.getInstance().isDisableDoubleScreenAd()) {
                            showSplash2();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        //点击
                        SdkLog.debug("[开屏广告], onSplashClicked");
                    }

                    @Override
                    public void onCountdownEnd(long countdown) {

                    }

                    @Override
                    public void onCountdown(long countdown) {
                        SdkLog.debug("[开屏广告], onSplashClosed");
                        // When the first splash finishes, its container is hidden.
                        sendEmptyMessage(WHAT_LAYOUT_INVISIBLE);
                        if (RiskManager.getInstance().isDisableDoubleScreenAd()) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                            return;
                        }
                        //双开屏时，如果第二个还没准备好，继续等待
                        if (doubleSplash > 1 && QuickManager.INSTANCE.isSplash2Loaded()) {
                            sendEmptyMessage(WHAT_SPLASH2_SHOW);
                        } else if (doubleSplash <= 1) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdSkipped() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_FIRST.key, "启动APP，展示第一个开屏广告失败", true);
                        SdkLog.debug("[开屏广告], onSplashLoadFailed, adError: " + error.getErrorMsg());
                        // Before progress ends, a failure is left to initProgress, which at 7000
                        // sees splash 1 unloaded and goes on. After it ends, this callback goes on
                        // itself.
                        if (progressDisposable.isDisposed()) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                    }

                    @Override
                    public void onAdLoadError(WZAdError error) {
                        SdkLog.debug("[开屏广告], onSplashShowFailed" + error.getErrorMsg());
                        // Moves on at once. afterAd still holds back until the version and preload
                        // tracks are done.
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                });
            }
        });
    }

    /**
     * Loads the second splash on IO with its own ad position. Every terminal callback here leads
     * to WHAT_AFTER_AD.
     */
    private void showSplash2() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                QuickManager.INSTANCE.loadSplash2(AppActivity.this, ContentConfig.mBaseFinalBean.getHzAdLocation().getSplash_second(), new WzAdListener() {
                    @Override
                    public void onAdLoaded() {
                        DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_SECOND.key, "启动APP，展示第二个开屏广告", true);
                        SdkLog.debug("[开屏广告2], onSplashLoaded");
                        // Shows directly only when splash 1 isn't reported loaded. Otherwise the
                        // first splash's onCountdown sends WHAT_SPLASH2_SHOW.
                        if (!QuickManager.INSTANCE.isSplash1Loaded()) {
                            sendEmptyMessage(WHAT_SPLASH2_SHOW);
                        }
                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo info) {
                        sendEmptyMessage(WHAT_LAYOUT_BACKGROUND);
                        SdkLog.debug("[开屏广告2], onSplashShown");
                    }

                    @Override
                    public void onAdClicked() {
                        //点击
                        SdkLog.debug("[开屏广告2], onSplashClicked");
                    }

                    @Override
                    public void onCountdownEnd(long countdown) {

                    }


                    @Override
                    public void onCountdown(long countdown) {
                        SdkLog.debug("[开屏广告2], onSplashClosed");
                        // The end of the second splash always leads to navigation.
                        sendEmptyMessage(WHAT_LAYOUT_INVISIBLE);
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdSkipped() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_SECOND.key, "启动APP，展示第二个开屏广告失败", true);
                        SdkLog.debug("[开屏广告2], onSplashLoadFailed：" + error.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdLoadError(WZAdError error) {
                        SdkLog.debug("[开屏广告2], onSplashShowFailed" + error.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases dialogs, timers and subscriptions so none posts into a destroyed screen.
        recycleData();
    }

    /**
     * 回收数据
     **/
    private void recycleData() {
        // Also called from goHomeActivityTwo and goLoginActivity before finish, so it usually runs
        // twice. Every step checks for null first.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (mPermissionRefuseDialog != null) {
            mPermissionRefuseDialog.dismiss();
        }
        if (mRxTimerUtils != null) {
            mRxTimerUtils.cancel();
        }
        if (forceEnterTimer != null) {
            forceEnterTimer.cancel();
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        // The whole dispatch is wrapped so a failing view or ad call is printed rather than
        // thrown.
        try {
            switch (msg.what) {
                case WHAT_LAYOUT_BACKGROUND:
                    // Sent when either splash reports showing: a white backdrop behind the ad,
                    // with the title hidden.
                    layout.setBackground(new ColorDrawable(Color.WHITE));
                    mTvTitle.setVisibility(View.GONE);
                    break;
                case WHAT_LAYOUT_INVISIBLE:
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case WHAT_SPLASH_SHOW: {
                    // WHAT_SPLASH_SHOW can come from both initProgress and onAdLoaded; the flag
                    // lets only the first one through.
                    if (hasShowFirst) return;
                    hasShowFirst = true;
                    try {
                        layout.removeAllViews();
                        QuickManager.INSTANCE.showSplash1(layout);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case WHAT_SPLASH2_SHOW: {
                    if (hasShowTwo) return;
                    hasShowTwo = true;
                    layout.removeAllViews();
                    // The first splash's close made the container invisible, so it is cleared,
                    // given the splash background and shown again before splash 2 is attached.
                    layout.setBackgroundResource(R.mipmap.ic_splash_bg);
                    layout.setVisibility(View.VISIBLE);
                    QuickManager.INSTANCE.showSplash2(layout);
                    break;
                }
                case WHAT_AFTER_AD:
                    afterAd();
                    break;
                case WHAT_UPDATE_PROGRESS:
                    // obj carries the boxed Integer progress value sent by initProgress.
                    progressBar.setProgress((int) msg.obj);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot guards for the two splash show messages; they are never reset.
     */
    private boolean hasShowFirst;
    private boolean hasShowTwo;

    /**
     * Whether any of the risk control's ecpm limits is reached (the platform's or this product's
     * day, or one ad network's day).
     */
    private boolean checkAnyEcpmLimit() {
        RiskManager risk = RiskManager.getInstance();
        // The checks short-circuit, so later ones don't run once an earlier limit reports true.
        return risk.checkPlatformDayEcpm() || risk.checkOneProductDayEcpm() || risk.checkBdDayEcpm()
                || risk.checkYlhDayEcpm() || risk.checkKsDayEcpm() || risk.checkCsjDayEcpm();
    }

    /**
     * Gate for leaving the screen. hasFinishAd is set before the early returns so tracks finishing
     * later know to send WHAT_AFTER_AD again. For example, if the ad ends at 7 s and the preload
     * closes at 9 s, the first call stops at the preload check. onClose at 9 s sees hasFinishAd
     * and sends the message again, and the second call passes.
     */
    private void afterAd() {
        hasFinishAd = true;
        // There is no direct resend on SDK success. Preloading starts only after success, so the
        // preload's onClose covers this case.
        if (!(WZSDK.isInitSuccess)) {
            Log.e("开屏广告", "SDK未初始化成功，不进入下一页");
            return;
        }
        if (!hasPreloadWebFinish) {
            Log.e("开屏广告", "h5页面未加载完成，不进入下一页");
            return;
        }
        if (hasDoAfterAd) return;
        // Cancelled before the version check test, so if the version check is still pending, only
        // its own resend can bring afterAd back.
        if (forceEnterTimer != null) {
            forceEnterTimer.cancel();
        }
        if (hasFinishCheckVersion) {
            hasDoAfterAd = true;
            // Of the update dialog callbacks, only onComplete navigates; the others do nothing.
            if (versionBean != null) {
                DialogApi.getInstance().showUpdateDialog(this, versionBean, new DialogApi.OnCheckUpdateCallback() {
                    @Override
                    public void onNoUpdate() {
                    }

                    @Override
                    public void onUpdate() {

                    }

                    @Override
                    public void onCancelUpdate() {

                    }

                    @Override
                    public void onCheckFail() {

                    }

                    @Override
                    public void onComplete() {//更新完成
                        goMainActivity();
                    }
                });
            } else
                goMainActivity();
        } else {
            Log.e("开屏广告", "检查更新接口未请求成功，不进入下一页");
        }
    }

    /**
     * Shows the refusal dialog. Confirming opens the system settings page for deniedPermission,
     * and the return is handled in onActivityResult. Ignoring closes the explanation dialog and
     * ends the process.
     */
    private void refusePermission() {
        mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(this, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
            @Override
            public void onConfer() {
                //跳转到权限设置页面
                PermissionHelper.startPermissionActivity(AppActivity.this, deniedPermission);
            }

            @Override
            public void onIgnore() {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                //退出APP
                XUtil.getActivityLifecycleHelper().finishAllActivity();
                System.exit(0);
            }
        });
    }

    /**
     * Needs user info to pick the next screen; a failed lookup goes home.
     */
    private void goMainActivity() {
        DataApi.getInstance().getUserInfo(new DataApi.OnUserInfoCallback() {
            @Override
            public void onFail(String msg) {
                goHomeActivityTwo();
            }

            @Override
            public void onUserInfo(MineInfo mineInfo) {
                mIsFirst = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "login", "");
                Log.e("pgaipc669", AppUtils.getAppPackageName() + " --- " + mIsFirst);
                // 未记录过引导页标记且 isNewUser 为 0 时进入登录页
                if (mineInfo != null && TextUtils.isEmpty(mIsFirst) && mineInfo.getIsNewUser() == 0 && !WZSDK.isRiskChannel()) {
                    Log.e("pgaipc668", mIsFirst + " ---info " + mineInfo + " -- isnewuser " + mineInfo.getIsNewUser() + "  ");
                    goLoginActivity();
                } else {
                    // Storing "1" sends later launches past this login check, since the flag is no
                    // longer empty.
                    SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "login", "1");
                    goHomeActivityTwo();
                }
            }
        });
    }

    private void goHomeActivityTwo() {
        Intent intent = new Intent(this, WzKtzActivity.class);
        // Both destinations are started the same way, with the launch intent's "param" forwarded.
        // recycleData stops timers before finish so none sends a message after the screen leaves.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param", fromPushParam());
        startActivity(intent);
        recycleData();
        finish();
    }

    private void goLoginActivity() {
        Intent intent = new Intent(this, HZWzLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param", fromPushParam());
        startActivity(intent);
        recycleData();
        finish();
    }

    /**
     * Returns the launching intent's "param" string extra, or null when it is absent.
     */
    private String fromPushParam() {
        Intent intent = getIntent();
        return intent.getStringExtra("param");
    }
}
