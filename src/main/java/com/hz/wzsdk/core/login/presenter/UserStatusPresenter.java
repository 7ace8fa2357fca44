/*
 * Sends a logout request and a user status check for a LoginCheckView. Each request runs on the
 * TaskExecutor's IO thread with HttpParamsUtils.buildDefaultParams and no extra fields, and its
 * subscription joins the inherited disposables. logout narrows every result to onLogoutResult with
 * a success flag and token. checkUserStatus sends showUserCheck(null) on a server error or an
 * unparseable payload, and onLoginCancelled when the transport fails.
 */
package com.hz.wzsdk.core.login.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.login.UserInfo;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.view.login.LoginCheckView;

import io.reactivex.disposables.Disposable;

public class UserStatusPresenter extends BasePresenter<LoginCheckView> {

    public UserStatusPresenter(LoginCheckView view) {
        this.view = view;
    }

    /**
     * 注销用户登录信息
     */
    public void logout() {
        // The request is issued from the IO thread, so this method returns before any callback
        // runs.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Any outcome other than a parsed UserInfo reports onLogoutResult(false, "").
                // That includes a server error flag and a transport failure.
                execute(getService(WzApi.class).logoutUser(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(final ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            UserInfo logoutBean = result.getJavaBean(UserInfo.class);
                            if (logoutBean != null) {
                                if (view != null) {
                                    // On success, the hz token from the logout response goes to
                                    // the same onLogoutResult callback that failures use.
                                    view.onLogoutResult(true, logoutBean.getHzToken());
                                }
                            } else {
                                if (view != null) {
                                    view.onLogoutResult(false, "");
                                }
                            }
                        } else {
                            if (view != null) {
                                view.onLogoutResult(false, "");
                            }
                        }


                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        if (view != null) {
                            view.onLogoutResult(false, "");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept with the presenter's other disposables, as in
                        // checkUserStatus.
                        disposables.add(d);
                    }
                });
            }
        });
    }

    public void checkUserStatus() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                execute(getService(WzApi.class).checkUser(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // The error flag is checked before parsing. showUserCheck(null) therefore
                        // covers both a server error and a body that does not parse, and the view
                        // cannot tell these apart.
                        if (result.getError()) {
                            view.showUserCheck(null);
                            return;
                        }
                        // 获取验证结果
                        UserCheckBean checkBean = result.getJavaBean(UserCheckBean.class);
                        if (checkBean == null) {
                            view.showUserCheck(null);
                        } else {
                            // The parsed bean is passed on unchanged. The view decides what its
                            // fields mean.
                            view.showUserCheck(checkBean);
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // A transport failure calls onLoginCancelled instead of showUserCheck. A
                        // view that only handles showUserCheck gets no result in this case.
                        view.onLoginCancelled();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
