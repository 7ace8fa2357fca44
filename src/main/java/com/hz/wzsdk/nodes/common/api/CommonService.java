package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The routes of the nodes pages that are shared with the core: the school entrance of the mine
 * page and the customer-service entrances.
 */
public interface CommonService {

    @POST("/app/api/wz/app/school/entrance/cfg")
    Observable<ResultBean> getSchoolEntrance(@Body Map<String, Object> params);

    @POST("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> loadContactService(@Body Map<String, Object> params);
}
