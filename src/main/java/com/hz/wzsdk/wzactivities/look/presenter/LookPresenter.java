/*
 * Loads and reports rewards for the "look" activity, with one public method per request. Each
 * method builds a CommonObserver, then posts a task to TaskCenter's IO worker, and that task
 * builds the parameters and passes a WzActivityApi call to execute. Every observer adds its
 * Disposable to the presenter's shared disposables collection. It then uses the ResultBean error
 * flag to call either the matching success method on view with the parsed bean, or the matching
 * fail method.
 */
package com.hz.wzsdk.wzactivities.look.presenter;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;
import com.hz.wzsdk.wzactivities.look.view.LookView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LookPresenter extends BasePresenter<LookView> {



    public void loadRewardList(){
        // The Runnable captures this local, so it must stay effectively final. It is created
        // before the IO task runs, so it is ready when execute subscribes.
        CommonObserver listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to disposables means whatever BasePresenter does with
                // that collection also reaches this request.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response can arrive yet still report a business error. Only when getError() is
                // false is the payload parsed into LookRewardListBean; otherwise the server
                // message goes to rewardListFail.
                if(!resultBean.getError()){
                    LookRewardListBean bean = resultBean.getJavaBean(LookRewardListBean.class);
                    view.rewardListSuccess(bean);
                }else{
                    view.rewardListFail(resultBean.getMsg());
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Transport failures reach the same rewardListFail callback as business errors, so
                // the view handles both alike.
                view.rewardListFail(msg);
            }
        };

        // Parameters are built and the request is started on the IO worker, not on the caller's
        // thread.
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = HttpParamsUtils.buildDefaultParams();
                execute(getService(WzActivityApi.class).fetchKankanRewardList(param),listener);
            }
        });




    }


    /**
     * The argument is sent as-is under the key "isEcpm" and merged through buildParams. For
     * example, check(1) sends isEcpm=1 along with whatever buildParams adds.
     */
    public void check(int isEcpm){
        CommonObserver listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){

                    CheckBean bean = resultBean.getJavaBean(CheckBean.class);
                    view.checkSuccess(bean);
                }else{
                    view.checkFail(resultBean.getMsg());
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);
            }
        };


        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("isEcpm",isEcpm);
                execute(getService(WzActivityApi.class).checkKankan(HttpParamsUtils.buildParams(param)),listener);
            }
        });

    }

    public void loadUserRewardList(){
        CommonObserver listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Unlike the other handlers, parsing and the view callback are wrapped in
                // try/catch. If getJavaBean or the view throws, the stack trace is printed and the
                // exception is swallowed, so the view may get no callback at all.
                try {
                    if(!resultBean.getError()){
                        LookUserHistoryBean bean = resultBean.getJavaBean(LookUserHistoryBean.class);
                        view.userRewardListSuccess(bean);
                    }else{
                        view.userRewardListFail(resultBean.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // The failure callback is guarded the same way, so an exception thrown by the view
                // here is only printed.
                try {
                    view.userRewardListFail(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = HttpParamsUtils.buildDefaultParams();
                execute(getService(WzActivityApi.class).fetchKankanUserRewardList(param),listener);
            }
        });
    }


    /**
     * The five arguments are sent under their own names, and four ad-tracking values from
     * QuickManager are added to them before the request goes out.
     */
    public void reportReward(String ecpm, String adp, int adType, int rewardBeh, String segmentName){
        CommonObserver listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    LookRewardBean bean = resultBean.getJavaBean(LookRewardBean.class);
                    view.rewardSuccess(bean);
                }else{
                    view.rewardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.rewardFail(msg);
            }

        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map is filled inside the IO task. The QuickManager fields are therefore read
                // when the task runs, not when reportReward is called.
                Map<String, Object> param = new HashMap<>();
                param.put("ecpm",ecpm);
                param.put("adp",adp);
                param.put("adType",adType);
                param.put("rewardBeh",rewardBeh);
                param.put("segmentName",segmentName);

                //补充 4个参数 uuid placeId requestId adProviderKey
                param.put("uuid", QuickManager.INSTANCE.uuid);
                param.put("placeId",QuickManager.INSTANCE.placeId);
                param.put("requestId",QuickManager.INSTANCE.requestId);
                param.put("adProviderKey",QuickManager.INSTANCE.adProviderKey);

                // Unlike the list requests, which send buildDefaultParams alone, this passes the
                // custom map through buildParams.
                execute(getService(WzActivityApi.class).getKankanReward(HttpParamsUtils.buildParams(param)),listener);
            }
        });


    }





}
