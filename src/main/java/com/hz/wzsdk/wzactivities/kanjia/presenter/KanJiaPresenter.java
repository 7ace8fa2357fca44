/*
 * Runs the network calls for a reward activity: claiming a reward, checking whether the user may
 * join, loading the reward record, and withdrawing. It also reads the cached user info. Each
 * network method builds a CommonObserver that turns the ResultBean into a view callback and adds
 * its subscription to the shared disposables. It then moves to the IO thread through TaskExecutor,
 * builds the parameters with HttpParamsUtils and hands a WzActivityApi call to execute. Results
 * reach the view only through these callbacks: on a server error or failure, each method passes
 * null or false instead of throwing.
 */
package com.hz.wzsdk.wzactivities.kanjia.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;
import com.hz.wzsdk.wzactivities.kanjia.view.KanJiaView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class KanJiaPresenter extends BasePresenter<KanJiaView> {



    /**
     * Claims a reward by sending ecpm, uuid and rewardBeh together with the current ad context.
     * Every outcome ends in onCotDownReward, with the parsed KanJiaRewardRecordBean on success or
     * null otherwise, so the view can always leave its waiting state.
     */
    public void requestCotDownReward(String ecpm, String uuid, int rewardBeh) {
        // The observer is built on the calling thread and made final so the IO Runnable below can
        // capture it.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if (!bean.getError()) {
                    KanJiaRewardRecordBean entity = bean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onCotDownReward(entity);
                } else {
                    // The error message is reported before the null result, so the view sees the
                    // reason before it handles the empty outcome.
                    view.onRequestError(bean.getMsg());
                    view.onCotDownReward(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRequestError(errorMsg);
                view.onCotDownReward(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracking the subscription in the presenter's disposables lets it be disposed
                // along with the presenter's other requests.
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> bizParam = new HashMap<>();
                // Only ecpm goes through encryptData. The other values are sent as they are.
                bizParam.put("ecpm", HttpParamsUtils.encryptData(ecpm));
                bizParam.put("uuid", uuid);
                bizParam.put("rewardBeh", rewardBeh);

                // These ad fields are read when the IO task runs, not when the method is called,
                // so they hold QuickManager's state at that later moment.
                QuickManager quickManager=QuickManager.INSTANCE;
                bizParam.put("segmentName",quickManager.segmentName);
                bizParam.put("adp",quickManager.adp);
                bizParam.put("adType",quickManager.adType);
                bizParam.put("placeId",quickManager.placeId);
                bizParam.put("requestId",quickManager.requestId);
                bizParam.put("adProviderKey",quickManager.adProviderKey);
                execute(getService(WzActivityApi.class).cutDownReward(HttpParamsUtils.buildParams(bizParam)), observer);
            }
        });
    }

    /**
     * Asks the server whether the user may join and answers through onIsAllowJoin.
     */
    public void checkAllowJoin() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // Only errCode "0000" counts as allowed. Any other code sends false, with the
                // whole bean serialized to JSON as the message.
                if ("0000".equals(bean.getErrCode())){
                    view.onIsAllowJoin(true, "");
                } else {
                    view.onIsAllowJoin(false, "" + GsonUtils.toJson(bean));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onIsAllowJoin(false, errorMsg);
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
                // Casting null picks the Map overload of buildParams, so the request carries no
                // business parameters.
                execute(getService(WzActivityApi.class).cutDownCheck(HttpParamsUtils.buildParams((Map<String, Object>) null)), observer);
            }
        });
    }


    /**
     * Runs on the calling thread and does nothing if no view is attached.
     */
    public void loadUserInfo() {
        if (null == view) return;
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            view.onUserInfo(info);
        } else {
            // The view gets null at once. The refresh is started, but its result is not passed to
            // the view from here.
            view.onUserInfo(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }


    /**
     * Unlike the reward claim, errors here never call onRequestError. Both a server error and a
     * transport failure just send null.
     */
    public void loadRewardRecordList() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if (!bean.getError()) {
                    KanJiaRewardRecordBean entity = bean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onRewardRecordList(entity);
                } else {
                    view.onRewardRecordList(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRewardRecordList(null);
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
                execute(getService(WzActivityApi.class).cutDownEnterDetail(HttpParamsUtils.buildParams((Map<String, Object>) null)), observer);
            }
        });
    }


    /**
     * amount is not put into the request. It is only passed back to onCotDownWithdraw so the view
     * knows which withdrawal the result belongs to.
     */
    public void withdrawReward(int amount) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if (!bean.getError()) {
                    KanJiaRewardRecordBean entity = bean.getJavaBean(KanJiaRewardRecordBean.class);
                    view.onCotDownWithdraw(amount, entity, "");
                } else {
                    // A server-side error forwards the server's own message, while a transport
                    // failure below uses a fixed message instead.
                    view.onCotDownWithdraw(amount, null, bean.getMsg());
                }

            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onCotDownWithdraw(amount, null, "提现失败，暂无奖励");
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
                execute(getService(WzActivityApi.class).cutDownWithdraw(HttpParamsUtils.buildParams((Map<String, Object>) null)), observer);
            }
        });
    }
}
