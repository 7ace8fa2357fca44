/*
 * Loads one page of task-hall entries for ContentFragment and reports the outcome through the view
 * callbacks. loadList posts the request to TaskExecutor and hands it to the base class execute.
 * The observer passed with it maps the reply to showYad(bean), showYad(null) or showError.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContentPresenter extends BasePresenter<ContentContract.ContentView> implements ContentContract.ContentLoader {

    @Override
    public void loadList(int groupType, int pageNum, String typeId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server error flag and an empty or missing list both reach the view as
                // showYad(null), which the fragment shows as empty or no-more; only onFail leads
                // to showError.
                if (!resultBean.getError()) {
                    YadListBean javaBean = resultBean.getJavaBean(YadListBean.class);
                    if (javaBean != null && javaBean.getList() != null && javaBean.getList().size() > 0)
                        view.showYad(javaBean);
                    else
                        view.showYad(null);
                } else {
                    view.showYad(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each request's subscription is added to the presenter's disposables alongside
                // those of earlier calls.
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("groupType", groupType);
                map.put("typeId", typeId);
                map.put("pageNum", pageNum);
                // The page size is fixed at 10 and is not reported back, so the fragment treats
                // any non-empty page as more data.
                map.put("pageSize", 10);

                execute(getService(TaskApi.class).getAdList(HttpParamsUtils.toRequestBody(map)), observer);
            }
        });
    }
}
