/*
 * Declares a Retrofit service whose single form-encoded POST sends a behavior event, with an
 * Authorization header and map entries as fields, returning the raw untyped HttpResponse.
 */
package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

/**
 * Retrofit builds the implementation; the returned Call sends nothing until it is executed or
 * enqueued.
 */
public interface BehaviorApi {

    /**
     * 行为事件上报
     */
    @FormUrlEncoded
    @POST("/v1/behavior/event-report")
    Call<HttpResponse> reportBehaviorEvent(
            @Header("Authorization") String header,
            @FieldMap Map<String, Object> body
    );
}
