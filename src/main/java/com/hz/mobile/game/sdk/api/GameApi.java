package com.hz.mobile.game.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the game hall's routes. The dynamic list and the search are the wz
 * server's shared routes (as TaskApi has them, the search with searchType 2 for games); the
 * others are under /app/api/wz/game. Several names stand for one route where the screens call it
 * under different names.
 */
public interface GameApi {

    @POST("/app/api/wz/game/type/list")
    Observable<ResultBean> getGameMissionTypeList(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/type/list")
    Observable<ResultBean> fetchMissionTypes(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/list")
    Observable<ResultBean> getGameMissionList(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/list")
    Observable<ResultBean> fetchGameMissions(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/list")
    Observable<ResultBean> getMissionList(@Body Map<String, Object> params);

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDynamicRankList(@Body Map<String, Object> params);

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicList(@Body Map<String, Object> params);

    @POST("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchGame(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/other")
    Observable<ResultBean> fetchOtherGame(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/other")
    Observable<ResultBean> getAnotherAd(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/detail")
    Observable<ResultBean> getGameDetails(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/check")
    Observable<ResultBean> checkGame(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/fav")
    Observable<ResultBean> collect(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/fav")
    Observable<ResultBean> collectGame(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/fav/list")
    Observable<ResultBean> getCollectList(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/play/list")
    Observable<ResultBean> getPlayList(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/rank/list")
    Observable<ResultBean> getRankList(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/rank/rich")
    Observable<ResultBean> getRichList(@Body Map<String, Object> params);

    @POST("/app/api/wz/game/reward/list")
    Observable<ResultBean> getRewardRecordList(@Body Map<String, Object> params);
}
