/*
 * Abstract base for reward pop-up dialogs. A subclass supplies the layout and finds its views in
 * initView; bindData or bindBonusInfo then calls initView, records the style index and wires the
 * reward button and the close area. A reward click tags the clicked view with the style index
 * before passing it to the registered listener. A permitted close tap runs the close listener and
 * then dismiss. Every dismiss goes through tryShowSceneRedAd, which counts style-1 dismissals in
 * static fields shared by all instances and, once the count reaches a randomly drawn interval,
 * shows a mixed ad and draws a new interval.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hz.sdk.core.utils.LogUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdStatusListener;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public abstract class BonusBaseDialog extends AdDialog {
    private static final String LOG_TAG = "puppy";
    /**
     * Ad counts read from the dynamic config and passed unchanged to showMixAd; they keep their
     * previous values, zero at first, when the config lacks the scene-red section.
     */
    private static int fullVideoAdNum;
    private static int interstitialAdNum;
    private static int rewardVideoAdNum;
    /**
     * Number of style-1 dismissals needed before the scene ad; while it is zero no scene ad is
     * shown. It is public and static, so every dialog shares it along with sceneRedShownCount.
     */
    public static int sceneRedFreeInterval;
    public static int sceneRedShownCount;
    protected String adLocation;
    protected View buttonView;
    protected View.OnClickListener closeClickListener;
    protected View.OnClickListener rewardClickListener;
    protected int styleIndex;

    public abstract void setButtonText(String str);

    public enum BonusStyle {
        CURRENT(0),
        PASS(1),
        COMFORT(2),
        SURPRISED(3),
        TIMER(4),
        REWARD(5);
        
        private int style;

        BonusStyle(int style2) {
            this.style = style2;
        }

        public int indexOf() {
            return this.style;
        }
    }

    /**
     * Unlike the two-argument constructor, this one neither draws a scene-red interval nor changes
     * cancel or size settings; the subclasses in this package use it.
     */
    public BonusBaseDialog(Activity activity) {
        super(activity, 3000L, false);
    }

    /**
     * The boxed style index goes into the view tag so the shared listener can tell which style was
     * tapped; without a listener the tap does nothing.
     */
    private void notifyRewardClick(View v) {
        if (this.rewardClickListener != null) {
            v.setTag(Integer.valueOf(this.styleIndex));
            this.rewardClickListener.onClick(v);
        }
    }

    public void setRewardClickListener(View.OnClickListener rewardClickListener2) {
        this.rewardClickListener = rewardClickListener2;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener2) {
        this.closeClickListener = closeClickListener2;
    }

    public BonusBaseDialog(Activity activity, boolean outTouchCancelable) {
        super(activity, 3000L, outTouchCancelable);
        updateSceneRedConfig();
        // Back key and outside touches can no longer cancel the dialog at the Dialog level.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidthRatio(17, 0.85f);
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    /**
     * Changes nothing unless every link from the config down to the interval bounds is non-null.
     */
    public static void updateSceneRedConfig() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getSceneRed() != null && config.getAppIn().getSceneRed().getSceneFreeIntervalNum() != null) {
            int min = config.getAppIn().getSceneRed().getSceneFreeIntervalNum().getSceneMin();
            int max = config.getAppIn().getSceneRed().getSceneFreeIntervalNum().getSceneMax();
            fullVideoAdNum = config.getAppIn().getSceneRed().getShowFullVideoAdNum();
            interstitialAdNum = config.getAppIn().getSceneRed().getShowInterstitialAdNum();
            rewardVideoAdNum = config.getAppIn().getSceneRed().getShowRewardVideoAdNum();
            // Picks a uniform integer from min to max inclusive: with min 3 and max 5,
            // random()*3+3 lies in [3,6) and floor gives 3, 4 or 5.
            sceneRedFreeInterval = (int) Math.floor(Math.random() * (max + 1 - min) + min);
            Log.d("xiaoming", "full:" + fullVideoAdNum + "   inter:" + interstitialAdNum + "    reward:" + rewardVideoAdNum);
        }
    }

    // Shows a mixed ad once enough style-1 bonus dialogs have been dismissed
    public void tryShowSceneRedAd(int position) {
        // With an interval of 3, the third style-1 dismissal passes the check, resets the count to
        // 0 and requests the ad; other styles never touch the counter.
        if (position == 1) {
            int i = sceneRedShownCount + 1;
            sceneRedShownCount = i;
            if (sceneRedFreeInterval > 0 && i >= sceneRedFreeInterval) {
                LogUtils.logDebug(LOG_TAG, "直接领取的定时场景红包===>准备展示红包后的广告");
                sceneRedShownCount = 0;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.SCENE_PACKET_RANDOM_AD);
                // Falls back to the scene_after location from ContentConfig; because it is stored
                // in the field, later calls reuse it.
                if (TextUtils.isEmpty(this.adLocation)) {
                    this.adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getScene_after();
                }
                QuickManager.INSTANCE.showMixAd(this.activityRef.get(), "scene_red", this.adLocation, rewardVideoAdNum, fullVideoAdNum, interstitialAdNum, new WzAdStatusListener() {
                    @Override
                    public void onAdReady(int type, WzAdInfo ad) {
                        String str;
                        // Types 0, 1 and 2 each get a label for the log; any other type logs an
                        // empty one.
                        if (type == 0) {
                            str = "全屏视频";
                        } else if (type != 1) {
                            str = type != 2 ? "" : "激励视频";
                        } else {
                            str = "插屏";
                        }
                        LogUtils.logDebug(BonusBaseDialog.LOG_TAG, "直接领取的场景红包===>场景红包后广告显示中(" + str + ")");
                    }

                    @Override
                    public void onAdFailed(int type, String msg) {
                        LogUtils.logDebug(BonusBaseDialog.LOG_TAG, "直接领取的场景红包===>广告错误：" + msg);
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdCancel(int type) {
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdDismiss(int type) {
                    }
                });
                // Draws a new interval so the gap to the next scene ad varies.
                updateSceneRedConfig();
            }
        }
    }

    public void bindData(String title, String rewardValue, String entTime, int styleIndex2, boolean isShowLight) {
        // initView must run first because it fills buttonView and the subclass fields that
        // overrides use after this call; the text arguments are shown only by subclasses.
        initView();
        this.styleIndex = styleIndex2;
        this.buttonView.setOnClickListener(v -> notifyRewardClickAlt(v));
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while remainingMillis is above zero and getCountdownStatus() is
                // 0; otherwise the close listener, if any, runs before dismiss.
                if (BonusBaseDialog.this.remainingMillis <= 0 || BonusBaseDialog.this.getCountdownStatus() != 0) {
                    if (BonusBaseDialog.this.closeClickListener != null) {
                        BonusBaseDialog.this.closeClickListener.onClick(v);
                    }
                    BonusBaseDialog.this.dismiss();
                }
            }
        });
    }

    public void bindBonusInfo(BonusInfoBean bonusInfoBean, int styleIndex2, String itemPos) {
        initView();
        // Stored as the ad location, which tryShowSceneRedAd then uses instead of the config
        // default.
        this.adLocation = itemPos;
        this.styleIndex = styleIndex2;
        this.buttonView.setOnClickListener(v -> notifyRewardClick(v));
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BonusBaseDialog.this.remainingMillis <= 0 || BonusBaseDialog.this.getCountdownStatus() != 0) {
                    if (BonusBaseDialog.this.closeClickListener != null) {
                        BonusBaseDialog.this.closeClickListener.onClick(v);
                    }
                    BonusBaseDialog.this.dismiss();
                }
            }
        });
    }

    private void notifyRewardClickAlt(View v) {
        if (this.rewardClickListener != null) {
            v.setTag(Integer.valueOf(this.styleIndex));
            this.rewardClickListener.onClick(v);
        }
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first, then the scene-ad check with this dialog's style index.
        super.dismiss();
        tryShowSceneRedAd(this.styleIndex);
    }
}
