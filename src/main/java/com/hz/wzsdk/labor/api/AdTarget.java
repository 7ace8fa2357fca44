package com.hz.wzsdk.labor.api;

import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The WeChat routes of the labor router: the read link of the reading service (its own host;
 * fields fr and uid); on the API server, whether the app's mini-program entry is open (status 1)
 * and the WeChat mini-program earn's reward for the user (isLimit 1: today's quota is used up).
 */
public interface AdTarget {

    @GET("/read/url")
    Observable<BaseRestfulResultBean<WxReadUrlBean>> getWxReadUrl(@QueryMap Map<String, Object> params);

    @POST("/app/api/wz/app/status")
    Observable<ResultBean> getAppStatus(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/wx-program/reward")
    Observable<ResultBean> getWxProgramReward(@Body Map<String, Object> params);
}
