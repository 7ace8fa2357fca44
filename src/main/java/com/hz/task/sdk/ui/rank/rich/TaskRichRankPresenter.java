/*
 * Loads one page of rich-rank users on an IO thread and reports it to TaskRichRankView. Page size,
 * page number and groupType are sent to TaskApi.getUserRankList, with no rankType. A non-empty
 * list reaches the view with isError false. A server error flag or a null or empty list sends null
 * with isError true. A failed request calls view.onError with the message instead of
 * getRankResult.
 */
package com.hz.task.sdk.ui.rank.rich;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.task.sdk.api.TaskApi;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskRichRankPresenter extends BasePresenter<TaskRichRankView> {
    public void loadRankList(int groupType, int pageNum, int pageSize) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", groupType);

                execute(getService(TaskApi.class).getUserRankList(HttpParamsUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean o) {
                        super.onSuccess(o);
                        if (!o.getError()) {
                            TaskRichListBean rankArticleBean = o.getJavaBean(TaskRichListBean.class);
                            // An empty page counts as an error, the same as a server error flag.
                            if (rankArticleBean != null && rankArticleBean.getList() != null && rankArticleBean.getList().size() > 0) {
                                view.getRankResult(rankArticleBean, false);
                            } else {
                                view.getRankResult(null, true);
                            }
                        } else {
                            view.getRankResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Unlike the server-error path, this passes the failure message on;
                        // TaskRichRankFragment uses it to show its error view.
                        view.onError(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept in the presenter's disposables set, just as the other rank
                        // presenter does.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
