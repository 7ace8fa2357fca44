package com.hz.wzsdk.common.api;

import com.hz.wzsdk.common.http.BaseResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The API server's routes for the domain pool and the request key material (ApiConfig).
 */
public interface ConfigApiService {

    @POST("/app/api/wz/domain/pool")
    Observable<BaseResultBean> getDomainPool(@Body Map<String, Object> body);

    @POST("/app/api/wz/secret/public-key")
    Observable<BaseResultBean> getPublicKey(@Body Map<String, Object> body);

    @POST("/app/api/wz/secret/request-urls")
    Observable<BaseResultBean> getRequestUrls(@Body Map<String, Object> body);
}
