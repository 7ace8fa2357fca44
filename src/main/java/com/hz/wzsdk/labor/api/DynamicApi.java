package com.hz.wzsdk.labor.api;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The players' dynamics of the labor pages: the discovery list (targetAppId, groupType, paged), the same
 * route the game hall's dynamics read.
 */
public interface DynamicApi {

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicList(@Body Map<String, Object> params);
}
