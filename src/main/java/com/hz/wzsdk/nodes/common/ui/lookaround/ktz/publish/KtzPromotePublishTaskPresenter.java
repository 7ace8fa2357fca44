/*
 * Loads the first page of publish tasks for a type and hands the outcome to the attached view. The
 * observer is built on the calling thread. The signed parameter map and the NodesApi call are
 * built and started inside a task run on the IO executor. A reply without the error flag is parsed
 * into KtzPublishBean and passed to getDataSuccess, while an error flag or a transport failure
 * goes to getDataFail.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzPublishBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class KtzPromotePublishTaskPresenter extends BasePresenter<KtzPromotePublishTaskView> {

    public void loadTaskList(int type) {
        CommonObserver<ResultBean> listCommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    KtzPublishBean bean = result.getJavaBean(KtzPublishBean.class);
                    view.getDataSuccess(bean);
                } else {
                    view.getDataFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.getDataFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is added to the presenter's disposables so it is tracked with
                // its other requests.
                disposables.add(d);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // This method always asks for six items from page 1 and never requests a later
                // page.
                params.put("pageSize", 6);
                params.put("pageNum", 1);
                params.put("taskGeneralizationType", type);
                execute(getService(NodesApi.class).queryKtzTaskList(
                        HttpParamsUtils.buildSignedParams(params)), listCommonObserver);
            }
        });
    }
}
