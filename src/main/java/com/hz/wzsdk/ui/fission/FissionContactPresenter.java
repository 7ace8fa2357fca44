/*
 * Fetches contact details for a given member and hands them to a contact view. requestContact
 * first builds a CommonObserver on the calling thread. It then queues an IO task that puts the
 * member id into a parameter map and passes the getContact call, with that observer, to the
 * inherited execute. The observer sends a non-error ResultBean, parsed into
 * MultiFissionContactBean, to multiFissionContact, and anything else to multiFissionContactFail.
 * It also records its subscription in the inherited disposables.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionContactPresenter extends BasePresenter<MultiFissionContract.Fission.FissionContactView> {

    /**
     * The method returns at once. The result reaches the caller only through the view callbacks,
     * and the id is sent under the key "queryMemberId".
     */
    public void requestContact(final String memberId) {
        final CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response can arrive yet still carry an error flag. In that case the server's
                // message, not a parsed bean, goes to the fail callback.
                if (!resultBean.getError()) {
                    MultiFissionContactBean javaBean = resultBean.getJavaBean(MultiFissionContactBean.class);
                    view.multiFissionContact(javaBean);
                } else {
                    view.multiFissionContactFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionContactFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each call to requestContact adds one subscription to the presenter's shared
                // disposables collection.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("queryMemberId", memberId);
                execute(getService(WzApi.class).getContact(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }
}
