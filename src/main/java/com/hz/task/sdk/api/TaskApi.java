/*
 * Declares the Retrofit service for the task, ad and user endpoints. Each method describes one
 * POST request whose JSON body is a parameter map, and each returns an RxJava Observable of the
 * generic ResultBean. Callers therefore build the map, subscribe, and decode the payload
 * themselves. The single upload call is multipart instead, sending map entries as form parts
 * beside one file part.
 */
package com.hz.task.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.PartMap;

public interface TaskApi {


    @POST("/wz/api/wz/search/v2/search") // 搜索任务
    Observable<ResultBean> searchTasks(@Body Map<String, Object> params);


    @POST("/ad/api/wz/yad/abandon") // 放弃任务
    Observable<ResultBean> abandonAd(@Body Map<String, Object> params);


    @POST("/ad/api/wz/yad/grap") // 抢任务、领取任务
    Observable<ResultBean> grabAd(@Body Map<String, Object> params);



    @POST("/ad/api/wz/yad/finish") // 完成任务
    Observable<ResultBean> finishAd(@Body Map<String, Object> params);



    @POST("/ad/api/wz/yad/playing-list") // yad 执行中的任务列表
    Observable<ResultBean> getPlayingList(@Body Map<String, Object> params);



    /**
     * Multipart request: each map entry becomes its own form part, and the file travels as a
     * prebuilt MultipartBody.Part.
     */
    @Multipart
    @POST("/ad/api/wz/yad/upload")
    Observable<ResultBean> uploadAd(@PartMap Map<String, Object> params, @Part MultipartBody.Part file);



    /**
     * Paged reward records; the account screen sends pageNum and pageSize here.
     */
    @POST("/ad/api/wz/yad/reward")
    Observable<ResultBean> getRewardList(@Body Map<String, Object> param);



    /**
     * Path values bind by name, not by parameter order, so pageSize fills the first segment:
     * pageNum 3 with pageSize 10 requests .../list/10/3.
     */
    @POST("/ad/api/wz/yad/list/{pageSize}/{pageNum}")
    Observable<ResultBean> getAdListByPage(
            @Path("pageNum") int pageNum,
            @Path("pageSize") int pageSize,
            @Body Map<String, Object> params
    );



    @POST("/ad/api/wz/yad/pending") // yad 待领取任务列表
    Observable<ResultBean> getPendingList(@Body Map<String, Object> param);

    @POST("/ad/api/wz/yad/fav/list") // yad 收藏任务列表
    Observable<ResultBean> getFavoriteList(@Body Map<String, Object> param);

    @POST("/ad/api/wz/yad/fav") // yad 收藏任务
    Observable<ResultBean> favoriteAd(@Body Map<String, Object> param);

    @POST("/ad/api/wz/yad/list")
    Observable<ResultBean> getAdList(@Body Map<String, Object> params);

    @POST("/ad/api/wz/yad/getRec")
    Observable<ResultBean> getRecommend(@Body Map<String, Object> params);

    @POST("/ad/api/wz/yad/type/list")
    Observable<ResultBean> getAdTypeList(@Body Map<String, Object> params);

    @POST("/ad/api/wz/yad/v2/detail")
    Observable<ResultBean> getAdDetail(@Body Map<String, Object> params);


    @POST("/ad/api/wz/xad/rank/xad-list")
    Observable<ResultBean> getXadRankList(@Body Map<String, Object> params); // 获取任务排行


    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> params);


    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@Body Map<String, Object> params);

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> params);
}
