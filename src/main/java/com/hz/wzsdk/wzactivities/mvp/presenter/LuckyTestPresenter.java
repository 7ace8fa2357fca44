/*
 * Presenter for the lucky-test activity: it loads the reward config list, claims rewards and runs
 * a check request, and reports every outcome to a LuckyTestView. Each public method follows the
 * same two steps: it builds a CommonObserver that turns a ResultBean into a success or fail view
 * callback, then submits a Runnable to the ThreadManager executor that calls a LuckyApi endpoint
 * through subscribe. The list flow also prunes entries the user can no longer use before the view
 * sees them. All methods share mView and disposables from BasePresenter, and a successful reward
 * also refreshes UserInfoManager.
 */
package com.hz.wzsdk.wzactivities.mvp.presenter;

import android.text.TextUtils;

import com.hz.sdk.core.utils.LogUtils;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.RiskAdManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.LuckyApi;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;
import com.hz.wzsdk.wzactivities.luckytest.view.LuckyTestView;
import com.hz.sdk.core.thread.ThreadManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds no state of its own; each request keeps its own observer, and every subscription is added
 * to the inherited disposables.
 */
public class LuckyTestPresenter extends BasePresenter<LuckyTestView> {

    /**
     * Requests the config list with empty HttpParams and delivers a pruned LuckyTestListBean to
     * luckyTestListSuccess, or an error message to luckyTestListFail.
     */
    public void getLuckyTestList(){
        CommonObserver<ResultBean> listObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                // A response flagged as an error goes to luckyTestListFail with the server
                // message, and no parsing is done.
                if(!t.getError()){
                    LuckyTestListBean bean = t.getJavaBean(LuckyTestListBean.class);
                    // A null or empty list skips pruning but is still passed to the view below.
                    if(bean.getLuckyRewardConfigList() != null && !bean.getLuckyRewardConfigList().isEmpty()){
                        // An explicit Iterator is used so entries can be dropped with
                        // iterator.remove() while the list is walked; calling remove on the list
                        // inside a for-each loop would throw ConcurrentModificationException.
                        Iterator<LuckyTestBean> iterator = bean.getLuckyRewardConfigList().iterator();
                        while (iterator.hasNext()){
                            LuckyTestBean luckyTestBean = iterator.next();
                            // Drops entries with no claims left today, for example oneDayMaxNum 3
                            // and receivedNum 3 gives 0 and the entry is removed, while
                            // receivedNum 1 leaves 2 and it goes on to the ad checks; continue
                            // skips the switch so a removed entry is not removed twice.
                            if((luckyTestBean.getOneDayMaxNum() - luckyTestBean.getReceivedNum()) <= 0){
                                iterator.remove();
                                continue;
                            }
                            // Drop entries whose ad type is blocked by risk control, limits or missing ad ids
                            switch (luckyTestBean.getAdType()){
                                // Type 5 is tested against the banner risk flags, the banAd and
                                // banBanner switches and an empty banner id; any one true
                                // condition removes the entry, and the || chain stops at the first
                                // true flag.
                                case 5:
                                    if(RiskAdManager.getInstance().isAppInOtherAd() ||
                                            RiskAdManager.getInstance().isNoBannerAd() ||
                                            QuickManager.INSTANCE.banAd == 1 ||
                                            QuickManager.INSTANCE.banBanner == 1 ||
                                            RiskAdManager.getInstance().isOneProductDayBannerLimitReached() ||
                                            RiskAdManager.getInstance().isAppOutBannerAd() ||
                                            RiskAdManager.getInstance().isPlatformDayBannerLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformLifeBannerLimitReached() ||
                                            RiskAdManager.getInstance().isRiskBlocked() ||
                                            TextUtils.isEmpty(AdConfig.mAdConfigBean.getBannerID())) {
                                        LogUtils.log("banner命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                // Type 4 uses the full-video flags, banFullVideo and the
                                // full-screen id; unlike the banner case it also checks
                                // one-product lifetime limits.
                                case 4:
                                    if(RiskAdManager.getInstance().isAppInOtherAd() ||
                                            RiskAdManager.getInstance().isNoFullVideo() ||
                                            QuickManager.INSTANCE.banAd == 1 ||
                                            QuickManager.INSTANCE.banFullVideo == 1 ||
                                            RiskAdManager.getInstance().isOneProductDayFullVideoLimitReached() ||
                                            RiskAdManager.getInstance().isOneProductLifeFullVideoLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformDayFullVideoLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformLifeFullVideoLimitReached() ||
                                            RiskAdManager.getInstance().isRiskBlocked() ||
                                            TextUtils.isEmpty(AdConfig.mAdConfigBean.getFullID())){
                                        LogUtils.log("全屏视频命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                // Type 3 uses the interstitial flags, banChap and the interstitial
                                // id.
                                case 3:
                                    if(RiskAdManager.getInstance().isAppInOtherAd() ||
                                            RiskAdManager.getInstance().isNoInterstitialAd() ||
                                            QuickManager.INSTANCE.banAd == 1 ||
                                            QuickManager.INSTANCE.banChap == 1 ||
                                            RiskAdManager.getInstance().isOneProductDayInterstitialLimitReached() ||
                                            RiskAdManager.getInstance().isOneProductLifeInterstitialLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformDayInterstitialLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformLifeInterstitialLimitReached() ||
                                            RiskAdManager.getInstance().isRiskBlocked() ||
                                            TextUtils.isEmpty(AdConfig.mAdConfigBean.getInterstitialID())){
                                        LogUtils.log("插屏命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                // Type 2 uses the info-ad flags, banInfoFlow and the feed dialog
                                // id.
                                case 2:
                                    if(RiskAdManager.getInstance().isAppInOtherAd() ||
                                            RiskAdManager.getInstance().isNoInfoAd() ||
                                            QuickManager.INSTANCE.banAd == 1 ||
                                            QuickManager.INSTANCE.banInfoFlow == 1 ||
                                            RiskAdManager.getInstance().isOneProductDayInfoAdLimitReached() ||
                                            RiskAdManager.getInstance().isOneProductLifeInfoAdLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformDayInfoAdLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformLifeInfoAdLimitReached() ||
                                            RiskAdManager.getInstance().isRiskBlocked() ||
                                            TextUtils.isEmpty(AdConfig.mAdConfigBean.getFeedDialogID())){
                                        LogUtils.log("信息流命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                                // Type 1 uses the video flags, banVideo and the reward id; an
                                // adType that matches no case leaves the entry in the list.
                                case 1:
                                    if(RiskAdManager.getInstance().isAppInOtherAd() ||
                                            RiskAdManager.getInstance().isNoInterstitialVideo() ||
                                            QuickManager.INSTANCE.banAd == 1 ||
                                            QuickManager.INSTANCE.banVideo == 1 ||
                                            RiskAdManager.getInstance().isOneProductDayVideoLimitReached() ||
                                            RiskAdManager.getInstance().isOneProductLifeVideoLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformDayVideoLimitReached() ||
                                            RiskAdManager.getInstance().isPlatformLifeVideoLimitReached() ||
                                            RiskAdManager.getInstance().isRiskBlocked() ||
                                            TextUtils.isEmpty(AdConfig.mAdConfigBean.getRewardID())){
                                        LogUtils.log("激励视频命中风控或防刷，不参与活动");
                                        iterator.remove();
                                    }
                                    break;
                            }


                        }
                    }
                    // The view receives the same bean, changed in place, so it can be empty after
                    // pruning even though the request succeeded.
                    mView.luckyTestListSuccess(bean);
                }else{
                    mView.luckyTestListFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String t) {
                super.onFail(t);
                // Transport-level failures use the same fail callback as server-side errors, so
                // the view cannot tell the two apart.
                mView.luckyTestListFail(t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the inherited disposables so it is tracked with the
                // presenter's other requests.
                disposables.add(d);
            }
        };

        // Building the params and subscribing happen on the ThreadManager executor, not on the
        // calling thread.
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(LuckyApi.class).luckyTestList(
                        HttpParams.create()
                ), listObserver);
            }
        });

    }

    /**
     * Posts a full reward claim; the parameters are renamed for the server, with rewardBehavior
     * sent as rewardBeh, idKey as placeId and adproviderKey as adProviderKey.
     */
    public void reward(String ecpm,
                       String adp,
                       int adType,
                       int rewardBehavior,
                       String segmentName,
                       String uuid,
                       String idKey,
                       String requestId,
                       String adproviderKey){

        CommonObserver<ResultBean> rewardObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if(!t.getError()){
                    LuckyTestRewardBean bean = t.getJavaBean(LuckyTestRewardBean.class);
                    // adType is the captured method argument, not a value from the response, so
                    // the view learns which ad kind the reward or failure belongs to.
                    mView.rewardSuccess(adType, bean);
                    // Refreshes user info only after a claim that is not flagged as an error;
                    // failed claims leave it as it was.
                    UserInfoManager.getInstance().refresh();
                }else {
                    // A server-side error and a transport failure both end in rewardFail with the
                    // same adType.
                    mView.rewardFail(adType, t.getMsg());
                }
            }

            @Override
            public void onFail(String t) {
                super.onFail(t);
                mView.rewardFail(adType, t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The map is built inside the Runnable from the captured parameters; boxed ints
                // and String values, null ones included, are put in as given and wrapped by
                // HttpParams.fromMap.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBehavior);
                map.put("segmentName", segmentName);
                map.put("uuid", uuid);
                map.put("placeId", idKey);
                map.put("requestId", requestId);
                map.put("adProviderKey",adproviderKey);
                subscribe(getApi(LuckyApi.class).luckyReward(
                        HttpParams.fromMap(
                                map
                        )
                ), rewardObserver);
            }
        });

    }


    /**
     * Sends the check request with empty params and passes a CheckBean to checkSuccess, or a
     * message to checkFail.
     */
    public void check(){
        // The observer follows the same error split as the list flow, but it only parses the bean
        // and does no filtering.
        CommonObserver<ResultBean> listObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if(!t.getError()){
                    CheckBean bean = t.getJavaBean(CheckBean.class);
                    // The bean is handed over without any inspection here, so all use of its
                    // contents is left to the view.
                    mView.checkSuccess(bean);
                }else{
                    mView.checkFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String t) {
                super.onFail(t);
                mView.checkFail(t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        // Like the other requests, the check call is submitted to the shared executor, and its
        // subscription is added to disposables through the observer.
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(LuckyApi.class).luckCheck(
                        HttpParams.create()
                ), listObserver);
            }
        });
    }


    /**
     * Same flow as reward, but it sends only the first six fields, to the luckyRewardSimple
     * endpoint. Success and failure go to the same view methods as reward, and success also
     * refreshes UserInfoManager.
     */
    public void rewardBasic(String ecpm,
                       String adp,
                       int adType,
                       int rewardBehavior,
                       String segmentName,
                       String uuid){

        // Same callbacks as reward, so a view cannot tell which endpoint produced a given
        // rewardSuccess or rewardFail.
        CommonObserver<ResultBean> rewardObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if(!t.getError()){
                    LuckyTestRewardBean bean = t.getJavaBean(LuckyTestRewardBean.class);
                    mView.rewardSuccess(adType, bean);
                    UserInfoManager.getInstance().refresh();
                }else {
                    mView.rewardFail(adType, t.getMsg());
                }
            }

            @Override
            public void onFail(String t) {
                super.onFail(t);
                mView.rewardFail(adType, t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the six ad fields are put in the map; placeId, requestId and adProviderKey
                // are not sent.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ecpm", ecpm);
                map.put("adp", adp);
                map.put("adType", adType);
                map.put("rewardBeh", rewardBehavior);
                map.put("segmentName", segmentName);
                map.put("uuid", uuid);
                // Uses the luckyRewardSimple endpoint, so the server side of this claim differs
                // from reward even though the client handling is the same.
                subscribe(getApi(LuckyApi.class).luckyRewardSimple(
                        HttpParams.fromMap(
                                map
                        )
                ), rewardObserver);
            }
        });

    }
}
