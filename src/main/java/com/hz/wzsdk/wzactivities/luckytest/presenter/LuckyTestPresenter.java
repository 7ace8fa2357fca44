/*
 * Drives a lucky-test activity screen: it asks the server whether the player may take part, loads
 * the list of activities and drops the ones the player can't join, and reports finished ads so the
 * server can grant a reward. Each public method first builds a CommonObserver that turns the
 * server's ResultBean into success or failure calls on the inherited view, and adds the request's
 * Disposable to the inherited disposables collection. It then queues the request on TaskExecutor's
 * IO runner through execute and getService. The list filter reads singleton state from
 * RiskManager, QuickManager and AdConfig at the moment the response arrives, not when the request
 * was sent.
 */
package com.hz.wzsdk.wzactivities.luckytest.presenter;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.AdTargetImpl;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;
import com.hz.wzsdk.wzactivities.luckytest.view.LuckyTestView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The callbacks call methods on the inherited view field, so a view is expected to be attached
 * whenever a response comes back.
 */
public class LuckyTestPresenter extends BasePresenter<LuckyTestView> {

    /**
     * 风控检测
     */
    public void checkLuck() {

        // A false getError means the data field is parsed into a CheckBean and passed to
        // checkSuccess; otherwise the server's message goes to checkFail. A network or transport
        // failure also goes to checkFail, so the view handles server-side and transport errors
        // through one callback.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                // Calling super first lets the base observer run its own handling before the
                // result is sent to the view.
                super.onSuccess(bean);
                if (!bean.getError()) {
                    CheckBean checkBean = bean.getJavaBean(CheckBean.class);
                    view.checkSuccess(checkBean);
                } else {
                    view.checkFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.checkFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the Disposable to the shared disposables collection ties the lifetime of
                // this request to that collection, together with every other request this
                // presenter starts.
                disposables.add(d);
            }
        };
        // Only the network call runs on the IO runner; the observer was built on the caller's
        // thread and is captured by the Runnable. This check uses unsigned default params, unlike
        // the two report methods, which sign their maps.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzActivityApi.class).luckCheck(AdTargetImpl.buildDefaultParams()), commonObserver);
            }
        });
    }

    /**
     * 激励视频成功后汇报自身数据接口
     *
     * @param adpEcpm       返回的ecpm值
     * @param adPlatformKey 广告来源
     * @param adType        广告类型
     * @param rewardBehavior        广告奖励类型
     * @param segmentName           策略名称
     * @param uuid                  本局唯一id
     */
    public void reportReward(String adpEcpm, String adPlatformKey, int adType, int rewardBehavior, String segmentName, String uuid) {

        // adType is captured from the method parameter and passed back in both rewardSuccess and
        // rewardFail, so one view can tell which ad kind a reward result belongs to.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    LuckyTestRewardBean rewardBean = bean.getJavaBean(LuckyTestRewardBean.class);
                    view.rewardSuccess(adType, rewardBean);
                    // User info is refreshed only after a successful report and after the view has
                    // been told, so any balance change from the grant is fetched fresh rather than
                    // computed on the client.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    //广告ecpm值汇报服务端失败
                    view.rewardFail(adType, bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.rewardFail(adType, errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map is built inside the Runnable, so it is filled on the IO thread from the
                // captured arguments; adType and rewardBehavior are stored as boxed Integers. A
                // null string argument goes in as a null value, because HashMap accepts null
                // values.
                HashMap<String, Object> params = new HashMap<>();
                params.put("ecpm", adpEcpm);
                params.put("adp", adPlatformKey);
                params.put("adType", adType);
                params.put("rewardBeh", rewardBehavior);
                params.put("segmentName", segmentName);
                params.put("uuid", uuid);
                // The map is passed to buildSignedParams before sending; this method posts to
                // luckRewardNotice, while reportRewardWithPlace posts to luckReward.
                execute(getService(WzActivityApi.class).luckRewardNotice(AdTargetImpl.buildSignedParams(params)), commonObserver);
            }
        });
    }

    /**
     * 拉取可参与的广告列表
     */
    public void loadLuckyList() {

        // On success the activity list is filtered in place before the view sees it, so the view
        // only gets entries the player can currently take part in.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    LuckyTestListBean configBean = bean.getJavaBean(LuckyTestListBean.class);
                    //校验所有活动是否可以参与,过滤不能被玩家参与的活动
                    if (configBean.getLuckyRewardConfigList() != null && !configBean.getLuckyRewardConfigList().isEmpty()) {
                        // An explicit Iterator is used because iterator.remove() is the supported
                        // way to delete from a collection during iteration; removing through the
                        // list inside a for-each loop would throw ConcurrentModificationException.
                        for (Iterator<LuckyTestBean> iterator = configBean.getLuckyRewardConfigList().iterator(); iterator.hasNext(); ) {
                            LuckyTestBean luckyTestBean = iterator.next();
                            //如果当日最大值-已参与次数<=0，过滤掉
                            if ((luckyTestBean.getOneDayMaxNum() - luckyTestBean.getReceivedNum()) <= 0) {
                                iterator.remove();
                                continue;
                            }
                            // Case labels map adType 1 to rewarded video, 2 to info flow, 3 to
                            // interstitial, 4 to full-screen video and 5 to banner. Each case ORs
                            // the same kinds of test: the app-in-other-ad flag, a per-type "no"
                            // flag, the global banAd and per-type ban switches equal to 1, four
                            // per-type single-product and platform day/lifetime checks, the shared
                            // ecpm limit, and an empty ad unit ID in AdConfig.
                            int adType = luckyTestBean.getAdType();
                            switch (adType) {
                                case 1: // 激励视频
                                    //玩家激励视频是否在风控中
                                    if ((RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoInterstitialVideo())
                                            //远程开关封禁了所有激励视频广告
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banVideo == 1
                                            //单商品日风控开启了激励视频防刷
                                            || RiskManager.getInstance().checkOneProductDayReward()
                                            //单商品生命周期风控开启了激励视频防刷
                                            || RiskManager.getInstance().checkOneProductLifeVideo()
                                            //平台日风控开启了激励视频防刷
                                            || RiskManager.getInstance().checkPlatformDayVideo()
                                            //平台生命周期风控开启了激励视频防刷
                                            || RiskManager.getInstance().checkPlatformLifeVideo()
                                            // 任何平台ecpm值风控
                                            || RiskManager.getInstance().checkAnyEcpmLimit()
                                            // 当前没有rewardID
                                            || TextUtils.isEmpty(AdConfig.mAdConfigBean.getRewardID())) {
                                        // The conditions short-circuit, so evaluation stops at the
                                        // first one that is true. Any true condition removes the
                                        // entry, and continue moves on to the next element.
                                        LogUtils2.debug2("激励视频命中风控或防刷，不参与活动");
                                        iterator.remove();
                                        continue;
                                    }
                                    break;
                                // Same pattern as the rewarded-video case, but with the
                                // interstitial flags and ban switch, and the entry is removed when
                                // no interstitial ID is configured.
                                case 3: // 插屏
                                    //玩家插屏是否在风控中
                                    if ((RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoInterstitial())
                                            //远程开关封禁了所有广告
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banChap == 1
                                            //单商品日风控开启了插屏防刷
                                            || RiskManager.getInstance().checkOneProductDayInterstitial()
                                            //单商品生命周期风控开启了插屏防刷
                                            || RiskManager.getInstance().checkOneProductLifeInterstitial()
                                            //平台日风控开启了插屏防刷
                                            || RiskManager.getInstance().checkPlatformDayInterstitial()
                                            // 平台生命周期风控开启了插屏防刷
                                            || RiskManager.getInstance().checkPlatformLifeInterstitial()
                                            // 任何平台ecpm值风控
                                            || RiskManager.getInstance().checkAnyEcpmLimit()
                                            // 当前没有插屏ID
                                            || TextUtils.isEmpty(AdConfig.mAdConfigBean.getInterstitialID())) {
                                        LogUtils2.debug2("插屏命中风控或防刷，不参与活动");
                                        iterator.remove();
                                        continue;
                                    }
                                    break;
                                // The info-flow eligibility depends on getFeedDialogID being
                                // non-empty, not on a separate info-flow unit ID.
                                case 2: // 信息流
                                    //玩家信息流是否在风控中
                                    if ((RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoInfoad())
                                            //远程开关封禁了所有广告
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banInfoFlow == 1
                                            //单商品日风控开启了信息流防刷
                                            || RiskManager.getInstance().checkOneProductDayInfoad()
                                            //单商品生命周期风控开启了信息流防刷
                                            || RiskManager.getInstance().checkOneProductLifeInfoad()
                                            //平台日风控开启了信息流防刷
                                            || RiskManager.getInstance().checkPlatformDayInfoad()
                                            //平台生命周期风控开启了信息流防刷
                                            || RiskManager.getInstance().checkPlatformLifeInfoad()
                                            // 任何平台ecpm值风控
                                            || RiskManager.getInstance().checkAnyEcpmLimit()
                                            // 当前没有信息流ID
                                            || TextUtils.isEmpty(AdConfig.mAdConfigBean.getFeedDialogID())) {
                                        LogUtils2.debug2("信息流命中风控或防刷，不参与活动");
                                        iterator.remove();
                                        continue;
                                    }
                                    break;
                                // For full-screen video, the required ad unit ID is getFullID.
                                case 4: // 全屏视频
                                    //玩家全屏视频是否在风控中
                                    if ((RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoFullVideo())
                                            //远程开关封禁了所有广告
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banFullVideo == 1
                                            //单商品日风控开启了全屏视频防刷
                                            || RiskManager.getInstance().checkOneProductDayFullVideo()
                                            //单商品生命周期风控开启了全屏视频防刷
                                            || RiskManager.getInstance().checkOneProductLifeFullVideo()
                                            //平台日风控开启了全屏视频防刷
                                            || RiskManager.getInstance().checkPlatformDayFullVideo()
                                            //平台生命周期风控开启了全屏视频防刷
                                            || RiskManager.getInstance().checkPlatformLifeFullVideo()
                                            // 任何平台ecpm值风控
                                            || RiskManager.getInstance().checkAnyEcpmLimit()
                                            // 当前没有全屏视频ID
                                            || TextUtils.isEmpty(AdConfig.mAdConfigBean.getFullID())) {
                                        LogUtils2.debug2("全屏视频命中风控或防刷，不参与活动");
                                        iterator.remove();
                                        continue;
                                    }
                                    break;
                                // A banner entry stays only if no banner ban or risk check fires
                                // and getBannerID is non-empty.
                                case 5: // banner
                                    //玩家横幅是否在风控中
                                    if ((RiskManager.getInstance().isAppInOtherAd() || RiskManager.getInstance().isNoBanner())
                                            //远程开关封禁了所有广告
                                            || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1
                                            //单商品日风控开启了横幅防刷
                                            || RiskManager.getInstance().checkOneProductDayBanner()
                                            //单商品生命周期风控开启了横幅防刷
                                            || RiskManager.getInstance().checkOneProductLifeBanner()
                                            //平台日风控开启了横幅防刷
                                            || RiskManager.getInstance().checkPlatformDayBanner()
                                            //平台生命周期风控开启了横幅防刷
                                            || RiskManager.getInstance().checkPlatformLifeBanner()
                                            // 任何平台ecpm值风控
                                            || RiskManager.getInstance().checkAnyEcpmLimit()
                                            // 当前没有Banner ID
                                            || TextUtils.isEmpty(AdConfig.mAdConfigBean.getBannerID())) {
                                        LogUtils2.debug2("banner命中风控或防刷，不参与活动");
                                        iterator.remove();
                                        continue;
                                    }
                                    break;
                                // Any adType outside 1 to 5 reaches default and keeps its entry,
                                // so such entries are filtered only by the daily remaining count.
                                default:
                            }
                        }
                    }
                    // The view receives the same configBean object that was just changed, with the
                    // removed entries already gone from its list.
                    view.luckyTestListSuccess(configBean);
                } else {
                    // A server-reported error sends the message to luckyTestListFail, and the list
                    // is never parsed.
                    view.luckyTestListFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);

                // A transport failure goes to the same luckyTestListFail callback as a
                // server-reported error.
                view.luckyTestListFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // This request's Disposable joins the same shared collection used by the check and
                // report requests.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The config request is sent with unsigned default params, like checkLuck.
                execute(getService(WzActivityApi.class).luckConfig(AdTargetImpl.buildDefaultParams()), commonObserver);
            }
        });
    }

    /**
     * 激励视频成功后汇报自身数据接口（带广告位信息）
     *
     * @param adpEcpm         返回的ecpm值
     * @param adPlatformKey   广告来源
     * @param adType          广告类型
     * @param rewardBehavior  广告奖励类型
     * @param segmentName     策略名称
     * @param uuid            本局唯一id
     * @param placeId         广告位
     * @param requestId       请求id
     * @param adProviderKey   广告提供方key
     */
    public void reportRewardWithPlace(String adpEcpm, String adPlatformKey, int adType, int rewardBehavior, String segmentName,
                                      String uuid, String placeId, String requestId, String adProviderKey) {

        // Result handling matches reportReward: success parses a LuckyTestRewardBean, notifies the
        // view with the captured adType and then refreshes user info, while both failure paths
        // call rewardFail.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    LuckyTestRewardBean rewardBean = bean.getJavaBean(LuckyTestRewardBean.class);
                    view.rewardSuccess(adType, rewardBean);
                    // As in reportReward, the refresh runs only after a successful grant has been
                    // passed to the view.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.rewardFail(adType, bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.rewardFail(adType, errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ecpm", adpEcpm);
                params.put("adp", adPlatformKey);
                params.put("adType", adType);
                params.put("rewardBeh", rewardBehavior);
                params.put("segmentName", segmentName);
                params.put("uuid", uuid);
                // The first six keys match reportReward; placeId, requestId and adProviderKey are
                // the fields that make this request different.
                params.put("placeId", placeId);
                params.put("requestId", requestId);
                params.put("adProviderKey", adProviderKey);
                // The signed map goes to luckReward, not to the luckRewardNotice endpoint that
                // reportReward uses.
                execute(getService(WzActivityApi.class).luckReward(AdTargetImpl.buildSignedParams(params)), commonObserver);
            }
        });
    }
}
