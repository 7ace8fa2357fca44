package com.hz.wzsdk.core.service;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Routes of the promotion (star jump) pages.
 */
public interface WzCpApi {

    /**
     * A jump from a promotion tab (tabType, clickType, the app's id, version and package).
     */
    @POST("/app/api/wz/recStar/jump/report")
    Observable<ResultBean> reportStarJumpTab(@Body Map<String, Object> body);
}
