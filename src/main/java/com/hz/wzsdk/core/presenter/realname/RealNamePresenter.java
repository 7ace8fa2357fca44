/*
 * Sends real-name verification requests and passes each outcome to the attached view. Every public
 * method first builds a CommonObserver that turns a ResultBean reply, or a transport failure, into
 * a view call. It then queues a task on TaskExecutor that assembles the request map and subscribes
 * the ApiService call to that observer. Each observer adds its Disposable to the presenter's
 * shared disposables as soon as it subscribes. Three methods report through showSuccess/showError,
 * while getRealNameInfo reports through showRealNameInfo/showRealNameError.
 */
package com.hz.wzsdk.core.presenter.realname;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api.ApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 认证
 * </pre>
 */

public class RealNamePresenter extends BasePresenter<com.hz.wzsdk.core.view.realname.RealNameView> {
    /**
     * 支付宝认证
     * @param idCard 身份证号
     * @param name 姓名
     * @param aliAccount 支付宝号
     */
    public void verifyAliAccount(final String idCard, final String name, final String aliAccount) {
        // The observer is created before the task is queued so the Runnable can capture it, and it
        // is the only path by which this request's result reaches the view.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
                // A reply can arrive normally yet carry the error flag, so the server's message
                // and a transport failure in onFail both end in showError.
                if (o.getError()) {
                    view.showError(o.getMsg());
                } else {
                    view.showSuccess();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.showError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the Disposable in the presenter's shared set lets this in-flight request
                // be disposed together with the others the presenter tracks.
                disposables.add(d);
            }
        };
        // Building the parameter map, creating the service and subscribing all run inside the
        // executor task rather than on the caller's thread.
        com.hz.sdk.core.task.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                params.put("name", name);
                // This uses the same endpoint as verifyIdCard; the extra aliAccount key is the
                // only difference in what is sent.
                params.put("aliAccount", aliAccount);
                subscribe(createService(ApiService.class).submitEidCertification(HttpParams.fromMap(params)), observer);
            }
        });
    }

    /** 身份证认证
     * @param idCard 身份证号
     * @param name 姓名
     */
    public void verifyIdCard(final String idCard, final String name) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
                if (o.getError()) {
                    view.showError(o.getMsg());
                } else {
                    view.showSuccess();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.showError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registered like the other observers, so this request can also be disposed with
                // the rest.
                disposables.add(d);
            }
        };
        com.hz.sdk.core.task.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                params.put("name", name);
                // The same submitEidCertification call as verifyAliAccount, but only the idCard
                // and name keys are sent.
                subscribe(createService(ApiService.class).submitEidCertification(HttpParams.fromMap(params)), observer);
            }
        });
    }


    /**
     * 获取认证信息
     */
    public void getRealNameInfo() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
                // This test is inverted compared with the other methods. On success, the reply
                // payload is converted to WxRealNameBean before it reaches the view.
                if (!o.getError()) {
                    WxRealNameBean javaBean = o.getJavaBean(WxRealNameBean.class);
                    view.showRealNameInfo(javaBean);
                } else {
                    // Query errors go to showRealNameError rather than showError, so the view can
                    // tell a failed lookup from a failed submission.
                    view.showRealNameError(o.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Transport failures share the same lookup-error path as server-flagged errors.
                view.showRealNameError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        com.hz.sdk.core.task.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The lookup needs no input, so it sends HttpParams.empty() instead of a map.
                subscribe(createService(ApiService.class).queryRealName(HttpParams.empty()), observer);
            }
        });

    }

    /**
     * 提交认证
     * @param idCard 身份证号
     * @param name 姓名
     */
    public void submitRealName(final String idCard, final String name) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean o) {
                super.onSuccess(o);
                if (o.getError()) {
                    view.showError(o.getMsg());
                } else {
                    view.showSuccess();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.showError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        com.hz.sdk.core.task.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                params.put("name", name);
                // Unlike the two verify methods, this sends idCard and name to verifyEid rather
                // than submitEidCertification, though results reach the view the same way.
                subscribe(createService(ApiService.class).verifyEid(HttpParams.fromMap(params)), observer);
            }
        });

    }
}
