/*
 * Presenter for the nodes search screen. It keeps a most-recent-first search history, saved as
 * JSON under the nodesSearch preference key, and runs keyword searches against the server. Results
 * are filtered by RiskAdManager flags before they reach the view. Any error or failure is reported
 * to SearchView.searchResult as null.
 */
package com.hz.wzsdk.nodes.common.search.presenter;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.RiskAdManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.search.contract.SearchView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Moves strInfo to the front of the caller's list in place, saves the list, then shows it. An
     * empty strInfo only shows the list unchanged and saves nothing.
     */
    public void saveSearchHistory(List<String> list, String strInfo) {
        // 获取历史记录
        if (TextUtils.isEmpty(strInfo)) {
            view.addSearchHistory(list);
            return;
        }
        // A new term is inserted at index 0; no size limit is applied here, so the history keeps
        // growing.
        if (!list.contains(strInfo)) {
            list.add(0, strInfo);
        }else {
            // An existing term is moved to the front by shifting the earlier items back one slot.
            // For example, [a, b, c] with c has index 2: the list becomes [a, b, b], then [a, a,
            // b], and setting index 0 gives [c, a, b].
            int index = list.indexOf(strInfo);
            if (index!=0) {
                //向后覆盖前一位，然后修改第一位
                for (int i = index ; i > 0 ;i--){
                    list.set(i,list.get(i-1));
                }
                list.set(0,strInfo);
            }
        }
        // The whole list is serialized and saved, replacing the previous stored history.
        SPUtils.put("nodesSearch", JsonUtils.parseObj2Json(list));
        view.addSearchHistory(list);

    }

    public void searchNodes(String word) {
        // The request is built and started from a task on the IO executor.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> bizParams = new HashMap<>();
                bizParams.put("keyword", word);
                execute(getService(NodesApi.class).searchStar(HttpParamsUtils.createParams(bizParams)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            NodesSearchBean searchBean = bean.getJavaBean(NodesSearchBean.class);
                            if (searchBean != null) {
                                if (searchBean.getList() != null && searchBean.getList().size() > 0) {
                                    // Entries whose appId or funcOpt, turned into a string, is
                                    // flagged by RiskAdManager are removed through the iterator,
                                    // so the list can change while it is walked.
                                    Iterator<NodesSearchBean.ListBean> iterator = searchBean.getList().listIterator();
                                    while (iterator.hasNext()) {
                                        NodesSearchBean.ListBean next = iterator.next();
                                        if (RiskAdManager.getInstance().hasFlag(String.valueOf(next.getAppId())) || RiskAdManager.getInstance().hasFlag(String.valueOf(next.getFuncOpt()))) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            // searchBean can still be null here when the payload doesn't map to
                            // NodesSearchBean, and it is passed on as is.
                            view.searchResult(searchBean);
                        } else
                            view.searchResult(null);
                    }

                    @Override
                    public void onFail(String result) {
                        super.onFail(result);
                        view.searchResult(null);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is added to the presenter's disposables collection.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
