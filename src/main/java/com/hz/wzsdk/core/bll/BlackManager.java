/*
 * Keeps one process-wide record of the user's server-side blacklist flags and spreads it to the
 * rest of the SDK. checkBlackUser fetches the record on an IO thread and stores it in blackInfo.
 * It copies the per-network ad bans into adNetworkBlackInfo, persists that as JSON in MMKV, and
 * pushes the general ad and withdraw flags into QuickManager. It then either reports a login-ban
 * value to a caller's callback or shows a blocking dialog itself. isBanned answers per-module
 * questions from the cached record. scheduleAntiBrushUpdate repeats the fetch through
 * refreshBlackInfo, and the constructor restores the persisted ad-network bans so they exist
 * before the first fetch completes.
 */
package com.hz.wzsdk.core.bll;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.AdConfigHelper;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityTracker;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.blackuser.AdNetworkBlackInfo;
import com.hz.wzsdk.core.entity.blackuser.BlackInfo;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;

import io.reactivex.schedulers.Schedulers;

public class BlackManager {
    public long lastRefreshTime = 0;
    /**
     * MMKV key holding the JSON form of adNetworkBlackInfo; written after every successful fetch
     * and read back once in the private constructor.
     */
    public static final String SP_BLACK_LIMIT_AD_INFO = "sp_black_limit_ad_info";
    /**
     * Modules that isBanned can be asked about; each constant is checked against exactly one flag
     * getter of BlackInfo.
     */
    public enum BanModule {
        LOGIN,
        AD,
        VOICE_RED_POCKET,
        GAME_MONEY,
        REWARD_MONEY,
        EASY_MONEY,
        CRAZY_MONEY,
        BOUNTY_MONEY,
        HELP_MONEY,
        FAST_PUSH_MONEY,
        HELP_HELP_MONEY,
        ANSWER_MONEY,
        EXPERIENCE_MONEY,
        STABLE_MONEY,
        BROWSE_MONEY,
        RED_BOOK_MONEY,
        KTZ_MONEY,
        APPLET_REWARD,
    }

    /**
     * Control items pairing a numeric code with a Chinese label; codes run 1 to 27 and then 30 to
     * 34, so code values are not the same as ordinal positions.
     */
    public enum BanTypeModule {
        WITHDRAW_AUDITING(1, "提现人工审核"),
        FORBID_AD_SHOW(2, "禁止展示广告"),
        FORBID_ACCOUNT_WITHDRAW(3, "禁止余额提现"),
        FORBID_INVITE_FRIENDS(4, "禁止邀请好友"),
        FORBID_REWARD(5, "禁止发放奖励"),
        FORBID_LOGIN(6, "禁止登录"),
        FORBID_NEWER_RED_PACKET(7, "禁止新人红包"),
        FORBID_SIGN_IN(8, "禁止签到"),
        FORBID_ONE_MONEY(9, "禁止1元提现"),
        FORBID_NONE(10, "无"),
        FORBID_VOICE_RED_PACKET(11, "禁止语音红包"),
        FORBID_GAME_MONEY(12, "禁止手游赚"),
        FORBID_REWARD_MONEY(13, "禁止悬赏赚"),
        FORBID_EASY_MONEY(14, "禁止轻松赚"),
        FORBID_CRAZY_MONEY(15, "禁止疯狂赚"),
        FORBID_BOUNTY_MONEY(16, "禁止赏金赚"),
        FORBID_HELP_MONEY(17, "禁止互帮赚"),
        FORBID_FAST_PUSH_MONEY(18, "禁止快推赚&抖推赚"),
        FORBID_HELP_HELP_MONEY(19, "禁止帮帮赚"),
        FORBID_ANSWER_MONEY(20, "禁止答题赚"),
        FORBID_EXPERIENCE_MONEY(21, "禁止体验赚"),
        FORBID_STABLE_MONEY(22, "禁止稳稳赚"),
        FORBID_BROWSE_MONEY(23, "禁止浏览赚"),
        FORBID_RED_BOOK_MONEY(24, "禁止小红书赚"),
        FORBID_INVITE_REWARD(25, "禁止师父的邀请好友奖励"),
        FORBID_APPLET_REWARD(26, "禁止小程序赚"),
        FORBID_KTZ_REWARD(27, "禁止快推赚"),
        FORBID_AD_INFO_FLOW(30, "禁止展示信息流广告"),
        FORBID_AD_BANNER(31, "禁止展示BANNER广告"),
        FORBID_AD_CHAP(32, "禁止展示插屏广告"),
        FORBID_AD_FULL_VIDEO(33, "禁止展示全屏视频广告"),
        FORBID_AD_VIDEO(34, "禁止展示激励视频广告");

        // 控制项code
        int code;

        // 控制项中文描述
        String type;

        /**
         * The second argument is stored in the field named type and returned by getType, not by
         * any method called name.
         */
        BanTypeModule(int code, String name) {
            this.code = code;
            this.type = name;
        }

        public int getCode() {
            return code;
        }


        public String getType() {
            return type;
        }
    }

    /**
     * Last record parsed from a successful response; stays null until then, and while null
     * isBanned reports false for every module.
     */
    BlackInfo blackInfo;
    /**
     * Restored from MMKV in the constructor or created on the first successful fetch; still null
     * if neither has happened, so getAdNetworkBlackInfo callers must handle null.
     */
    AdNetworkBlackInfo adNetworkBlackInfo;

    /**
     * The holder class is loaded on first call, so the constructor, and its MMKV read, runs lazily
     * and only once.
     */
    public static BlackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public AdNetworkBlackInfo getAdNetworkBlackInfo() {
        return adNetworkBlackInfo;
    }

    private static class SingletonHolder {
        private static final BlackManager INSTANCE = new BlackManager();
    }

    /**
     * The dialog is attached to whichever activity ActivityTracker reports as topmost when it
     * is shown on the main thread.
     */
    final void showLoginBlackDialog() {
        // Posted to the main looper because checkBlackUser calls this from an IO-thread observer
        // and the dialog must be built on the UI thread; the top activity is looked up when the
        // runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginCheckBlackDialog dialog = new LoginCheckBlackDialog(ActivityTracker.getInstance().getTopActivity());
                dialog.show();
            }
        });
    }

    /**
     * Receives the effective login-ban value (the code treats 1 as banned) or the failure message;
     * both methods are invoked on an IO thread.
     */
    public interface BlackCheckCallback{
        void onSuccess(int ban_login);

        void onFail(String msg);
    }

    /**
     * 按动态配置的间隔（秒）定时刷新防刷信息
     */
    public void scheduleAntiBrushUpdate() {
        // Every link in the config chain is null-checked, and nothing is scheduled unless the
        // interval is positive, so a missing or zero setting leaves no periodic refresh.
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getAntibrushupdata() != null && config.getAppIn().getAntibrushupdata().getUpdatatime() > 0) {
            long updatetime = config.getAppIn().getAntibrushupdata().getUpdatatime();
            Logger2.debug2("防刷更新时间：" + updatetime);
            // The interval is configured in seconds; for example 300 becomes 300000 ms for both
            // the first delay and the period, so the first refresh happens one full period after
            // scheduling.
            RxTimerUtils.get().interval(updatetime * 1000, updatetime * 1000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    refreshBlackInfo();
                    Logger2.debug2("防刷更新了");
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    /**
     * 查询黑名单信息；回调为空时根据结果直接弹出登录拦截弹窗
     * @param blackCheckCallback 查询结果回调，可为空
     */
    public void checkBlackUser(BlackCheckCallback blackCheckCallback) {
        // The request is started from the task executor's IO pool, and observeOn(io) keeps the
        // result callbacks on an IO thread as well, which is why UI work below is posted to the
        // main looper.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(ActivityApi.class).fetchBlackUserInfo(HttpParamsUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<ResultBean>(){

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    // Assigned before the null check, so a response that parses to
                                    // null replaces any earlier record with null and then falls
                                    // through to onFail.
                                    blackInfo = resultBean.getJavaBean(BlackInfo.class);
                                    if (blackInfo != null) {
                                        // 广告主判断结果，存储到本地
                                        if (adNetworkBlackInfo == null) {
                                            adNetworkBlackInfo = new AdNetworkBlackInfo();
                                        }
                                        // Getter and setter names order their parts differently
                                        // (getBanAdVideoTt feeds setBanAdTtVideo), so check both
                                        // sides when adding a network or ad format.
                                        adNetworkBlackInfo.setIsCheckAd(blackInfo.getIsCheckAd());
                                        adNetworkBlackInfo.setBanAdTt(blackInfo.getBanAdTt());
                                        adNetworkBlackInfo.setBanAdYlh(blackInfo.getBanAdYlh());
                                        adNetworkBlackInfo.setBanAdKs(blackInfo.getBanAdKs());
                                        adNetworkBlackInfo.setBanAdBd(blackInfo.getBanAdBd());
                                        adNetworkBlackInfo.setBanAdTtVideo(blackInfo.getBanAdVideoTt());
                                        adNetworkBlackInfo.setBanAdTtFullVideo(blackInfo.getBanAdFullVideoTt());
                                        adNetworkBlackInfo.setBanAdTtBanner(blackInfo.getBanAdBannerTt());
                                        adNetworkBlackInfo.setBanAdTtInterstitial(blackInfo.getBanAdInterstitialTt());
                                        adNetworkBlackInfo.setBanAdTtInfoFlow(blackInfo.getBanAdInfoTt());
                                        adNetworkBlackInfo.setBanAdYlhVideo(blackInfo.getBanAdVideoYlh());
                                        adNetworkBlackInfo.setBanAdYlhFullVideo(blackInfo.getBanAdFullVideoYlh());
                                        adNetworkBlackInfo.setBanAdYlhBanner(blackInfo.getBanAdBannerYlh());
                                        adNetworkBlackInfo.setBanAdYlhInterstitial(blackInfo.getBanAdInterstitialYlh());
                                        adNetworkBlackInfo.setBanAdYlhInfoFlow(blackInfo.getBanAdInfoYlh());
                                        adNetworkBlackInfo.setBanAdKsVideo(blackInfo.getBanAdVideoKs());
                                        adNetworkBlackInfo.setBanAdKsFullVideo(blackInfo.getBanAdFullVideoKs());
                                        adNetworkBlackInfo.setBanAdKsBanner(blackInfo.getBanAdBannerKs());
                                        adNetworkBlackInfo.setBanAdKsInterstitial(blackInfo.getBanAdInterstitialKs());
                                        adNetworkBlackInfo.setBanAdKsInfoFlow(blackInfo.getBanAdInfoKs());
                                        adNetworkBlackInfo.setBanAdBdVideo(blackInfo.getBanAdVideoBd());
                                        adNetworkBlackInfo.setBanAdBdFullVideo(blackInfo.getBanAdFullVideoBd());
                                        adNetworkBlackInfo.setBanAdBdBanner(blackInfo.getBanAdBannerBd());
                                        adNetworkBlackInfo.setBanAdBdInterstitial(blackInfo.getBanAdInterstitialBd());
                                        adNetworkBlackInfo.setBanAdBdInfoFlow(blackInfo.getBanAdInfoBd());

                                        // Persisting here lets the next process start restore
                                        // these bans in the constructor without waiting for the
                                        // network.
                                        MmkvStore.getDefault().putString2(SP_BLACK_LIMIT_AD_INFO, GsonUtils.toJson(adNetworkBlackInfo));

                                        Log.e("广告主屏蔽", "防刷刷新，更新屏蔽广告主判断");
                                        // The limit-ad update runs 500 ms later through the timer;
                                        // the QuickManager flag assignments below execute
                                        // immediately in this same callback after the timer is
                                        // scheduled.
                                        RxTimerUtils.get().timer(500, new RxTimerUtils.OnRxTimer() {
                                            @Override
                                            public void doNext(long number) {
                                                QuickManager.INSTANCE.updateLimitAd();
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });

                                        QuickManager.INSTANCE.banAd = blackInfo.getBanAd();
                                        QuickManager.INSTANCE.banInfoFlow = blackInfo.getBanInfoFlow();
                                        QuickManager.INSTANCE.banBanner = blackInfo.getBanBanner();
                                        QuickManager.INSTANCE.banChap = blackInfo.getBanChap();
                                        QuickManager.INSTANCE.banFullVideo = blackInfo.getBanFullVideo();
                                        QuickManager.INSTANCE.banVideo = blackInfo.getBanVideo();
                                        QuickManager.INSTANCE.banWithdraw = blackInfo.getBanWithdraw();

                                        Logger2.debug2("更新black配置：" + GsonUtils.toJson(blackInfo));
                                        String appId = AdConfigHelper.getSdkAppId();
                                        // Membership test against five fixed SDK app ids; only
                                        // these take the stricter crazy-money and OPEN_MOKU_STAR
                                        // rule below.
                                        boolean isInner = "10076".equals(appId) || "10180".equals(appId) || "10165".equals(appId) || "10212".equals(appId) ||"10185".equals(appId);
                                        // With a callback, the crazy-money condition forces 1 only
                                        // for the listed app ids; for example, with banLogin 0 and
                                        // banCrazyMoney 1, app id 10076 yields onSuccess(1), while
                                        // any other id yields onSuccess(0).
                                        if (blackCheckCallback != null) {
                                            if (blackInfo.getBanCrazyMoney() == 1 || RiskManager.getInstance().isAdTypeDisabled("OPEN_MOKU_STAR")) {
                                                if (isInner) {
                                                    blackCheckCallback.onSuccess(1);
                                                } else {
                                                    blackCheckCallback.onSuccess(blackInfo.getBanLogin());
                                                }
                                            } else {
                                                blackCheckCallback.onSuccess(blackInfo.getBanLogin());
                                            }
                                        } else {
                                            // Without a callback (the periodic refresh path), the
                                            // dialog is shown for a server login ban, or for the
                                            // listed app ids when the crazy-money ban or the
                                            // OPEN_MOKU_STAR disable holds.
                                            if (blackInfo.getBanLogin() == 1) {
                                                showLoginBlackDialog();
                                            } else if ((blackInfo.getBanCrazyMoney() == 1 || RiskManager.getInstance().isAdTypeDisabled("OPEN_MOKU_STAR")) && isInner) {
                                                showLoginBlackDialog();
                                            }
                                        }
                                        // Returning here keeps a successful parse from also
                                        // reaching the onFail call below.
                                        return;
                                    }

                                }

                                // Reached when the response reports an error or its body parses to
                                // null; the server's message is forwarded, and nothing happens
                                // when there is no callback.
                                if (blackCheckCallback != null) {
                                    blackCheckCallback.onFail(resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                if (blackCheckCallback != null) {
                                    blackCheckCallback.onFail(errorMsg);
                                }
                            }
                        });
            }
        });

    }

    /**
     * Only a flag equal to exactly 1 counts as banned; each case returns false otherwise and
     * breaks to the final return true when the flag is 1, so values such as 0 or 2 mean not
     * banned. Every current constant has a case, and a constant added without one falls to default
     * and reports false.
     */
    public boolean isBanned(BanModule banModule) {
        switch (banModule) {
            case LOGIN: {
                if (blackInfo == null || blackInfo.getBanLogin() != 1) {
                    return false;
                }
                break;
            }
            case AD: {
                if (blackInfo == null || blackInfo.getBanAd() != 1) {
                    return false;
                }
                break;
            }
            case VOICE_RED_POCKET: {
                if (blackInfo == null || blackInfo.getBanVoiceRedPacket() != 1) {
                    return false;
                }
                break;
            }
            case GAME_MONEY: {
                if (blackInfo == null || blackInfo.getBanGameMoney() != 1) {
                    return false;
                }
                break;
            }
            case REWARD_MONEY: {
                if (blackInfo == null || blackInfo.getBanRewardMoney() != 1) {
                    return false;
                }
                break;
            }
            case EASY_MONEY: {
                if (blackInfo == null || blackInfo.getBanEasyMoney() != 1) {
                    return false;
                }
                break;
            }
            case CRAZY_MONEY: {
                if (blackInfo == null || blackInfo.getBanCrazyMoney() != 1) {
                    return false;
                }
                break;
            }
            case BOUNTY_MONEY: {
                if (blackInfo == null || blackInfo.getBanBountyMoney() != 1) {
                    return false;
                }
                break;
            }
            case HELP_MONEY: {
                if (blackInfo == null || blackInfo.getBanHelpMoney() != 1) {
                    return false;
                }
                break;
            }
            case FAST_PUSH_MONEY: {
                if (blackInfo == null || blackInfo.getBanFastPushMoney() != 1) {
                    return false;
                }
                break;
            }
            case HELP_HELP_MONEY: {
                if (blackInfo == null || blackInfo.getBanHelpHelpMoney() != 1) {
                    return false;
                }
                break;
            }
            case ANSWER_MONEY: {
                if (blackInfo == null || blackInfo.getBanAnswerMoney() != 1) {
                    return false;
                }
                break;
            }
            case EXPERIENCE_MONEY: {
                if (blackInfo == null || blackInfo.getBanExperienceMoney() != 1) {
                    return false;
                }
                break;
            }
            case STABLE_MONEY: {
                if (blackInfo == null || blackInfo.getBanStableMoney() != 1) {
                    return false;
                }
                break;
            }
            case BROWSE_MONEY: {
                if (blackInfo == null || blackInfo.getBanBrowseMoney() != 1) {
                    return false;
                }
                break;
            }
            case RED_BOOK_MONEY: {
                if (blackInfo == null || blackInfo.getBanRedBookMoney() != 1) {
                    return false;
                }
                break;
            }
            case KTZ_MONEY: {
                if (blackInfo == null || blackInfo.getBanKtzMoney() != 1) {
                    return false;
                }
                break;
            }
            case APPLET_REWARD: {
                if (blackInfo == null || blackInfo.getBanAppletMoney() != 1) {
                    return false;
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }

    /**
     * 防刷刷新接口
     */
    public void refreshBlackInfo() {
        // Passing null makes checkBlackUser show the login dialog itself instead of reporting to a
        // caller.
        checkBlackUser(null);
    }

    /**
     * When nothing is stored under the key, the empty default skips parsing and adNetworkBlackInfo
     * stays null until a fetch succeeds.
     */
    private BlackManager() {
        String blackLimit = MmkvStore.getDefault().getStringOrDefault(SP_BLACK_LIMIT_AD_INFO, "");
        if (!TextUtils.isEmpty(blackLimit)) {
            adNetworkBlackInfo = GsonUtils.fromJson(blackLimit, AdNetworkBlackInfo.class);

        }
    }
}
