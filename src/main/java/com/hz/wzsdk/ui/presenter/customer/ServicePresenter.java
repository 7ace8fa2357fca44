/*
 * Relays customer-service data between the server and the view: a contact configuration fetched
 * through the shared contact manager, and a check of a user-entered command key sent as an HTTP
 * request on an IO thread. Each outcome reaches the view only through its matching success or fail
 * method. The key check's subscription is recorded in the inherited disposables, so disposing the
 * presenter can drop the pending request.
 */
package com.hz.wzsdk.ui.presenter.customer;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服在线（玩家联系）
 */
public class ServicePresenter extends BasePresenter<MultiFissionContract.CustomerServiceContract.CustomerServiceView> {

    /**
     * 接口请求, 获取后台返回的客服配置
     */
    public void loadCustomerService(int type) {
        // The manager performs the request itself; both callbacks are passed straight to the view
        // with no extra handling.
        ContactServiceManager.getInstance().fetchContact(type,
                new ContactServiceManager.ContactCallback() {
            @Override
            public void onError(String errorMessage) {
                view.customerServiceFail(errorMessage);
            }

            @Override
            public void onSuccess2(ContactServiceBean bean) {
                view.customerServiceSuccess(bean);
            }
        });
    }

    /**
     * 接口请求，校验口令接口
     */
    public void validatePassword(int type, String commandKey) {
        // The observer is built first so the IO task can capture it. A response with its error
        // flag set is treated as a failure and shows the server message; transport failures pass
        // their own message.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.validatePasswordSuccess();
                } else {
                    view.validatePasswordFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.validatePasswordFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Recording the subscription lets the presenter's dispose cancel a check that is
                // still in flight.
                disposables.add(d);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Only type and commandKey are sent; buildParams wraps them before checkRedCommand
                // is called.
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("commandKey", commandKey);
                execute(getService(WzApi.class).checkRedCommand(HttpParamsUtils.buildParams(params)),
                        observer);
            }
        });
    }
}
