/*
 * Presenter for a product detail screen that loads five kinds of data for one app: dynamic
 * messages, app details, similar apps, the favorite toggle and the share configuration. Each
 * public method builds a parameter map on an IO thread through TaskExecutor and runs the request
 * with execute. Results are passed to the DiscoverView. Every observer adds its Disposable to the
 * inherited disposables collection. Dynamic, detail and similar-app results are cached in fields,
 * so a failed or empty response hands the view the last good value, or null. The methods share no
 * other state and can be called in any order.
 */
package com.hz.wzsdk.ui.dynamic.discover;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;
import com.hz.wzsdk.ui.view.discover.DiscoverView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProductDetailPresenter extends BasePresenter<DiscoverView> {
    /**
     * Last app detail that parsed as non-null. It stays null until the first success and is never
     * cleared, so later failures deliver it again.
     */
    private AppDetailBean appDetail;
    /**
     * Last dynamic-message page that had at least one item. An empty later page never replaces it.
     */
    private DiscoverDynamicRankBean dynamicRank;
    /**
     * Last similar-app result that was non-empty before filtering. The filtering can leave its
     * list empty.
     */
    private ProductAlikeListBean alikeList;

    /**
     * Requests one page of discovery messages about appId with groupType fixed at 0. The view
     * receives onDynamicResult on success, business error and network failure alike.
     */
    public void loadDynamicList(final int appId, final int pageNum, final int pageSize) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription lets it be disposed together with the presenter's
                // other requests.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    DiscoverDynamicRankBean data = result.getJavaBean(DiscoverDynamicRankBean.class);
                    // Only a non-empty list updates the cache. For example, asking for pageNum 3
                    // and getting zero items hands the view the previously cached page again
                    // rather than an empty one.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        dynamicRank = data;
                    }
                } else {
                    // 业务错误上报
                    String apiUrl = ApiConfig.getInstance().getBaseUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list";
                    // The report URL is built by hand from the base URL and is used only for this
                    // error report. The cached value is still delivered afterwards.
                    UrlReportUtils.reportBizError(apiUrl, result.getErrCode(), result.getMsg(), "产品详情页",
                        "动态消息");
                }

                // This is reached from both the success and the business-error branches.
                view.onDynamicResult(dynamicRank);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onDynamicResult(dynamicRank);
            }
        };

        // Parameter building and the call to execute happen off the calling thread. This method
        // returns before any result arrives.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("targetAppId", appId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);
                execute(getService(WzApi.class).fetchDynamicDiscoveryList(HttpParamsUtils.buildParams(params)),
                    observer);
            }
        });
    }

    //获取app详情信息
    public void loadAppDetail(final int appId) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId",appId);
                // A business error shows the server message instead of detail data. A network
                // failure instead sends the cached detail with no message.
                execute(getService(WzApi.class).fetchAppDetail(HttpParamsUtils.buildParams(map)),new CommonObserver<ResultBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if(!result.getError()){
                            AppDetailBean data = result.getJavaBean(AppDetailBean.class);
                            if (data != null){
                                appDetail = data;
                            }
                            // If the payload parses to null, the previous detail is passed, and
                            // that can still be null.
                            view.getDetailInfo(appDetail);
                        }else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getDetailInfo(appDetail);
                    }
                });
            }
        });
    }

    //获取相似列表
    public void loadAlikeList(final int appId) {
        // Always asks for the first page of 20 similar apps. There is no paging parameter.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", appId);
                map.put("pageSize", 20);
                map.put("pageNum", 1);
                execute(getService(WzApi.class).getSimilarList(HttpParamsUtils.buildParams(map)),
                    new CommonObserver<ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(ResultBean result) {
                            super.onSuccess(result);
                            if (!result.getError()) {
                                ProductAlikeListBean data = result.getJavaBean(ProductAlikeListBean.class);
                                if (data != null && data.getList() != null && data.getList().size() > 0) {
                                    // 移除命中过滤条件的APP
                                    Iterator<ProductBean> iterator = data.getList().listIterator();
                                    while (iterator.hasNext()) {
                                        ProductBean bean = iterator.next();
                                        // RiskManager is queried with the app id as a string. Any
                                        // id it reports as disabled is dropped from the list
                                        // before it is cached.
                                        if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(bean.getAppId()))) {
                                            iterator.remove();
                                        }
                                    }
                                    // The filtered list is cached even if it is now empty. For
                                    // example, 3 results that are all disabled give alikeList an
                                    // empty list, not null.
                                    alikeList = data;
                                }
                            }
                            // On a business error nothing is parsed, and the cached list, possibly
                            // null, is delivered.
                            view.onAlikeResult(alikeList);
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            view.onAlikeResult(alikeList);
                        }
                    });
            }
        });
    }

    //产品收藏和取消收藏
    public void toggleFavorite( final int opt, final int appId) {
        // Sends opt and appId unchanged. opt is echoed back through collectResult, so the view can
        // tell which action finished and whether the server accepted it.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("favAppId", appId);
                map.put("opt", opt);
                execute(getService(WzApi.class).favApp(HttpParamsUtils.buildParams(map)),
                    new CommonObserver<ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(ResultBean result) {
                            super.onSuccess(result);
                            if (!result.getError()) {
                                view.collectResult(opt,true);
                            } else {
                                view.collectResult(opt,false);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            // A network failure only triggers onToast. collectResult is not
                            // called, so the view gets no success or failure flag for this opt.
                            view.onToast();
                        }
                    });
            }
        });
    }

    //产品分享配置
    public void loadShareConfig(final int shareAppId) {
        // Fetches share settings for shareAppId at the app-detail location. Nothing is cached, and
        // each call reflects only its own response.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("shareAppId", shareAppId);
                map.put("loc", ShareLoc.APP_DETAIL.indexOf());
                execute(getService(WzApi.class).getInviteShareConfig(HttpParamsUtils.buildParams(map)),
                    new CommonObserver<ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(ResultBean result) {
                            super.onSuccess(result);
                            if (!result.getError()) {
                                ShareConfigBean data = result.getJavaBean(ShareConfigBean.class);
                                // The parsed bean is passed directly and may be null if parsing
                                // yields nothing.
                                view.shareConfigResult(data);
                            } else {
                                // 业务错误上报
                                String apiUrl = ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/share/cfg";
                                UrlReportUtils.reportBizError(apiUrl, result.getErrCode(), result.getMsg(),
                                        "产品详情页", "分享配置");
                                // null tells the view that no configuration is available after a
                                // business error.
                                view.shareConfigResult(null);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            // A network failure does not call shareConfigResult. Code waiting on
                            // that callback gets only the toast.
                            view.onToast();
                        }
                    });
            }
        });
    }

}
