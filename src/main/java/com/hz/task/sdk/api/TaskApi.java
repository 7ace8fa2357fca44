package com.hz.task.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.wQ722u122wQ722uf94u122.J7hqKu111J7hqKu612u111_2;
import retrofit2.wQ722u122wQ722uf94u122.QkW1eKu100QkW1eKu54du100;
import retrofit2.wQ722u122wQ722uf94u122.iNtQBu115iNtQBu471u115_2;

/**
 * Every call returns the raw ResultBean; callers convert the payload themselves, e.g. with
 * getJavaBean.
 */
public interface TaskApi {


    @J7hqKu111J7hqKu612u111_2("/wz/api/wz/search/v2/search") // 搜索任务
    Observable<ResultBean> searchTasks(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);


    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/abandon") // 放弃任务
    Observable<ResultBean> abandonAd(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);


    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/grap") // 抢任务、领取任务
    Observable<ResultBean> grabAd(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);



    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/finish") // 完成任务
    Observable<ResultBean> finishAd(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);



    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/playing-list") // yad 执行中的任务列表
    Observable<ResultBean> getPlayingList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);



    @Multipart
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/upload")
    Observable<ResultBean> uploadAd(@iNtQBu115iNtQBu471u115_2 Map<String, Object> params, @Part MultipartBody.Part file);



    /**
     * AcountPresenter uses this to load the paged account list, sending pageNum and pageSize in
     * the map.
     */
    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/reward")
    Observable<ResultBean> getRewardList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> param);



    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/list/{pageSize}/{pageNum}")
    Observable<ResultBean> getAdListByPage(
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @QkW1eKu100QkW1eKu54du100 Map<String, Object> params
    );



    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/pending") // yad 待领取任务列表
    Observable<ResultBean> getPendingList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> param);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/fav/list") // yad 收藏任务列表
    Observable<ResultBean> getFavoriteList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> param);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/fav") // yad 收藏任务
    Observable<ResultBean> favoriteAd(@QkW1eKu100QkW1eKu54du100 Map<String, Object> param);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/list")
    Observable<ResultBean> getAdList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/getRec")
    Observable<ResultBean> getRecommend(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/type/list")
    Observable<ResultBean> getAdTypeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/yad/v2/detail")
    Observable<ResultBean> getAdDetail(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);


    @J7hqKu111J7hqKu612u111_2("/ad/api/wz/xad/rank/xad-list")
    Observable<ResultBean> getXadRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params); // 获取任务排行


    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);


    @J7hqKu111J7hqKu612u111_2("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    @J7hqKu111J7hqKu612u111_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);
}
