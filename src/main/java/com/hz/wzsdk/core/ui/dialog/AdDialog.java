/*
 * Base for pop-up dialogs that put a subclass's content view into a shared frame with an ad slot
 * and a close button that can count down. The constructor inflates the shared layout and adds the
 * subclass content. show() checks the host activity, lets onCreate run the subclass hooks, then
 * loads an ad either at once or after two seconds. When the ad loads, its container is sized and
 * shown and the close countdown starts; until the countdown ends, a tap on the close area is
 * ignored unless an extra layout replaces the button. Subclasses shape the layout and the ad type
 * through the overridable hooks, and dismiss() releases both ad containers and the event
 * subscription.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告位和关闭倒计时的弹窗基类
 */
public abstract class AdDialog extends BaseDialog {

    private static final String TAG = "puppy";

    protected LottieAnimationView lottieView;
    protected FrameLayout dialogFrame;
    protected ImageView closeImage;
    protected View customContentView;
    /**
     * Two ad slots: adContainer holds the ad in the centred layout, and adContainer2 holds it when
     * isBottomAligned() is true; dismiss() destroys the ad flow in both.
     */
    private LinearLayout adContainer;
    private LinearLayout adContainer2;
    protected RelativeLayout closeLayout;
    protected TextView countdownText;
    /**
     * Receives ad info once a container has been sized, and errors only from show failures; it may
     * be null, and every call checks for that.
     */
    protected AdCallback callback;
    protected long duration; // 倒计时的最大时间
    /**
     * Set to duration when the countdown starts and back to 0 when it completes, with no change in
     * between, so it only tells whether a countdown is running.
     */
    protected long remainingMillis; // 剩余的倒计时时间
    /**
     * Size rule of a template banner: 1 or less gives the 7:18 box at 85% of the screen width.
     */
    protected float screenRatio = 1f;
    /**
     * Defaults to false, so the dialog stays open after the countdown unless a subclass calls
     * setCloseEnabled(true).
     */
    private boolean closeEnabled; // 倒计时结束后是否自动关闭
    private final boolean persistent; // 是否永久性的，默认不是
    private boolean dismissLocked; // 是否锁定弹窗
    /**
     * Held weakly so the dialog does not keep the activity alive; show() refuses to display once
     * the reference is cleared or the activity is destroyed or finishing.
     */
    protected WeakReference<Activity> activityRef;
    private View intervalView1;
    private View intervalView2;
    private View intervalView3;
    /**
     * The inflated dialog_ad_layout; findViewById is redirected here, so it must be set before any
     * lookup, and the constructor ensures that.
     */
    private View rootView;
    private boolean closeBackground; // 是否使用自定义的关闭按钮背景
    /**
     * Ad slot id passed to the ad loaders; it starts as, and resets to, the configured pop_bottom
     * location.
     */
    private String popLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();

    /**
     * Called from onCreate after the constructor has inflated the layout and added the content
     * view, so subclass views can be looked up here.
     */
    protected abstract void initView();

    protected abstract void bindListeners();

    /**
     * Inflated into the frame when getCustomContentView() returns null; it is read from the base
     * constructor, so it must not depend on subclass fields.
     */
    protected abstract int getLayoutId();

    /**
     * Runs between initView and bindListeners.
     */
    protected void onPostInit(){}


    /**
     * False hides the close area and skips the countdown.
     */
    protected boolean isCloseEnabled(){
        return true;
    }

    /**
     * A non-zero id replaces the close icon and countdown with this layout, turns the countdown
     * off, and lets a tap close the dialog at any time.
     */
    protected int getExtraLayoutId() {
        return 0;
    }

    protected View getCustomContentView() {
        return null;
    }

    /**
     * True loads a banner instead of an info-flow ad and uses the banner sizing.
     */
    protected boolean isBannerStyle(){
        return false;
    }

    /**
     * True resizes the window for the soft keyboard (dialogs with an input field).
     */
    protected boolean isAdjustKeyboard() {
        return false;
    }

    /**
     * True for a dialog drawn without its own background (the subclasses' hook).
     */
    protected boolean isTransparent() {
        return false;
    }

    protected Drawable getCloseBackground() {
        return null;
    }

    /**
     * False hides all three spacer views at creation and keeps the second one from appearing when
     * the ad loads.
     */
    protected boolean showIntervalViews() {
        return true;
    }

    /**
     * True loads into the second container, moves the window to the bottom after the load, and
     * lets a template info-flow ad wrap its height.
     */
    protected boolean isBottomAligned() {
        return false;
    }

    /**
     * False skips ad loading entirely, and with it the countdown.
     */
    protected boolean canLoadAd(){
        return true;
    }

    /**
     * Uses a 3000 ms countdown.
     */
    public AdDialog(Activity activity) {
        this(activity, 3000);
    }

    /**
     * The Object parameter subscribes this method to every posted event type; only the string
     * hideRecommendedNodes closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideRecommendedEvent(Object event) {
        if (event instanceof String) {
            String action = (String) event;
            if ("hideRecommendedNodes".equals(action)) {
                dismiss();
            }
        }
    }

    /*
     * The view callbacks of the dialogs that are a presenter's view (BaseView): a message from
     * the presenter is shown as a toast.
     */
    public void onError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(msg);
        }
    }

    public void onToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(msg);
        }
    }

    public void onToast() {
    }

    public void onRequestError(String msg) {
        onError(msg);
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * 标记弹窗为锁定状态
     */
    public void lockDismiss() {
        dismissLocked = true;
    }

    /**
     * 检测跟新弹窗的次数
     */
    public void checkUpdatePopupCount() {
        NewDynamicConfig uConfig = DynamicConfigManager.getInstance().getConfig();
        if (uConfig != null && uConfig.getAppIn() != null && uConfig.getAppIn().getAntibrushupdata() != null) {
            // Only a positive configured count turns the counter on. The count lives on
            // BlackManager, so all dialogs share it. With a count of 3, the third dialog created
            // calls refreshBlackInfo() and resets the counter to 0.
            if (uConfig.getAppIn().getAntibrushupdata().getUpdatapopupnum() > 0) {
                BlackManager.getInstance().lastRefreshTime++;
                long lastRefreshTime = BlackManager.getInstance().lastRefreshTime;
                long autoSleepTime = uConfig.getAppIn().getAntibrushupdata().getUpdatapopupnum();
                LogUtils2.debug2("弹窗打开了" + BlackManager.getInstance().lastRefreshTime + "次,配置次数" + autoSleepTime);
                if (lastRefreshTime >= autoSleepTime) {
                    BlackManager.getInstance().refreshBlackInfo();
                    BlackManager.getInstance().lastRefreshTime = 0;
                    //在这里刷新
                    LogUtils2.debug2("点击次数达到要求，更新接口");
                    return;
                }
            }
        }
    }


    @Override
    public void dismiss() {
        // Ad views are released before the window goes, and setPopLocation(null) restores the
        // default slot so a reused instance does not keep a custom one.
        QuickManager.INSTANCE.destroyInfoFlow(adContainer);
        QuickManager.INSTANCE.destroyInfoFlow(adContainer2);
        setPopLocation(null);
        //注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();

    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Looks inside the inflated root rather than the window, so lookups work from the
        // constructor before the dialog is shown.
        return rootView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the content hooks run.
        if (isAdjustKeyboard() && getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        onPostInit();
        bindListeners();
        // Counts one opening for each creation of this dialog.
        checkUpdatePopupCount();
    }

    /**
     * Hides both containers and the first spacer so nothing shows until a load succeeds, then asks
     * QuickManager for an info-flow or banner ad in the chosen container; the listener then
     * reveals and sizes it.
     */
    private void loadAd() {
        if (!canLoadAd()) {
            return;
        }
        adContainer.setVisibility(View.GONE);
        adContainer2.setVisibility(View.GONE);
        intervalView1.setVisibility(View.GONE);
        LinearLayout target = adContainer;
        if (isBottomAligned()) {
            target = adContainer2;
        }
        // The two branches differ only in the ad request and in how a template ad's container is
        // sized.
        if (!isBannerStyle()) {
            LinearLayout finalTarget = target;
            WzAdListener wzAdListener = new WzAdListener() {
                @Override
                public void onAdLoaded() {
                    // The countdown starts only after an ad has loaded, so when no ad loads,
                    // remainingMillis stays 0 and a close tap works at once.
                    intervalView1.setVisibility(View.VISIBLE);
                    if (showIntervalViews()) {
                        intervalView2.setVisibility(View.VISIBLE);
                    }
                    finalTarget.setVisibility(View.VISIBLE);
                    startCountdown();
                    if (isBottomAligned()) {
                        Window dialogWindow = getWindow(); // 获取对话框的Window对象
                        if (dialogWindow != null) {
                            dialogWindow.setGravity(Gravity.BOTTOM); // 将窗口对齐类型设置为底部
                        }
                    }
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    LinearLayout.LayoutParams layoutParams = null;
                    // Self-rendered ads take the full width and wrap their height, and the third
                    // spacer replaces the second.
                    if (adInfo.isSelfRender()) {
                        intervalView2.setVisibility(View.GONE);
                        intervalView3.setVisibility(View.VISIBLE);
                        layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                    } else {
                        // The width is the screen width, capped at 375 dp when the screen is at
                        // least 400 dp wide, then 85% of that, and the height is 7/18 of the
                        // result. Example: a 1200 px screen at density 2 is 600 dp, so w = 750 px,
                        // then 637, and h = 247.
                        if (screenRatio <= 1){
                            int w = ScreenUtils.getScreenWidth();
                            if (w >= DensityUtils2.dp2px(activityRef.get(), 400)){
                                w = DensityUtils2.dp2px(activityRef.get(), 375);
                            }else {
                                w = ScreenUtils.getScreenWidth();
                            }
                            w = (int) (w * 0.85);
                            int h = (int) (w * 0.3888888888888889);
                            layoutParams = new LinearLayout.LayoutParams(w, h);
                            // Bottom-aligned dialogs drop the computed box and let the ad use the
                            // full width and its own height.
                            if (isBottomAligned()) {
                                layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                            }
                        }else {
                            int h = DensityUtils.dip2px((float) (screenRatio * 0.0));
                            layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, h
                            );
                        }
                    }
                    // The callback runs only after the container has its size.
                    finalTarget.setLayoutParams(layoutParams);
                    if (callback != null) {
                        callback.onSuccess(adInfo);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onCountdown(long seconds) {

                }

                @Override
                public void onCountdownEnd(long seconds) {

                }
            };
            QuickManager.INSTANCE.showRealTimeInfoFlow(activityRef.get(), finalTarget,
                    popLocation, 1, null, 0, wzAdListener);
        } else {
            LinearLayout finalTarget = target;
            WzAdListener wzAdListener = new WzAdListener() {
                @Override
                public void onAdLoaded() {
                    intervalView1.setVisibility(View.VISIBLE);
                    if (showIntervalViews()) {
                        intervalView2.setVisibility(View.VISIBLE);
                    }
                    finalTarget.setVisibility(View.VISIBLE);
                    startCountdown();
                    if (isBottomAligned()) {
                        Window dialogWindow = getWindow(); // 获取对话框的Window对象
                        if (dialogWindow != null) {
                            dialogWindow.setGravity(Gravity.BOTTOM); // 将窗口对齐类型设置为底部
                        }
                    }
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdInfoReceived(WzAdInfo adInfo) {
                    LinearLayout.LayoutParams layoutParams = null;
                    if (adInfo.isSelfRender()) {
                        intervalView2.setVisibility(View.GONE);
                        intervalView3.setVisibility(View.VISIBLE);
                        layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                    } else {
                        // Banner size is 85% of the full screen width, with no 400 dp cap, and a
                        // height of 0.1875 of that; a 1080 px screen gives 918 by 172.
                        int w = (int) (ScreenUtils.getScreenWidth() * 0.85);
                        int h = (int) (w * 0.1875);
                        layoutParams = new LinearLayout.LayoutParams(w, h);
                    }
                    finalTarget.setLayoutParams(layoutParams);
                    if (callback != null) {
                        callback.onSuccess(adInfo);
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onCountdown(long seconds) {

                }

                @Override
                public void onCountdownEnd(long seconds) {

                }
            };
            // Requests a banner for the same slot into the chosen container.
            QuickManager.INSTANCE.showBannerAd(activityRef.get(), finalTarget,
                    popLocation, 1, wzAdListener);
        }
    }

    @Override
    public void show() {
        // Returns without showing when the activity is gone, destroyed or finishing, because no
        // window can be attached to it.
        if (activityRef == null
                || activityRef.get() == null
                || activityRef.get().isDestroyed()
                || activityRef.get().isFinishing()) {
            return;
        }
        // super.show() runs onCreate on the first show, so the subclass hooks have already run
        // before any ad load begins.
        super.show();
        // 判断工具模式
        LevelHideBean levelHideBean = QuickManager.INSTANCE.getLevelHideBean();
        Log.d(TAG, "show: "+ GsonUtils.toJson(levelHideBean));
        boolean b = false;
        // Any entry equal to "1" in the hide list makes the ad load at once; the loop does not
        // stop at the first match.
        if (levelHideBean != null && levelHideBean.getHideOtherList() != null) {
            for (int i = 0; i < levelHideBean.getHideOtherList().size(); i++) {
                if ("1".equals(levelHideBean.getHideOtherList().get(i))) {
                    b = true;
                }
            }
        }
        Log.d(TAG, "show: "+ b);
        if (b) {
            loadAd();
        } else {
            // Otherwise, when DialogApi's check returns true, loading waits 2000 ms on the main
            // handler.
            if (DialogApi.getInstance().checkMistakeTask()) {
                XUtil.getMainHandler().postDelayed(new Task() {
                    @Override
                    public void work(Object... params) {
                        loadAd();
                    }
                }, 2000);
            } else {
                loadAd();
            }
        }
    }

    /**
     * 0 while the close countdown runs, 1 when it has ended or never started.
     */
    protected int getCountdownStatus() {
        return remainingMillis > 0 ? 0 : 1;
    }

    /**
     * 启动倒计时
     */
    protected void startCountdown() {
        // No countdown runs when the close area is hidden, when an extra layout replaces it, or
        // when duration is 0 as in AdLackTipsDialog; remainingMillis then stays 0 and a tap closes
        // at once.
        if (isCloseEnabled() && getExtraLayoutId() == 0){
            if (duration > 0) {
                closeImage.setImageResource(R.drawable.ic_dialog_close_num);
                // Shows whole seconds through integer division: 3000 ms shows 3 and 2500 ms shows
                // 2.
                countdownText.setText(String.valueOf(duration / 1000));
                countdownText.setVisibility(View.VISIBLE);
                remainingMillis = duration;
                // Each tick shows number/1000 in whole seconds; on completion the plain close icon
                // replaces the numbered one.
                RxTimerUtils.get().countdown(duration, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long number) {
                        countdownText.setText(String.valueOf(number / 1000));
                    }

                    @Override
                    public void onComplete() {
                        remainingMillis = 0;
                        closeImage.setImageResource(R.drawable.ic_dialog_close);
                        countdownText.setVisibility(View.GONE);
                        // Closes automatically only when that was requested and the view is still
                        // attached, so a countdown that ends after a manual dismiss does nothing
                        // more.
                        if (closeEnabled && rootView.isAttachedToWindow()) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    private void initDialogView() {
        // Called from the constructor, so every view field is set before onCreate or any hook that
        // reads them.
        rootView = View.inflate(activityRef.get(), R.layout.dialog_ad_layout, null);
        setContentView(rootView);
        adContainer = rootView.findViewById(R.id.ad_container);
        adContainer2 = rootView.findViewById(R.id.ad_container2);
        lottieView = rootView.findViewById(R.id.d_animation_view);
        dialogFrame = rootView.findViewById(R.id.fl_dialog);
        closeImage = rootView.findViewById(R.id.iv_base_dialog_close);
        countdownText = rootView.findViewById(R.id.tv_time_tip);
        closeLayout = rootView.findViewById(R.id.rl_close);
        intervalView1 = rootView.findViewById(R.id.view_interval_1);
        intervalView2 = rootView.findViewById(R.id.view_interval_2);
        intervalView3 = rootView.findViewById(R.id.view_interval_3);

        if (!showIntervalViews()) {
            intervalView1.setVisibility(View.GONE);
            intervalView2.setVisibility(View.GONE);
            intervalView3.setVisibility(View.GONE);
        }
        // The extra layout fills the close area in place of the icon and countdown text, and the
        // area's top margin is cleared when its parent is a LinearLayout.
        if (getExtraLayoutId() != 0) {
            closeImage.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            View extraView = View.inflate(activityRef.get(), getExtraLayoutId(), null);
            if (closeLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) closeLayout.getLayoutParams()).topMargin = 0;
            }
            closeLayout.addView(extraView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        // 如果设置了关闭按钮背景图, 则使用此背景图, 否则使用默认背景
        Drawable closeBackground = getCloseBackground();
        if (closeBackground != null) {
            closeImage.setBackground(closeBackground);
        }

        if (isCloseEnabled()) {
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.logDebug(TAG, "trueAfterTime" + remainingMillis);
                // While the countdown runs, a tap closes the dialog only when an extra layout is
                // in use; otherwise the tap is ignored until remainingMillis returns to 0.
                if (remainingMillis > 0) {
                    if (getExtraLayoutId() != 0) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });
        // getCustomContentView() is called twice, so it should return the same view on each call.
        if (getCustomContentView() == null) {
            customContentView = View.inflate(activityRef.get(), getLayoutId(), null);
        } else {
            customContentView = getCustomContentView();
        }
        // Without a content view the frame stays empty.
        if (this.customContentView == null) {
            return;
        }
        dialogFrame.addView(this.customContentView);
    }

    public void setPopLocation(String popLocation) {
        // A null or empty value reverts to the configured pop_bottom slot; dismiss() relies on
        // this to reset the slot.
        if (TextUtils.isEmpty(popLocation)) {
            this.popLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        } else {
            this.popLocation = popLocation;
        }
    }

    /**
     * 设置倒计时结束后是否自动关闭弹窗
     *
     * @param closeEnabled true 自动关闭
     */
    protected void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    /**
     * @param activity
     * @param duration 倒计时时间
     */
    public AdDialog(Activity activity, long duration) {
        this(activity, duration, false);
    }

    /**
     * @param activity
     * @param duration   倒计时时间
     * @param persistent 是否是永久性的
     */
    public AdDialog(Activity activity, long duration, boolean persistent) {
        // Fields are set before initDialogView(), which reads activityRef; duration is read later,
        // when the countdown starts.
        super(activity);
        this.persistent = persistent;
        activityRef = new WeakReference<>(activity);
        this.duration = duration;
        remainingMillis = 0;
        initDialogView();
    }

    /**
     * Callers supply it through setCallback, and the ad listener calls both methods.
     */
    public interface AdCallback {
        void onSuccess(WzAdInfo adInfo);

        void onError(WZAdError wzAdError);
    }

}
