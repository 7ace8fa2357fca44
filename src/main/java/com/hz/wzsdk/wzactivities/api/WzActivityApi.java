package com.hz.wzsdk.wzactivities.api;

import com.hz.wzsdk.core.entity.ResultBean;

import com.hz.wzsdk.core.api2.WzApi;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.wQ722u122wQ722uf94u122.J7hqKu111J7hqKu612u111_2;
import retrofit2.wQ722u122wQ722uf94u122.QkW1eKu100QkW1eKu54du100;

/**
 * Every endpoint takes one parameter map and returns Observable<ResultBean>, so the compiler
 * checks neither the request keys nor the response shape. Callers must read each endpoint's
 * ResultBean themselves.
 */
public interface WzActivityApi extends WzApi {

    /**
     * The request carries only what is in paramsMap, because this interface adds no parameters of
     * its own. The caller must put in every key the endpoint expects, and nothing is validated on
     * the client.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/checkpoint/cfg")
    Observable<ResultBean> checkpointCfg(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/checkpoint/record")
    Observable<ResultBean> checkpointRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/checkpoint/rewardList")
    Observable<ResultBean> checkpointRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/activity/checkpoint/reward")
    Observable<ResultBean> checkpointReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    /**
     * Paths under /ad/api and /app/api share this one interface, so they go to whatever base URL
     * the service is built with. Serving one group from another host would need a separate
     * interface.
     */
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/task")
    Observable<ResultBean> jackpotTask(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/check")
    Observable<ResultBean> jackpotCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/fake")
    Observable<ResultBean> jackpotFake(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/rewardInfo")
    Observable<ResultBean> jackpotRewardInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/rewardList")
    Observable<ResultBean> jackpotRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/getReward")
    Observable<ResultBean> jackpotGetReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/jackpot/report")
    Observable<ResultBean> jackpotReport(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    //每日签到
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/adDaySign/check")
    Observable<ResultBean> adDaySignCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/adDaySign/fake")
    Observable<ResultBean> adDaySignFake(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/adDaySign/record")
    Observable<ResultBean> adDaySignRecord(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/adDaySign/report")
    Observable<ResultBean> adDaySignReport(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/adDaySign/rewardList")
    Observable<ResultBean> adDaySignRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/luck/config")
    Observable<ResultBean> luckConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/luck/check")
    Observable<ResultBean> luckCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/luck/reward")
    Observable<ResultBean> luckReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/luck/getReward")
    Observable<ResultBean> luckGetReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/luck/rewardNotice")
    Observable<ResultBean> luckRewardNotice(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    //每日视频活动
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/videoActivity/videoCount")
    Observable<ResultBean> videoActivityVideoCount(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/videoActivity/subsidyReward")
    Observable<ResultBean> videoActivitySubsidyReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    /**
     * The version is part of the literal path, beside the unversioned videoCount and
     * subsidyReward. Moving to another version means editing the string, not passing a parameter.
     */
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/videoActivity/v2/reward")
    Observable<ResultBean> videoActivityV2Reward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/videoActivity/v2/appList")
    Observable<ResultBean> videoActivityV2AppList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/videoActivity/newConfig")
    Observable<ResultBean> videoActivityNewConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    /**
     * The redBag paths use the ali segment instead of wz. Keep each prefix exactly as written,
     * since the path strings are the only thing that tells these endpoints apart.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/ali/redBagConfig/redCode")
    Observable<ResultBean> redBagConfigRedCode(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/ali/redBagGroup/check")
    Observable<ResultBean> redBagGroupCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/ali/redBagGroup/reward")
    Observable<ResultBean> redBagGroupReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/ali/redBagGroup/enterDetail")
    Observable<ResultBean> redBagGroupEnterDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/ali/redBagGroup/totalReward")
    Observable<ResultBean> redBagGroupTotalReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/facai/detail")
    Observable<ResultBean> facaiDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/facai/rewardList")
    Observable<ResultBean> facaiRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    /**
     * withdrawToBalance and withdraw are separate paths with identical signatures. Calling the
     * wrong method still compiles and sends the request to the other operation.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/facai/withdrawToBalance")
    Observable<ResultBean> facaiWithdrawToBalance(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/facai/withdraw")
    Observable<ResultBean> facaiWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/facai/fake")
    Observable<ResultBean> facaiFake(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/facai/report")
    Observable<ResultBean> facaiReport(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    /**
     * The yao, cutDown and jifu groups have no wz segment, unlike most paths above. Copying a
     * neighbouring path when adding one can silently pick up the wrong prefix.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/yao/check")
    Observable<ResultBean> yaoCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/yao/reward")
    Observable<ResultBean> yaoReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/yao/withdraw")
    Observable<ResultBean> yaoWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/yao/enterDetail")
    Observable<ResultBean> yaoEnterDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/cplVideo/cfg")
    Observable<ResultBean> cplVideoCfg(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/cplVideo/reward")
    Observable<ResultBean> cplVideoReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/wz/cplVideo/rewardList")
    Observable<ResultBean> cplVideoRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    //砍价
    @J7hqKu111J7hqKu612u111_2("/app/api/cutDown/check")
    Observable<ResultBean> cutDownCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/cutDown/reward")
    Observable<ResultBean> cutDownReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/cutDown/enterDetail")
    Observable<ResultBean> cutDownEnterDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/cutDown/withdraw")
    Observable<ResultBean> cutDownWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/jifu/check")
    Observable<ResultBean> jifuCheck(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/jifu/reward")
    Observable<ResultBean> jifuReward(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    /**
     * As with facai, withdrawToBalance and withdraw differ only by path. Mixing them up is not
     * caught at compile time.
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/jifu/withdrawToBalance")
    Observable<ResultBean> jifuWithdrawToBalance(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/jifu/withdraw")
    Observable<ResultBean> jifuWithdraw(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

    @J7hqKu111J7hqKu612u111_2("/app/api/jifu/enterDetail")
    Observable<ResultBean> jifuEnterDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> paramsMap);

}
