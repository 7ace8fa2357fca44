/*
 * Keeps the search screen's state in sync with the server and local storage, and pushes every
 * outcome to the inherited SearchView. Recent search words are reordered in place, saved as JSON
 * in shared preferences, and handed back to the view. Hot keywords, search results, hot products
 * and search-word stats are each requested on the IO executor through WzApi. Each observer adds
 * its Disposable to the inherited disposables collection when it subscribes. Product lists from
 * search and hot products first drop apps that RiskManager reports as disabled, and only then
 * reach the view.
 */
package com.hz.wzsdk.ui.search;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;
import com.hz.wzsdk.ui.SearchView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {
    /**
     * 保存搜索历史
     *
     * @param historyList 历史数组
     * @param keyWord     关键词
     */
    public void saveSearchHistory(List<String> historyList, String keyWord) {
        // A new keyword goes to the front. This method applies no size limit, so the list grows by
        // one for each distinct keyword.
        if (!historyList.contains(keyWord)) {
            historyList.add(0, keyWord);
        } else {
            // An existing keyword moves to the front without creating a duplicate. Entries
            // 0..index-1 shift down one slot, overwriting the old position. Example: [a,b,c] with
            // keyword c gives index 2, then [a,b,b], then [a,a,b], and finally [c,a,b].
            int index = historyList.indexOf(keyWord);
            // If the keyword is already first, nothing is reordered, but the list is still saved
            // and sent to the view.
            if (index != 0) {
                for (int i = index; i > 0; i--) {
                    historyList.set(i, historyList.get(i - 1));
                }
                historyList.set(0, keyWord);
            }
        }
        // The caller's list is changed in place. The whole list is stored as JSON under the
        // configured history key, and that same instance is passed to the view.
        String keyword_history_json = JsonUtils.parseObj2Json(historyList);
        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getTask_search_history(), keyword_history_json);
        view.addSearchHistory(historyList);
    }

    /**
     * 获取热门搜索词汇
     */
    public void getHotSearchList() {
        // The view only needs a null check. A server error flag, a bean that did not parse, an
        // empty or missing hotKeys list, and a transport failure all produce
        // getHotListResult(null).
        CommonObserver<ResultBean> httpObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()) {
                    HotSearchBean hotSearchResult = resultBean.getJavaBean(HotSearchBean.class);
                    if (null == hotSearchResult || null == hotSearchResult.getHotKeys() || hotSearchResult.getHotKeys().size() == 0) {
                        view.getHotListResult(null);
                    } else {
                        view.getHotListResult(hotSearchResult);
                    }
                } else {
                    view.getHotListResult(null);
                }
            }

            @Override
            public void onFail(String errMsg) {
                view.getHotListResult(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the Disposable here is what links this request to the presenter's
                // shared disposables collection.
                disposables.add(disposable);
            }
        };


        // The service lookup and the request both run on the IO executor, so this method returns
        // before any view callback.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                WzApi wzApi = getService(WzApi.class);

                execute(wzApi.getHotkeyCfg(HttpParamsUtils.buildDefaultParams()), httpObserver);
            }
        });
    }

    /**
     * 搜索
     *
     * @param keyword     关键词
     * @param searchType  搜索类型
     */
    public void searchProduct(String keyword, int searchType) {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // 1. 做一个搜索接口请求
                Map<String, Object> productMap = new HashMap<>();

                // The request always sends appType 0 together with the keyword and search type.
                // The map is wrapped by buildAesParams, whereas the hot-keyword request uses
                // buildDefaultParams.
                productMap.put("hotKey", keyword);
                productMap.put("searchType", searchType);
                productMap.put("appType", 0);

                // Unlike getHotSearchList, this observer is created inside the IO task, so each
                // call builds a fresh one on that thread.
                CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Success needs both a false error flag and errCode "0000". Any other
                        // combination sends the server message to view.onError.
                        if (!resultBean.getError() && TextUtils.equals(resultBean.getErrCode(), "0000")) {
                            SearchListBean searchListBean = resultBean.getJavaBean(SearchListBean.class);
                            if (null != searchListBean && null != searchListBean.getAppList() && searchListBean.getAppList().size() > 0) {

                                // 过滤风控数据
                                List<ProductBean> list = searchListBean.getAppList();
                                // Removal goes through the iterator so the list can shrink while
                                // it is being walked. Example: of three apps with one disabled,
                                // two are delivered. If all three are disabled, an empty list is
                                // delivered, not null.
                                Iterator<ProductBean> iterator = list.listIterator();
                                while (iterator.hasNext()) {
                                    ProductBean mProductBean = iterator.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(mProductBean.getAppId()))) {
                                        iterator.remove();
                                    }
                                }

                            }

                            // When parsing yields no bean, searchListBean is null here and is
                            // still passed to searchResult, so the view must handle a null result.
                            view.searchResult(searchListBean);
                        } else {
                            view.onError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                };

                WzApi wzApi = getService(WzApi.class);

                execute(wzApi.searchV2(HttpParamsUtils.buildAesParams(productMap)), commonObserver);
            }
        });
    }

    /**
     * 获取热门商品
     */
    public void getHotProduct(int appType) {
        // Hot-product failures never call onError. Every failure path reports a null bean, tagged
        // with the requested appType.
        CommonObserver<ResultBean> httpObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()) {
                    SearchHotProductBean bean = resultBean.getJavaBean(SearchHotProductBean.class);
                    // Null is sent only when the server returns no items. Filtering afterwards can
                    // still leave an empty list inside a non-null bean.
                    if (null == bean || null == bean.getList() || bean.getList().size() == 0) {
                        // appType is echoed back so the view can match the result to the list it
                        // asked for.
                        view.getHotProductResult(appType, null);
                    } else {
                        // 过滤用户风控数据
                        List<ProductBean> productBeanList = bean.getList();
                        Iterator<ProductBean> iterator = productBeanList.listIterator();
                        while (iterator.hasNext()) {
                            ProductBean productBean = iterator.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(productBean.getAppId()))) {
                                iterator.remove();
                            }
                        }
                        view.getHotProductResult(appType, bean);
                    }
                } else {
                    view.getHotProductResult(appType, null);
                }
            }

            @Override
            public void onFail(String errMsg) {
                view.getHotProductResult(appType, null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                params.put("appType", appType);
                // Only the first page is requested, with a fixed page size of 10.
                params.put("pageNum", 1);
                params.put("pageSize", 10);

                WzApi wzApi = getService(WzApi.class);

                execute(wzApi.getHotList(HttpParamsUtils.buildAesParams(params)), httpObserver);
            }
        });
    }

    /**
     * 搜索词上传
     */
    public void uploadSearchKey(String key) {
        CommonObserver<ResultBean> httpObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // This request is fire-and-forget for the view. A successful upload triggers no
                // callback, and only an error flag or transport failure reaches onError.
                if (resultBean.getError()) {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                // The only parameter sent is the searched word under "key", wrapped like the other
                // requests by buildAesParams.
                params.put("key", key);

                WzApi wzApi = getService(WzApi.class);

                execute(wzApi.statSearchClick(HttpParamsUtils.buildAesParams(params)), httpObserver);
            }
        });
    }
}
