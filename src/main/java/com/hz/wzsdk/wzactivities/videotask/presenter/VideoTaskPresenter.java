/*
 * Fetches the video-task configuration and claims video rewards from the server, then reports each
 * outcome to the attached VideoTaskView. Both calls move onto a TaskExecutor worker, build
 * parameters with HttpParamsUtils, and run the WzActivityApi request through the base execute
 * helper with a CommonObserver. Each subscription is added to the shared disposables collection. A
 * reply flagged as an error and a transport failure both reach the view's matching fail callback.
 */
package com.hz.wzsdk.wzactivities.videotask.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.videotask.view.VideoTaskView;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class VideoTaskPresenter extends BasePresenter<VideoTaskView> {

    /**
     * The context argument is sent as the uuid field and layoutListener as rewardBeh. Ad type,
     * place id and request id are read from QuickManager inside the worker when the request is
     * built, so they carry whatever values QuickManager holds at that moment.
     */
    public void requestVideoReward(final String ecpm, final String adp, final String context, final int layoutListener, final String segmentName, final String adProviderKey) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
            param.put("ecpm", ecpm);
            param.put("adp", adp);
            param.put("uuid", context);
            param.put("rewardBeh", layoutListener);
            param.put("segmentName", segmentName);
            param.put("adProviderKey", adProviderKey);
            param.put("adType", QuickManager.INSTANCE.adType);
            param.put("placeId", QuickManager.INSTANCE.placeId);
            param.put("requestId", QuickManager.INSTANCE.requestId);

            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    // A reply can arrive successfully yet carry an error flag; that case goes to
                    // rewardFail with the server message, and the body is not parsed.
                    if (!resultBean.getError()) {
                        VideoTaskRewardBean data = resultBean.getJavaBean(VideoTaskRewardBean.class);
                        view.rewardSuccess(data);
                        // User info is refreshed only after a successful reward, never on either
                        // failure path.
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        view.rewardFail(resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    view.rewardFail(msg);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Keeps this subscription in the shared disposables collection alongside any
                    // other pending request from this presenter.
                    disposables.add(d);
                }
            };
            execute(getService(WzActivityApi.class).cplVideoReward(
                   HttpParamsUtils.buildParams(param)
            ), observer);
            }
        });

    }

    /**
     * Loads the task configuration with only the default parameters; the reply goes to cfgSuccess
     * or cfgFail, split on the same error flag as the reward call.
     */
    public void loadVideoTaskConfig() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            VideoTaskCfgBean data = resultBean.getJavaBean(VideoTaskCfgBean.class);
                            view.cfgSuccess(data);
                        } else {
                            view.cfgFail(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.cfgFail(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                execute(getService(WzActivityApi.class).cplVideoCfg(
                        HttpParamsUtils.buildDefaultParams()
                ), observer);
            }
        });
    }

}
