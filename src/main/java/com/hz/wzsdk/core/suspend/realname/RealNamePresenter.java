/*
 * Sends real-name requests through WzApi and reports the outcomes to the attached RealNameView.
 * Each public method builds its own observer and adds its subscription to the presenter's
 * disposables. It then hands TaskExecutor a task that builds the request parameters and runs the
 * call through the inherited execute helper. The WeChat lookup reports to showWxRealName or
 * showWxError. The three submissions share one pattern: a response with its error flag set, or a
 * transport failure, goes to showRealNameError, and anything else goes to showRealNameSuccess.
 */
package com.hz.wzsdk.core.suspend.realname;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.view.realname.RealNameView;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter<RealNameView> {

    /**
     * Sends only the default parameters and makes a single attempt, with no retry on failure.
     */
    public void loadWxRealName() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WxRealNameBean wxRealNameBean = resultBean.getJavaBean(WxRealNameBean.class);
                    // The bean goes to the view exactly as getJavaBean returns it, with no null
                    // check here.
                    view.showWxRealName(wxRealNameBean);
                } else {
                    // A server-side error is shown with the response's own message, through the
                    // same view method used for transport failures.
                    view.showWxError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showWxError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription keeps this in-flight request with the presenter's other
                // subscriptions.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getWxRealName(
                        HttpParamsUtils.buildDefaultParams()
                ), observer);
            }
        });
    }

    /**
     * Puts idCard and name into the request exactly as given, so no format or emptiness check
     * happens before sending.
     */
    public void submitRealName(String idCard, String name) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.showRealNameError(resultBean.getMsg());
                } else {
                    view.showRealNameSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showRealNameError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A new map is built inside the task on every call and passed to buildParams,
                // unlike the lookup, which uses buildDefaultParams.
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                params.put("name", name);
                execute(getService(WzApi.class).submitRealName(
                        HttpParamsUtils.buildParams(params)
                ), observer);
            }
        });
    }

    /**
     * Handles the outcome the same way as submitRealName, but sends aliAccount as a third key to a
     * different endpoint.
     */
    public void submitAliRealName(String idCard, String name, String aliAccount) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.showRealNameError(resultBean.getMsg());
                } else {
                    view.showRealNameSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showRealNameError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                params.put("name", name);
                params.put("aliAccount", aliAccount);
                // Uses the same endpoint as submitAliRealNameWithoutAccount, and the two requests
                // differ only in whether the aliAccount key is present.
                execute(getService(WzApi.class).submitAliRealName(
                        HttpParamsUtils.buildParams(params)
                ), observer);
            }
        });

    }

    /**
     * Posts to submitAliRealName with just idCard and name, leaving the aliAccount key out of the
     * map instead of sending it as empty or null.
     */
    public void submitAliRealNameWithoutAccount(String idCard, String name) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.showRealNameError(resultBean.getMsg());
                } else {
                    view.showRealNameSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showRealNameError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This key set matches submitRealName's, but the map is sent to the
                // submitAliRealName endpoint instead.
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                params.put("name", name);
                execute(getService(WzApi.class).submitAliRealName(
                        HttpParamsUtils.buildParams(params)
                ), observer);
            }
        });
    }

}
