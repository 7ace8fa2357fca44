/*
 * Loads one page of the rank list on an IO thread and reports it to TaskRankView. The page size,
 * page number, rankType and groupType go into a map, which HttpParamsUtils.buildParams turns into
 * the request for TaskApi.getXadRankList. The result reaches the view through getRankResult only.
 * A non-empty list is sent with isError false. A server error flag, an unparsable body, a null or
 * empty list, or a failed request all send null with isError true.
 */
package com.hz.task.sdk.ui.rank.content;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.task.sdk.api.TaskApi;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskRankPresenter extends BasePresenter<TaskRankView> {
    public void loadRankList(int rankType, int groupType, int pageNum, int pageSize) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("rankType", rankType);
                params.put("groupType", groupType);

                // execute runs the call through the base presenter; the observer below decides
                // what the view receives.
                execute(getService(TaskApi.class).getXadRankList(HttpParamsUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean o) {
                        super.onSuccess(o);
                        if (!o.getError()) {
                            TaskRankListBean rankArticleBean = o.getJavaBean(TaskRankListBean.class);
                            // An empty page is reported exactly like a failure, so the view gets
                            // null rather than an empty bean.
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

                        // A failed request takes the same path as a bad response, so the view sees
                        // no message text.
                        view.getRankResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        // Each subscription joins the presenter's disposables alongside the base
                        // observer's own handling.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
