package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.wQ722u122wQ722uf94u122.J7hqKu111J7hqKu612u111_2;
import retrofit2.wQ722u122wQ722uf94u122.WLftJXu105WLftJXua18u105;
import retrofit2.wQ722u122wQ722uf94u122.gVZhzu103gVZhzuecdu103;

/**
 * Behavior event reporting: the caller supplies the Authorization header value, and the raw
 * HttpResponse leaves the response data type unspecified.
 */
public interface BehaviorApi {

    /**
     * 行为事件上报
     */
    @WLftJXu105WLftJXua18u105
    @J7hqKu111J7hqKu612u111_2("/v1/behavior/event-report")
    Call<HttpResponse> reportBehaviorEvent(
            @Header("Authorization") String header,
            @gVZhzu103gVZhzuecdu103 Map<String, Object> body
    );
}
