/*
 * Fetches the customer-service configuration for a given type and passes the outcome to the
 * attached view. The work starts on the IO executor, which builds the request parameters and hands
 * the API call and an observer to the inherited execute. The observer adds its subscription to the
 * inherited disposables and reports success or failure back to the view.
 */
package com.hz.wzsdk.ui.main.contact;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.contract.contact.IContactService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContactServicePresenter extends BasePresenter<IContactService> {
    public void loadContactService(int type) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params= new HashMap<>();
                // The type argument is the only request parameter, and HttpParamsUtils.buildParams
                // turns the map into the form the API method takes.
                params.put("type",type);
                execute(getService(WzApi.class).fetchCustomerServiceConfig(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ContactServiceBean contactServiceBean = resultBean.getJavaBean(ContactServiceBean.class);
                            view.contactServiceSuccess(contactServiceBean,false);
                        }else{
                            // A response flagged as an error still goes through
                            // contactServiceSuccess, with a null bean, so the view must accept
                            // null. Only onFail reaches contactServiceFail.
                            view.contactServiceSuccess(null,false);
                        }
                    }
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        view.contactServiceFail(error);
                    }
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Keeping the Disposable in the shared disposables lets the presenter
                        // dispose of this request together with its others.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }
}
