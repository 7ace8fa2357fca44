/*
 * Loads three pieces of data for the discover screen and hands each result to the ClockView held
 * in the inherited view field: a clock-in configuration, a short recommended list and a paged
 * dynamic list. Each load builds its request inside TaskExecutor's IO task and passes it to
 * execute with a CommonObserver. That observer's onSubscribe adds the subscription to the
 * inherited disposables collection. ResultBean.getError separates server-side errors from
 * transport failures. The like and dynamic lists turn every failure or empty answer into a null
 * result.
 */
package com.hz.wzsdk.ui.home.discover;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.MultiFissionContract.ClockView;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DiscoverPresenter extends BasePresenter<ClockView> {

    /**
     * 获取打卡配置
     */
    public void loadClockConfig() {
        // The service lookup and request start run inside the IO task, so this method returns at
        // once and results arrive only through the observer below.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getPunchInConfig(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A getError of false marks a successful answer. A parsed bean of null is
                        // reported as a request error with an empty message, while a server error
                        // goes to onError with the server's message.
                        if (resultBean.getError() == false) {
                            ClockCfgBean cfgBean = resultBean.getJavaBean(ClockCfgBean.class);
                            if (cfgBean == null) {
                                view.onRequestError("");
                            } else {
                                view.onClockCfgResult(cfgBean);
                            }
                        } else {
                            view.onError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        view.onError(error);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription is added to the disposables collection inherited from
                        // BasePresenter, the same one the other loads in this class use.
                        disposables.add(d);
                    }

                });
            }
        });
    }

    /**
     * 获取首页推荐喜欢列表
     */
    public void loadLikeRecList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Asks for page 1 with a page size of 5, so at most the first five recommendations
                // are requested.
                HashMap params = new HashMap();
                params.put("pageSize", 5);
                params.put("pageNum", 1);
                execute(getService(WzApi.class).getLoveList(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getError() == false) {
                            HomeRecLikeBean likeBean = resultBean.getJavaBean(HomeRecLikeBean.class);
                            // A missing bean, a null list and an empty list are all reported to
                            // the view the same way as a failure, with null.
                            if (likeBean == null || likeBean.getList() == null || likeBean.getList().size() == 0) {
                                view.onLikeRecListResult(null);
                            } else {
                                // Removing through the iterator drops disabled entries from the
                                // list in place while walking it. For example, five returned items
                                // with two app ids disabled by RiskManager leave three. If every
                                // item is removed, the view still gets the bean, now with an empty
                                // list rather than null.
                                Iterator<HomeRecLikeBean.LikeBean> iterator = likeBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    HomeRecLikeBean.LikeBean item = iterator.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                view.onLikeRecListResult(likeBean);
                            }
                        } else {
                            view.onLikeRecListResult(null);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        view.onLikeRecListResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                });

            }
        });
    }

    /**
     * 获取动态列表
     */
    public void loadDynamicList(final int currIndex, final int pagerSize) {
        // The observer is built on the calling thread and captured by the IO task. Its success,
        // failure and empty handling match loadLikeRecList except for the error report below.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError() == false) {
                    DiscoverDynamicRankBean rankBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (rankBean == null || rankBean.getList() == null || rankBean.getList().size() <= 0) {
                        view.onDynamicResult(null);
                    } else {
                        view.onDynamicResult(rankBean);
                    }
                } else {
                    view.onDynamicResult(null);
                    // On a server error the view is cleared and the failure is also reported with
                    // the base URL joined to the discovery-list path, the error code and message,
                    // and two fixed labels.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list", resultBean.getErrCode(), resultBean.getMsg(), "打卡页面", "动态消息");
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onDynamicResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // currIndex is sent as pageNum and pagerSize as pageSize, while targetAppId,
                // groupType and cateKey are fixed for every call.
                params.put("targetAppId", 0);
                params.put("pageSize", pagerSize);
                params.put("pageNum", currIndex);
                params.put("groupType", 0);
                params.put("cateKey", 2);
                execute(getService(WzApi.class).fetchDynamicDiscoveryList(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }
}
