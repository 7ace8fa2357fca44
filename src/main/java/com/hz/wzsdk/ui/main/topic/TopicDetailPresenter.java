/*
 * Loads a topic's details and then a page of its products, in that order, and reports both to the
 * view in one call. loadTopicDetail requests the topic. If a topic is known, from this response or
 * from an earlier load kept in currentTopic, it chains into loadTopicProducts with the same paging
 * values and topic id. loadTopicProducts removes the products whose app id the risk manager
 * disables before handing the page on. currentTopic is the state the two requests share, and every
 * subscription joins the inherited disposables.
 */
package com.hz.wzsdk.ui.main.topic;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.topic.ITpoicDetail;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TopicDetailPresenter extends BasePresenter<ITpoicDetail> {
    /**
     * The last topic received from the detail request. It is only ever replaced by a non-null
     * topic and is not cleared here, so a later load can fall back on it.
     */
    private TopicListBean.TopicBean currentTopic;
    public void loadTopicDetail(int pageSize,int pageNum, int topicId) {
        CommonObserver<ResultBean> detailObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                if (!entity.getError()) {
                    TopicListBean.TopicBean topicBean = entity.getJavaBean(TopicListBean.TopicBean.class);
                    // keep the previously loaded topic when the response has none
                    if (topicBean != null) currentTopic = topicBean;
                    // This branch runs only when no topic has been received yet. The view gets
                    // nulls with the empty flag set to true, and the product request is skipped.
                    if (currentTopic == null) {
                        view.topicDetailResult(null, null, true);
                    } else {
                        loadTopicProducts(pageSize,pageNum, topicId);
                    }
                } else {
                    view.onError(entity.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // On a transport failure, a topic cached by an earlier call is enough to go on to
                // the products. For example, if the first load succeeds and a second one fails,
                // the second still fetches products and shows them with the first topic. Without a
                // cached topic, the error goes to the view and nothing more is loaded.
                if (currentTopic == null) {
                    view.onError(error);
                } else {
                    loadTopicProducts(pageSize,pageNum, topicId);
                }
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
                Map<String, Object> topicParams = new HashMap<>();
                topicParams.put("topicId",topicId);
                execute(getService(WzApi.class).getTopicDetail(HttpParamsUtils.buildParams(topicParams)), detailObserver);
            }
        });
    }

    /**
     * Requests one page of apps for the topic and reports it together with currentTopic. Because
     * the method is public it can be called directly, and then currentTopic holds whatever the
     * last detail request left there, or null if there was none.
     */
    public void loadTopicProducts(int pageSize,int pageNum, int topicId) {
        CommonObserver<ResultBean> productObserver= new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                if (!entity.getError()) {
                    TopicDetailsListBean topicdetailListBean = entity.getJavaBean(TopicDetailsListBean.class);
                    if (topicdetailListBean != null && topicdetailListBean.getList() != null && topicdetailListBean.getList().size() > 0) {
                        // Removal goes through the iterator, because removing through the list
                        // itself while iterating would break a standard fail-fast iterator.
                        Iterator<TopicDetailsListBean.TopicDetailsBean> iterator = topicdetailListBean.getList().listIterator();
                        // drop the products whose app the risk manager filters out
                        while (iterator.hasNext()) {
                            ProductBean bean = iterator.next();
                            // Each element is used as a ProductBean, and its app id is converted
                            // to a String for the risk lookup.
                            if(RiskManager.getInstance().isAdTypeDisabled(String.valueOf(bean.getAppId()))){
                                iterator.remove();
                            }
                        }
                        // The empty flag is false because the size was checked before filtering.
                        // For example, a page of 3 products whose apps are all disabled arrives
                        // here as an empty list but still with the flag set to false.
                        view.topicDetailResult(currentTopic, topicdetailListBean, false);
                    } else {
                        view.topicDetailResult(currentTopic, topicdetailListBean, true);
                    }

                } else {
                    view.onError(entity.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A transport failure is shown as an empty result with the cached topic, not as an
                // error, unlike an error-flagged response, which goes to onError.
                view.topicDetailResult(currentTopic, null, true);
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
                Map<String, Object> productParams = new HashMap<>();
                productParams.put("pageSize",pageSize);
                productParams.put("pageNum",pageNum);
                productParams.put("topicId",topicId);
                execute(getService(WzApi.class).getTopicAppList(HttpParamsUtils.buildParams(productParams)), productObserver);
            }
        });
    }
}
