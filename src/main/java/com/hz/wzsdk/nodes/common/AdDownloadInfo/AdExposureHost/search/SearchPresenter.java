/*
 * Runs keyword searches against the nodes API and keeps an ordered search history. searchNodes
 * removes list entries that RiskAdManager flags by app id or funcOpt before handing the bean to
 * the view, and hands it null on error responses or request failures. saveSearchHistory moves or
 * inserts the keyword at the front of the caller's list, stores the list as JSON under the
 * "nodesSearch" key with SPUtils, and passes that same list to the view. Subscriptions are added
 * to the inherited disposables.
 */
package com.hz.wzsdk.nodes.common.AdDownloadInfo.AdExposureHost.search;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.RiskAdManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.AdDownloadInfo.AdExposureHost.SourceProvider.SearchView;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * 按关键词搜索，并移除带风险标记的结果
     *
     * @param keyword 搜索关键词
     */
    public void searchNodes(String keyword) {
        // The request is built and subscribed on a TaskExecutor thread, and every outcome is
        // reported through view.searchResult.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("keyword", keyword);
                execute(getService(NodesApi.class).searchStar(HttpParams.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Parsing happens only when the server reports no error. A bean that
                        // parses to null still reaches the view below, so the view receives null
                        // in that case too.
                        if (!resultBean.getError()) {
                            NodesSearchBean nodesSearchBean = resultBean.getJavaBean(NodesSearchBean.class);
                            if (nodesSearchBean != null) {
                                if (nodesSearchBean.getList() != null && nodesSearchBean.getList().size() > 0) {
                                    // An explicit iterator is used so that entries can be removed
                                    // during the walk without a ConcurrentModificationException.
                                    // The list returned by getList must therefore support removal.
                                    Iterator<NodesSearchBean.ListBean> iterator = nodesSearchBean.getList().listIterator();
                                    while (iterator.hasNext()) {
                                        NodesSearchBean.ListBean listBean = iterator.next();
                                        // An entry is dropped if either its app id or its funcOpt,
                                        // both turned into strings, carries a risk flag.
                                        if (RiskAdManager.getInstance().hasFlag(String.valueOf(listBean.getAppId()))||RiskAdManager.getInstance().hasFlag(String.valueOf(listBean.getFuncOpt()))) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            view.searchResult(nodesSearchBean);
                        } else {
                            view.searchResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.searchResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Each subscription is kept in the inherited disposables so it can be
                        // released together with the others.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }


    /**
     * historyList must be non-null and mutable, because it is changed in place and then handed to
     * the view. A null or empty keyword leaves the list unchanged and skips the save, so the view
     * only redisplays it.
     */
    public void saveSearchHistory(List<String> historyList, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            view.addSearchHistory(historyList);
        } else {
            if (!historyList.contains(keyword)) {
                // A new keyword goes in front, and the list grows by one.
                historyList.add(0, keyword);
            } else {
                // indexOf returns the first match, so only that copy of the keyword moves.
                int index = historyList.indexOf(keyword);
                if (index != 0) {
                    // Each earlier entry shifts down one slot, overwriting the keyword's old slot,
                    // and the size stays the same. For [a, b, c] with keyword c at index 2, the
                    // list becomes [a, b, b], then [a, a, b], and then step 106 gives [c, a, b].
                    for (int i = index; i > 0; i--) {
                        String pre = historyList.get(i - 1);
                        historyList.set(i, pre);
                    }
                    historyList.set(0, keyword);
                }
            }
            //保存到本地
            SPUtils.put("nodesSearch", JsonUtils.parseObj2Json(historyList));
            view.addSearchHistory(historyList);
        }
    }
}
