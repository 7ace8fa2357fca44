/*
 * Drives the shake activity with three independent requests: loading the detail, checking whether
 * a shake is allowed, and withdrawing the reward. Each builds a CommonObserver that adds its
 * Disposable to the shared disposables collection, then runs the WzActivityApi call through
 * execute on TaskCenter's IO worker. The ResultBean error flag decides which ShakeView callback
 * fires.
 */
package com.hz.wzsdk.wzactivities.shake.presenter;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.shake.view.ShakeView;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeWithdrawBean;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ShakePresenter extends BasePresenter<ShakeView> {



    public void getDetail(){

        CommonObserver listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // The detail payload is parsed into ShakeBean only when the response carries no
                // error flag.
                if(!resultBean.getError()){
                    ShakeBean bean = resultBean.getJavaBean(ShakeBean.class);
                    view.onDetail(bean);
                }else{
                    view.onDetailFail(resultBean.getMsg());
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onDetailFail(msg);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = HttpParamsUtils.buildDefaultParams();
                execute(getService(WzActivityApi.class).yaoEnterDetail(param),listener);
            }
        });

    }






    public void checkCondition(){
        CommonObserver checkListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // The check response carries no payload here. Only the error flag decides the
                // result: true with an empty message, or false with the server message.
                if(!resultBean.getError()){
                    //有次数 可以摇
                    view.onCheckResult(true,"");
                }else{
                    view.onCheckResult(false,resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure is reported the same way as a refusal, as false plus the
                // failure message.
                view.onCheckResult(false,msg);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = HttpParamsUtils.buildDefaultParams();
                execute(getService(WzActivityApi.class).yaoCheck(param),checkListener);
            }
        });

    }


    public void withdraw(){
        CommonObserver withDrawListener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    ShakeWithdrawBean bean = resultBean.getJavaBean(ShakeWithdrawBean.class);
                    // On success the withdrawn amount is turned into text by concatenating it with
                    // an empty string, so msg carries the amount. The view is told first, then the
                    // user info refresh starts; neither failure path refreshes.
                    view.onWithdrawResult(true,bean.getActionType(),bean.getWithdrawMoney()+"");
                    //刷新用户信息
                    UserInfoManager.getInstance().refreshUserInfo();
                }else{
                    // Both failure paths report actionType 1, whatever the cause.
                    view.onWithdrawResult(false,1,resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // The transport message is discarded and a fixed escaped text is sent to the view
                // instead.
                view.onWithdrawResult(false,1,"\u63d0\u73b0\u5931\u8d25\uff0c\u6682\u65e0\u5956\u52b1");
            }

        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = HttpParamsUtils.buildDefaultParams();
                execute(getService(WzActivityApi.class).yaoWithdraw(param),withDrawListener);
            }
        });


    }

    
    
    
}
