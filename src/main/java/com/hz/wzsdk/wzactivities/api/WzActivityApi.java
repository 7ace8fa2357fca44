/*
 * Declares HTTP endpoints for the activity features as a Retrofit service interface. Every method
 * is a POST whose body is the caller's parameter map, and its reply arrives as a single ResultBean
 * in an RxJava Observable. Retrofit builds the implementation at runtime from the annotations, so
 * no method has a body here. The endpoints are grouped by path segment (checkpoint, jackpot,
 * adDaySign, luck, videoActivity, redBag, facai, yao, cplVideo, cutDown and jifu), and the
 * interface adds them to whatever WzApi already declares. All groups share the one ResultBean
 * return type, so callers must pick the payload apart themselves.
 */
package com.hz.wzsdk.wzactivities.api;

import com.hz.wzsdk.core.entity.ResultBean;

import com.hz.wzsdk.core.api2.WzApi;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. Adding or removing that leading slash changes which URL is
 * hit.
 */
public interface WzActivityApi extends WzApi {

    /**
     * The map is handed to the body converter configured on the Retrofit instance, so its keys
     * become the request field names. A null map is rejected by Retrofit, since body parameters
     * may not be null.
     */
    @POST("/app/api/wz/activity/checkpoint/cfg")
    Observable<ResultBean> checkpointCfg(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/activity/checkpoint/record")
    Observable<ResultBean> checkpointRecord(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/activity/checkpoint/rewardList")
    Observable<ResultBean> checkpointRewardList(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/activity/checkpoint/reward")
    Observable<ResultBean> checkpointReward(@Body Map<String, Object> paramsMap);

    /**
     * From here the paths switch from the /app/api prefix to /ad/api. Each method carries its own
     * full path, so moving a method to another group still means keeping its exact path.
     */
    @POST("/ad/api/wz/jackpot/task")
    Observable<ResultBean> jackpotTask(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/jackpot/check")
    Observable<ResultBean> jackpotCheck(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/jackpot/fake")
    Observable<ResultBean> jackpotFake(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/jackpot/rewardInfo")
    Observable<ResultBean> jackpotRewardInfo(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/jackpot/rewardList")
    Observable<ResultBean> jackpotRewardList(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/jackpot/getReward")
    Observable<ResultBean> jackpotGetReward(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/jackpot/report")
    Observable<ResultBean> jackpotReport(@Body Map<String, Object> paramsMap);

    //每日签到
    @POST("/ad/api/wz/adDaySign/check")
    Observable<ResultBean> adDaySignCheck(@Body Map<String, Object> paramsMap);

    /**
     * Nothing is sent until the Observable is subscribed. Each subscription sends a fresh request,
     * so subscribing twice to a reward or report call posts it twice.
     */
    @POST("/ad/api/wz/adDaySign/fake")
    Observable<ResultBean> adDaySignFake(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/adDaySign/record")
    Observable<ResultBean> adDaySignRecord(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/adDaySign/report")
    Observable<ResultBean> adDaySignReport(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/adDaySign/rewardList")
    Observable<ResultBean> adDaySignRewardList(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/luck/config")
    Observable<ResultBean> luckConfig(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/luck/check")
    Observable<ResultBean> luckCheck(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/luck/reward")
    Observable<ResultBean> luckReward(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/luck/getReward")
    Observable<ResultBean> luckGetReward(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/luck/rewardNotice")
    Observable<ResultBean> luckRewardNotice(@Body Map<String, Object> paramsMap);

    //每日视频活动
    @POST("/ad/api/wz/videoActivity/videoCount")
    Observable<ResultBean> videoActivityVideoCount(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/videoActivity/subsidyReward")
    Observable<ResultBean> videoActivitySubsidyReward(@Body Map<String, Object> paramsMap);

    /**
     * The v2 segment sits inside the path, so videoActivityV2Reward and videoActivityV2AppList
     * reach a different route from the plain videoActivity endpoints beside them.
     */
    @POST("/ad/api/wz/videoActivity/v2/reward")
    Observable<ResultBean> videoActivityV2Reward(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/videoActivity/v2/appList")
    Observable<ResultBean> videoActivityV2AppList(@Body Map<String, Object> paramsMap);

    @POST("/ad/api/wz/videoActivity/newConfig")
    Observable<ResultBean> videoActivityNewConfig(@Body Map<String, Object> paramsMap);

    /**
     * These five redBag endpoints use the /app/api/ali prefix rather than /app/api/wz.
     */
    @POST("/app/api/ali/redBagConfig/redCode")
    Observable<ResultBean> redBagConfigRedCode(@Body Map<String, Object> paramsMap);

    @POST("/app/api/ali/redBagGroup/check")
    Observable<ResultBean> redBagGroupCheck(@Body Map<String, Object> paramsMap);

    @POST("/app/api/ali/redBagGroup/reward")
    Observable<ResultBean> redBagGroupReward(@Body Map<String, Object> paramsMap);

    @POST("/app/api/ali/redBagGroup/enterDetail")
    Observable<ResultBean> redBagGroupEnterDetail(@Body Map<String, Object> paramsMap);

    @POST("/app/api/ali/redBagGroup/totalReward")
    Observable<ResultBean> redBagGroupTotalReward(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/facai/detail")
    Observable<ResultBean> facaiDetail(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/facai/rewardList")
    Observable<ResultBean> facaiRewardList(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/facai/withdrawToBalance")
    Observable<ResultBean> facaiWithdrawToBalance(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/facai/withdraw")
    Observable<ResultBean> facaiWithdraw(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/facai/fake")
    Observable<ResultBean> facaiFake(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/facai/report")
    Observable<ResultBean> facaiReport(@Body Map<String, Object> paramsMap);

    /**
     * The yao, cutDown and jifu paths carry no wz segment, unlike the facai and cplVideo groups
     * around them.
     */
    @POST("/app/api/yao/check")
    Observable<ResultBean> yaoCheck(@Body Map<String, Object> paramsMap);

    @POST("/app/api/yao/reward")
    Observable<ResultBean> yaoReward(@Body Map<String, Object> paramsMap);

    @POST("/app/api/yao/withdraw")
    Observable<ResultBean> yaoWithdraw(@Body Map<String, Object> paramsMap);

    @POST("/app/api/yao/enterDetail")
    Observable<ResultBean> yaoEnterDetail(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/cplVideo/cfg")
    Observable<ResultBean> cplVideoCfg(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/cplVideo/reward")
    Observable<ResultBean> cplVideoReward(@Body Map<String, Object> paramsMap);

    @POST("/app/api/wz/cplVideo/rewardList")
    Observable<ResultBean> cplVideoRewardList(@Body Map<String, Object> paramsMap);

    //砍价
    @POST("/app/api/cutDown/check")
    Observable<ResultBean> cutDownCheck(@Body Map<String, Object> paramsMap);

    @POST("/app/api/cutDown/reward")
    Observable<ResultBean> cutDownReward(@Body Map<String, Object> paramsMap);

    @POST("/app/api/cutDown/enterDetail")
    Observable<ResultBean> cutDownEnterDetail(@Body Map<String, Object> paramsMap);

    @POST("/app/api/cutDown/withdraw")
    Observable<ResultBean> cutDownWithdraw(@Body Map<String, Object> paramsMap);

    @POST("/app/api/jifu/check")
    Observable<ResultBean> jifuCheck(@Body Map<String, Object> paramsMap);

    @POST("/app/api/jifu/reward")
    Observable<ResultBean> jifuReward(@Body Map<String, Object> paramsMap);

    @POST("/app/api/jifu/withdrawToBalance")
    Observable<ResultBean> jifuWithdrawToBalance(@Body Map<String, Object> paramsMap);

    @POST("/app/api/jifu/withdraw")
    Observable<ResultBean> jifuWithdraw(@Body Map<String, Object> paramsMap);

    /**
     * Any new endpoint needs its own method with an HTTP method annotation, because Retrofit
     * rejects an unannotated method when it is called.
     */
    @POST("/app/api/jifu/enterDetail")
    Observable<ResultBean> jifuEnterDetail(@Body Map<String, Object> paramsMap);

}
