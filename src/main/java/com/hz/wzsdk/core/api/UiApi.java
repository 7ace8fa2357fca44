/*
 * Builds the SDK's floating windows for a host Activity and returns them for the caller to show.
 * Most builders create one BaseWindow subclass and place it either at the left edge (x 0) or at
 * display width minus a dimension, so it sits in from the right edge. Several also attach a click
 * handler that opens a LaunchApi destination. The new-player and plain red-packet floats first
 * consult risk, dynamic and static config and return null when hidden. The download float is built
 * once for the life of the UiApi instance, and only the preload web window is shown here directly.
 */
package com.hz.wzsdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.BatteryUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.ui.window.BdNewNoticeWindowView;
import com.hz.wzsdk.core.ui.window.FloatDownLoadWindowView;
import com.hz.wzsdk.core.ui.window.FloatEarnWindowView;
import com.hz.wzsdk.core.ui.window.FloatExchangeWindowView;
import com.hz.wzsdk.core.ui.window.FloatInviteWindowView;
import com.hz.wzsdk.core.ui.window.FloatNewRedWindowView;
import com.hz.wzsdk.core.ui.window.FloatOneWindowView;
import com.hz.wzsdk.core.ui.window.FloatSignWindowView;
import com.hz.wzsdk.core.ui.window.FloatWithdrawalWindowView;
import com.hz.wzsdk.core.ui.window.NovelNoticeWindowView;
import com.hz.wzsdk.core.ui.window.PreloadWebWindowView;
import com.hz.wzsdk.core.ui.window.TaskNoticeWindow;
import com.hz.wzsdk.core.ui.window.TianJiangWindowView;
import com.hz.wzsdk.core.ui.window.red.FloatRedWindowView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * UI层接口汇总
 *
 * @filename: UiApi
 */
public class UiApi {

    private static UiApi instance;
    private NovelNoticeWindowView novelNoticeView;
    /**
     * Remembers the download float once it has been built; nothing shown here clears it, so every
     * later buildDownLoadFloat call returns null.
     */
    FloatDownLoadWindowView downLoadFloat;
    private Map<String, BaseWindow> windows = new LinkedHashMap<>();
    private BdNewNoticeWindowView bdNewNoticeView;

    public void setmBdNewWindowView(BdNewNoticeWindowView bdNewNoticeView) {
    }

    private UiApi() {
    }

    public static UiApi getInstance() {
        if (instance == null) {
            instance = new UiApi();
        }
        return instance;
    }

    public BaseWindow buildBdNewFloat(Activity activity) {
        // Each call makes a fresh window and overwrites the stored bdNewNoticeView reference.
        bdNewNoticeView = new BdNewNoticeWindowView(activity);
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        // x is display width minus dp_86, so the window sits dp_86 in from the right edge; for
        // example, a 1080-wide display with dp_86 resolving to 258 gives x 822, and y is dp_500.
        bdNewNoticeView
                .setPosition(windowManager.getDefaultDisplay().getWidth() - (int) ResUtils.getDimens(R.dimen.dp_86),
                        (int) ResUtils.getDimens(R.dimen.dp_500));
        return bdNewNoticeView;
    }

    /**
     * 下载悬浮只构建一次，已存在时返回null
     */
    public BaseWindow buildDownLoadFloat(Activity activity) {
        // Returns null instead of a second window when one already exists, so callers must handle
        // null.
        if (downLoadFloat != null) {
            return null;
        }
        downLoadFloat = new FloatDownLoadWindowView(activity);
        downLoadFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        // x is display width minus dp_56 and y is dp_560, which puts this float near the right
        // edge and lower on the screen than the other right-side floats.
        downLoadFloat
                .setPosition(windowManager.getDefaultDisplay().getWidth() * 1 - (int) ResUtils.getDimens(R.dimen.dp_56),
                        (int) ResUtils.getDimens(R.dimen.dp_560));
        return downLoadFloat;
    }

    public BaseWindow buildInviteFloat(final Activity activity) {
        FloatInviteWindowView inviteView = new FloatInviteWindowView(activity);
        // The left-edge floats all use x 0 and differ only in y: red dp_150, sign dp_185,
        // withdrawal dp_250, exchange dp_315, earn dp_380, invite dp_445 and one dp_510.
        inviteView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_445));
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that ClickUtils treats as a fast repeat of the previous one, so a
                // double tap does not launch the page twice; the other left-edge floats use the
                // same guard.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.INVITE);
            }
        });
        return inviteView;
    }

    public BaseWindow buildEarnFloat(final Activity activity) {
        FloatEarnWindowView earnView = new FloatEarnWindowView(activity);
        earnView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_380));
        earnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.PRODUCT);
            }
        });
        return earnView;
    }

    public BaseWindow buildSignFloat(final Activity activity) {
        FloatSignWindowView signView = new FloatSignWindowView(activity);
        signView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_185));
        signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.TO_EARN);
            }
        });
        return signView;
    }

    @Deprecated
    public BaseWindow buildOneFloat(final Activity activity) {
        FloatOneWindowView oneView = new FloatOneWindowView(activity);
        oneView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_510));
        oneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.ONE);
            }
        });
        return oneView;
    }

    public BaseWindow buildNewRedFloat(final Activity activity) {
        // Risk control is checked first; when it disables the noNewRedPacket type, no config is
        // read and null is returned.
        if (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket")) {
            LogUtils2.warn2("风控不允许展示新人红包悬浮球");
            return null;
        }
        // The three config checks share one try block, so if any lookup throws, the exception is
        // only printed and the float is still built as though every check had passed.
        try {
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
            // 游戏配置关闭了SDK入口时不展示
            if (dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getGame() != null) {
                // Only an explicit isSDKEnter of 0 hides the float; a missing key or any other
                // number lets it through.
                if (dynamicConfig.getAppIn().getGame().has("isSDKEnter")
                        && dynamicConfig.getAppIn().getGame().get("isSDKEnter").getAsInt() == 0) {
                    return null;
                }
            }
            // The static config flag must be true for the float to appear.
            if (!StaticConfigManager.getInstance().getConfig().isShowRedFloat()){
                return null;
            }
            // getNewRewardBallSwitch defaults to 1, so only an explicit 0 from dynamic config
            // hides the float.
            if (UiApi.this.getNewRewardBallSwitch() == 0) {
                LogUtils2.warn2("动态配置不允许展示新人红包悬浮球");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FloatNewRedWindowView newRedView = new FloatNewRedWindowView(activity);
        // This handler has no fast-double-click guard; it records the NEW_GIFT_CLICK stat through
        // the throttled helper before launching the novice red page.
        newRedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.NEW_GIFT_CLICK.key, "");
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.NOVICE_RED);
            }
        });
        // Placed on the right: x is screen width minus dp_99 as whole pixels and y is dp_315, the
        // same height as the exchange float but on the opposite edge.
        newRedView.setPosition(BatteryUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.dp_99), (int) ResUtils.getDimens(R.dimen.dp_315));
        return newRedView;
    }

    /**
     * Returns the dynamic config's newReward ball switch, or 1 when the config, its appIn part or
     * its newReward part is absent.
     */
    public int getNewRewardBallSwitch() {
        int ballSwitch = 1;
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getNewReward() != null) {
            ballSwitch = dynamicConfig.getAppIn().getNewReward().getBallSwitch();
        }
        return ballSwitch;
    }

    public TaskNoticeWindow buildTaskNoticeWindow(Activity activity, long orderNum) {
        // No position or click handler is set here, unlike the other builders.
        return new TaskNoticeWindow(activity, orderNum);
    }


    /**
     * 通知悬浮 构造
     *
     * @return NovelNoticeWindowView
     */
    public BaseWindow buildNovelFloat(Activity activity) {
        // Placed near the top right, with x at display width minus dp_200 and y at only dp_10.
        BaseWindow novelNoticeView = new NovelNoticeWindowView(activity);
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        novelNoticeView
                .setPosition(windowManager.getDefaultDisplay().getWidth() - (int) ResUtils.getDimens(R.dimen.dp_200),
                        (int) ResUtils.getDimens(R.dimen.dp_10));
        return novelNoticeView;
    }

    public BaseWindow buildTianJiangFloat(final Activity activity, String rediurl) {
        // rediurl is passed unchanged to the window, which is placed at display width minus dp_66
        // and at a height of dp_240.
        BaseWindow novelNoticeView = new TianJiangWindowView(activity, rediurl);
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        novelNoticeView
                .setPosition(windowManager.getDefaultDisplay().getWidth() - (int) ResUtils.getDimens(R.dimen.dp_66),
                        (int) ResUtils.getDimens(R.dimen.dp_240));
        return novelNoticeView;
    }

    public BaseWindow buildRedFloat(final Activity activity, int timer) {

        // Applies only the isSDKEnter check; unlike the new-player float, it does not consult risk
        // control, the static flag or the ball switch, and a config lookup that throws is printed
        // and then ignored.
        try {
            NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
            if (null != newDynamicConfig && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getGame() != null) {
                if (newDynamicConfig.getAppIn().getGame().has("isSDKEnter")) {
                    if (newDynamicConfig.getAppIn().getGame().get("isSDKEnter").getAsInt() == 0) {
                        return null;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        FloatRedWindowView floatRedWindowView = new FloatRedWindowView(activity);
        // timer is handed to the window as its type value.
        floatRedWindowView.setType(timer);
        floatRedWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_150));
        floatRedWindowView.setOnRedWindowViewClickListener(new FloatRedWindowView.OnRedWindowViewClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("pgaipc", "activity --- >" + activity);

                // Picks the destination with no double-click guard: SDK type 3 always goes to
                // EARN_EARN, otherwise a QuickBasisActivity host goes to TO_EARN and any other
                // host goes to CULLING.
                if (ContentConfig.getWz_sdk_type() == 3) {
                    LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.EARN_EARN);
                } else {
                    if (activity instanceof QuickBasisActivity) {
                        LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.TO_EARN);
                    } else {
                        LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.CULLING);
                    }
                }
            }
        });


        return floatRedWindowView;
    }

    public BaseWindow buildExchangeFloat(final Activity activity) {
        FloatExchangeWindowView floatExchangeWindowView = new FloatExchangeWindowView(activity);
        floatExchangeWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_315));
        floatExchangeWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.EXCHANGE);
            }
        });
        return floatExchangeWindowView;
    }

    public BaseWindow buildWithdrawalFloat(final Activity activity) {
        FloatWithdrawalWindowView withdrawalView = new FloatWithdrawalWindowView(activity);
        withdrawalView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_250));
        withdrawalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
            }
        });
        return withdrawalView;
    }

    public void showPreloadWebWindow(final Activity activity, String url, int type) {
        // Shorthand for the four-argument form with a null listener.
        showPreloadWebWindow(activity, url, type, null);
    }

    public void showPreloadWebWindow(final Activity activity, String url, int type, OnPreloadWebListener listener) {

        Log.e("PreloadWebWindowView", "showPreloadWebWindow---");

        // Unlike the build methods, this shows the window at once at (0, 100), using literal
        // values instead of dimension resources, and returns nothing to the caller.
        PreloadWebWindowView preloadWebWindowView = new PreloadWebWindowView(activity, url, type, listener);
        preloadWebWindowView.setPosition(0, 100);
        preloadWebWindowView.show();
    }


    /**
     * Float identifiers, each with an index and a key; RED and FLOAT_RED both carry index 4, so
     * only the key or the constant itself tells them apart.
     */
    public enum FloatEnum {
        /**
         * 兑换
         **/
        EXCHANGE(0, "EXCHANGE"),
        /**
         * 邀请
         **/
        INVITE(1, "INVITE"),
        /**
         * 提现
         **/
        WITHDRAWAL(2, "WITHDRAWAL"),
        ONE(3, "ONE"),
        /**
         * 飘窗红包
         **/
        RED(4, "RED"),
        /**
         * 飘窗红包
         **/
        FLOAT_RED(4, "FLOAT_RED"),
        HOME(5, "HOME"),
        EARN_APP(6, "EARN_APP"),
        EARN_GAME(7, "EARN_GAME"),
        EARN_FAST(8, "EARN_FAST"),
        FLOAT_NEW_RED(9, "FLOAT_NEW_RED"),

        ;
        private int index;
        private String key;

        FloatEnum(int index, String key) {
            this.index = index;
            this.key = key;
        }
    }

    /**
     * Callback that receives the built window on success.
     */
    public static interface OnPermissionListener {
        void onSuccess(BaseWindow baseWindow);
    }


    /**
     * Passed through to PreloadWebWindowView; it is null when the three-argument overload is used.
     */
    public interface OnPreloadWebListener {
        void onClose();
    }
}
