/*
 * Retrofit service contract for the node screens' HTTP calls. Each method posts to a fixed server
 * path, sending the caller's parameter map as the request body through whatever converter the
 * Retrofit instance is built with. Each one returns an RxJava Observable of ResultBean, the shared
 * response wrapper, so callers unpack the payload themselves. The interface keeps no state and
 * needs no call order. With Retrofit's RxJava adapter, the request is made when the Observable is
 * subscribed to, not when the method is called.
 */
package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface NodesApi {

    /**
     * 收藏列表
     */
    @POST("/user/api/wz/play/collectList")
    Observable<ResultBean> queryCollectList(@Body Map<String, Object> params);

    /**
     * 推广任务列表
     */
    @POST("/cpl/promotionPlan/wz/api/task/list")
    Observable<ResultBean> queryPromotionTaskList(@Body Map<String, Object> params);

    /**
     * 明星列表
     */
    @POST("/app/api/wz/recStar/list")
    Observable<ResultBean> queryStarList(@Body Map<String, Object> params);

    /**
     * 明星信息列表
     */
    @POST("/app/api/wz/recStar/infoList")
    Observable<ResultBean> queryStarInfoList(@Body Map<String, Object> params);

    /**
     * ktz任务列表
     */
    @POST("/cpl/ktz/wz/api/task/list")
    Observable<ResultBean> queryKtzTaskList(@Body Map<String, Object> params);

    /**
     * red任务列表
     */
    @POST("/red/api/task/list")
    Observable<ResultBean> queryRedTaskList(@Body Map<String, Object> params);

    /**
     * ktz配置
     */
    @POST("/cpl/api/ktz/cfg/v2/get")
    Observable<ResultBean> getKtzConfig(@Body Map<String, Object> params);

    /**
     * 明星搜索列表
     */
    @POST("/app/api/wz/recStar/search")
    Observable<ResultBean> searchStar(@Body Map<String, Object> params);

    /**
     * 任务泛化类型列表
     */
    @POST("/cpl/ktz/wz/api/task/taskGeneralizationType/list")
    Observable<ResultBean> queryTaskGeneralizationTypeList(@Body Map<String, Object> params);

    /**
     * cps任务列表
     */
    @POST("/cpl/cps/wz/api/task/list")
    Observable<ResultBean> queryCpsTaskList(@Body Map<String, Object> params);

    /**
     * Fetches the play list from the same user play path family as queryCollectList, with the map
     * sent unchanged as the body.
     */
    @POST("/user/api/wz/play/playList")
    Observable<ResultBean> getPlayList(@Body Map<String, Object> params);

    //查询新客配置
    @POST("/red/api/new/customer/cfg/v2/get")
    Observable<ResultBean> getNewCustomerConfig(@Body Map<String, Object> params);

    /**
     * 获取明星tab数据
     */
    @POST("/app/api/wz/recTab/starTab")
    Observable<ResultBean> queryStarTab(@Body Map<String, Object> params);

    /**
     * 获取学校入口配置
     */
    @POST("/app/api/wz/app/school/entrance/cfg")
    Observable<ResultBean> getSchoolEntranceConfig(@Body Map<String, Object> params);

    /**
     * 添加收藏
     */
    @POST("/user/api/wz/report/collect")
    Observable<ResultBean> reportCollect(@Body Map<String, Object> params);
}
