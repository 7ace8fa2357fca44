/*
 * Handles SMS verification for changing the mobile number: sending a code, running a resend
 * countdown and submitting the code, and also supplies user info to the view. Network calls run on
 * the IO executor with signed parameters and register their subscriptions in disposables. Results
 * reach the view or a toast. At most one CountDownTimer is held at a time, because startCountdown
 * cancels any running one first.
 */
package com.hz.wzsdk.ui.user.smscode;

import android.os.CountDownTimer;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.view.account.MineView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SmsCodePresenter extends BasePresenter<MineView> {
    /**
     * Holds the current timer. It is null before the first start and after cancelCountdown, but it
     * is not cleared when a timer finishes by itself.
     */
    private CountDownTimer countDownTimer;

    /**
     * Callback for startCountdown. onTick2 receives the whole seconds left, with the fraction
     * dropped.
     */
    public interface CountdownListener {
        void onTick2(int secondsUntilFinished);

        void onFinish();
    }

    /**
     * Reports cached user info at once. When none is cached it reports null and starts a refresh,
     * whose result this method does not deliver to the view.
     */
    public void loadMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            view.onMineInfoResult(mineInfo);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Does nothing when no timer exists, so it can be called repeatedly or before any start.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 发送短信验证码
     *
     * @param mobile
     */
    public void sendSmsCode(String mobile) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //构建参数
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("mobile", mobile);
                paramsMap.put("opt", 2);

                // The server message is toasted in both outcomes, but only a false error flag
                // calls getSmsCodeSuccess. Unlike the list loaders, errCode is not checked here.
                execute(getService(WzApi.class).sendCode(HttpParamsUtils.buildSignedParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            toast(resultBean.getMsg());
                            view.getSmsCodeSuccess();
                        } else {
                            toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        toast(s);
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
     * A negative duration returns early and leaves any running timer untouched, while zero still
     * creates and starts one. With ticks every 500 ms the same second can arrive twice; for
     * example, 59900 ms and 59400 ms both report 59.
     */
    public void startCountdown(long millisSeconds, final CountdownListener listener) {
        if (millisSeconds < 0) {
            return;
        }
        cancelCountdown();
        countDownTimer = new CountDownTimer(millisSeconds, 500) {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // Integer division truncates, so 1999 ms left reports 1 and 999 ms reports 0.
                    listener.onTick2((int) (millisUntilFinished / 1000));
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * The observer is built on the calling thread, then mobile and code are sent to changeMobile
     * on the IO executor. The view receives onModifyResult(true, "") when the error flag is false,
     * otherwise false with the server message or the failure text.
     */
    public void verifySmsCode(String mobile, String code) {

        CommonObserver observer =new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.onModifyResult(true, "");
                } else {
                    view.onModifyResult(false, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.onModifyResult(false, s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //构建参数
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("mobile", mobile);
                paramsMap.put("code", code);

                execute(getService(WzApi.class).changeMobile(HttpParamsUtils.buildSignedParams(paramsMap)), observer);
            }
        });
    }
}
