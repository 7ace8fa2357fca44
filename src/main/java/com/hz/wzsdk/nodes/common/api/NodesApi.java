package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.wQ722u122wQ722uf94u122.J7hqKu111J7hqKu612u111_2;
import retrofit2.wQ722u122wQ722uf94u122.QkW1eKu100QkW1eKu54du100;

/**
 * Request paths for the nodes module. Every call takes its request fields as one map and returns
 * an Observable of ResultBean, so each caller unpacks and checks the payload itself. The paths
 * group by prefix: /user for play and collect records, /app for star and school entries, /cpl for
 * promotion, ktz and cps tasks, and /red for red tasks and new-customer config.
 */
public interface NodesApi {

    /**
     * 收藏列表
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/play/collectList")
    Observable<ResultBean> queryCollectList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 推广任务列表
     */
    @J7hqKu111J7hqKu612u111_2("/cpl/promotionPlan/wz/api/task/list")
    Observable<ResultBean> queryPromotionTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 明星列表
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recStar/list")
    Observable<ResultBean> queryStarList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 明星信息列表
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recStar/infoList")
    Observable<ResultBean> queryStarInfoList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * ktz任务列表
     */
    @J7hqKu111J7hqKu612u111_2("/cpl/ktz/wz/api/task/list")
    Observable<ResultBean> queryKtzTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * red任务列表
     */
    @J7hqKu111J7hqKu612u111_2("/red/api/task/list")
    Observable<ResultBean> queryRedTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * ktz配置
     */
    @J7hqKu111J7hqKu612u111_2("/cpl/api/ktz/cfg/v2/get")
    Observable<ResultBean> getKtzConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 明星搜索列表
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recStar/search")
    Observable<ResultBean> searchStar(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 任务泛化类型列表
     */
    @J7hqKu111J7hqKu612u111_2("/cpl/ktz/wz/api/task/taskGeneralizationType/list")
    Observable<ResultBean> queryTaskGeneralizationTypeList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * cps任务列表
     */
    @J7hqKu111J7hqKu612u111_2("/cpl/cps/wz/api/task/list")
    Observable<ResultBean> queryCpsTaskList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * Play list. It sits under the same /user/api/wz/play path as collectList.
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/play/playList")
    Observable<ResultBean> getPlayList(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    //查询新客配置
    @J7hqKu111J7hqKu612u111_2("/red/api/new/customer/cfg/v2/get")
    Observable<ResultBean> getNewCustomerConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 获取明星tab数据
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/recTab/starTab")
    Observable<ResultBean> queryStarTab(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 获取学校入口配置
     */
    @J7hqKu111J7hqKu612u111_2("/app/api/wz/app/school/entrance/cfg")
    Observable<ResultBean> getSchoolEntranceConfig(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);

    /**
     * 添加收藏
     */
    @J7hqKu111J7hqKu612u111_2("/user/api/wz/report/collect")
    Observable<ResultBean> reportCollect(@QkW1eKu100QkW1eKu54du100 Map<String, Object> params);
}
