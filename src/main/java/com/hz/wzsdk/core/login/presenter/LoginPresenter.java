/*
 * Runs a phone-number login flow for a LoginView: requesting an SMS code, logging in with that
 * code, logging in with a one-key token, and driving a resend countdown. Each network method
 * queues a Runnable on the TaskExecutor's IO thread. That Runnable builds a parameter map, signs
 * it with HttpParamsUtils.buildSignedParams, and hands the WzApi call to the inherited execute
 * with a CommonObserver. Every subscription is added to the inherited disposables collection.
 * Results reach the view as toasts or view callbacks. The countdown keeps its own state in one
 * CountDownTimer field, which startCountdown replaces and stopCountdown clears.
 */
package com.hz.wzsdk.core.login.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.login.UserInfo;
import com.hz.wzsdk.core.view.login.LoginView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Holds the one running timer, or null when none runs. stopCountdown sets it back to null, so
     * calling stopCountdown twice does nothing the second time.
     */
    private CountDownTimer countDownTimer;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * 获取验证码
     * @param mobile
     */
    public void sendSmsCode(final String mobile) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map is filled and signed inside the IO task, so signing runs off the calling
                // thread. opt is put as the Integer 1, not as a string.
                final Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("opt", 1);
                execute(getService(WzApi.class).sendCode(HttpParamsUtils.buildSignedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The server message is toasted whether or not the error flag is set. Only
                        // the non-error branch also calls getSmsCodeSuccess, so the view can use
                        // that call to start the countdown.
                        if (!resultBean.getError()) {
                            toast(resultBean.getMsg());
                            view.getSmsCodeSuccess();
                        } else {
                            toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        toast(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request's subscription with the presenter's other
                        // subscriptions held in disposables.
                        disposables.add(d);
                    }
                });
            }
        });
    }

    /**
     * 本机号码一键登录
     * @param appKey
     * @param token
     */
    public void loginWithOneKey(final String appKey, final String token) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> params = new HashMap<>();
                params.put("appKey", appKey);
                params.put("token", token);
                execute(getService(WzApi.class).registerOneKey(HttpParamsUtils.buildSignedParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            // A payload that does not parse and a user with a null or empty hz
                            // token both count as failure. This branch only toasts the localized
                            // failure text and does not call showSmsError, so showLoginUserInfo
                            // only ever receives a user with a non-empty token.
                            UserInfo userInfo = resultBean.getJavaBean(UserInfo.class);
                            if (userInfo == null || TextUtils.isEmpty(userInfo.getHzToken())) {
                                toast(ResUtils.getString(R.string.hzwz_tips_login_phone_fail));
                                return;
                            }

                            if ((view != null) && (view != null)) {
                                view.showLoginUserInfo(userInfo);
                            }

                        } else {
                            // A server-side error is both toasted and passed to showSmsError. The
                            // transport failure below does the same with its own message.
                            toast(resultBean.getMsg());
                            if ((view != null) && (view != null)) {
                                view.showSmsError(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        toast(message);
                        if ((view != null) && (view != null)) {
                            view.showSmsError(message);
                        }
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

    /**
     * Negative times are ignored, but zero is accepted. A timer still running is stopped first, so
     * only the newest one ticks and stopCountdown can always stop it. CountDownTimer
     * posts its callbacks to the calling thread's Looper, so call this from a thread that has one,
     * such as the main thread.
     */
    public void startCountdown(long time, final CountdownListener listener) {
        if (time < 0) {
            return;
        }
        stopCountdown();
        // Ticks every 500 ms and reports whole seconds by integer division, which truncates. For
        // example, both 59,500 ms and 59,000 ms left give 59, so the listener can see the same
        // seconds value on two ticks in a row.
        countDownTimer = new CountDownTimer(time, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.tick((int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancelling stops further onTick and onFinish callbacks from this timer, so the listener does
     * not receive onFinish after a stop.
     */
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 手机号验证码登录
     * @param mobile
     * @param code
     */
    public void loginWithSmsCode(final String mobile, final String code) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Same request shape as sendSmsCode, but the signed map carries the user's code
                // instead of opt.
                final Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", code);
                execute(getService(WzApi.class).registerSms(HttpParamsUtils.buildSignedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // All outcomes here go to showLoginError or showUserInfo. showUserInfo is
                        // a different callback from the showLoginUserInfo used by the one-key
                        // login.
                        if (!resultBean.getError()) {
                            UserInfo userInfo = resultBean.getJavaBean(UserInfo.class);
                            if (userInfo == null || TextUtils.isEmpty(userInfo.getHzToken())) {
                                // The same null-payload and empty-token check as the one-key
                                // login, but the failure text is passed to showLoginError instead
                                // of being toasted.
                                view.showLoginError(ResUtils.getString(R.string.hzwz_tips_login_phone_fail));
                                return;
                            }
                            view.showUserInfo(userInfo);

                        } else {
                            view.showLoginError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A transport failure is toasted and also passed to showLoginError. A
                        // server-side error in onSuccess only reaches showLoginError and is not
                        // toasted.
                        toast(message);
                        view.showLoginError(message);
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

    /**
     * tick receives whole seconds remaining, truncated toward zero. onFinish runs once when the
     * full time has elapsed without a stop.
     */
    public interface CountdownListener {
        void tick(int seconds);

        void onFinish();
    }
}
