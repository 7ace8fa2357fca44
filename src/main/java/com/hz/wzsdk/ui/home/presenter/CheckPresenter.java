/*
 * Sends two requests for the CheckView screen: a check keyed by an ecpm flag and a request to hide
 * the user level. Each builds its call inside TaskExecutor's IO task with an observer created
 * beforehand. A successful answer's parsed bean goes to the view's success callback. A server
 * error and a transport failure both go to the matching fail callback with a message.
 */
package com.hz.wzsdk.ui.home.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.ui.entity.home.CheckBean;
import com.hz.wzsdk.ui.MultiFissionContract.Views.CheckView;
import com.hz.wzsdk.ui.api.WzApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CheckPresenter extends BasePresenter<CheckView> {


    public CheckPresenter() {
    }

    /**
     * 检测
     * @param ecpm 是否是ecpm
     */
    public void checkEcpm(final int ecpm) {
        // The observer is created before the IO task starts and is captured by it, so the same
        // instance receives the subscription and the result.
        final  CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(resultBean.getError()==false){
                    CheckBean bean = resultBean.getJavaBean(CheckBean.class);
                    // The parsed CheckBean is forwarded to checkSuccess as returned, with no null
                    // or empty check in this method.
                    view.checkSuccess(bean);

                }else{
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.checkFail(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // As in the other presenters, each subscription joins the inherited disposables
                // collection.
                disposables.add(d);
            }

        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HashMap params =new HashMap();
                // The int argument is sent unchanged under the isEcpm key, alongside whatever
                // buildParams adds.
                params.put("isEcpm",ecpm);
                execute(getService(WzApi.class).checkKankan(HttpParamsUtils.buildParams(params)),observer);
            }
        });
    }



    /**
     * Requests hiding of the user level with only the default parameters. It reports the parsed
     * LevelHideBean, or the server or transport failure message, to the view.
     */
    public void requestLevelHide() {
        final  CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(resultBean.getError()==false){
                    LevelHideBean bean = resultBean.getJavaBean(LevelHideBean.class);
                    view.onLevelHideSuccess(bean);
                }else{
                    view.onLevelHideFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onLevelHideFail(error);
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
                execute(getService(WzApi.class).hideUserLevel(HttpParamsUtils.buildDefaultParams()),observer);
            }
        });
    }

}
