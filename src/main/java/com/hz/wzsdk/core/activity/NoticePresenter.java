/*
 * Fetches a reward notice for a scene and hands the result to a NoticeView. fetchNotice builds the
 * observer first, then sends the request from TaskCenter's pool through
 * WzApi.fetchValueRewardNotice. Each outcome of the request calls getNoticeInfo with the caller's
 * noticeType, passing the bean only for a non-empty reward and null for a server error, an empty
 * reward or a failed request. Only a delivered reward triggers a refresh of the user info.
 */
package com.hz.wzsdk.core.activity;

import com.hz.wzsdk.core.view.task.NoticeView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NoticePresenter extends BasePresenter<NoticeView> {

    public void fetchNotice(String sceneParam, int noticeType) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    // A server error shows its message as a toast before the view gets null.
                    ToastUtils.toast(resultBean.getMsg());
                    view.getNoticeInfo(null, noticeType);
                    return;
                }
                RewardNoticeBean rewardNoticeBean = resultBean.getJavaBean(RewardNoticeBean.class);
                // A reward counts as empty when the bean is missing, when currency type 1 carries
                // 0 gold, or when type 2 carries an amount of 0. For example, type 2 with amount
                // 0.0 gives a null callback and no user refresh. Other currency types pass
                // whatever their values.
                if (rewardNoticeBean == null || (rewardNoticeBean.getCurrencyType() == 1 && rewardNoticeBean.getRewardGold() == 0) || (rewardNoticeBean.getCurrencyType() == 2 && rewardNoticeBean.getRewardAmount() == 0f)) {
                    view.getNoticeInfo(null, noticeType);
                    return;
                }
                view.getNoticeInfo(rewardNoticeBean, noticeType);
                // User info is refreshed only after a non-empty reward reaches the view.
                UserInfoManager.getInstance().refreshUserInfo();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.toast(errorMsg);
                view.getNoticeInfo(null, noticeType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskCenter.getInstance().runOnPool(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("sceneParam", sceneParam);
                // The request always sends type 1; noticeType is not sent and is only echoed back
                // to the view.
                params.put("type", 1);
                execute(getService(WzApi.class).fetchValueRewardNotice(HttpParamsUtils.buildRequestParams(params)), observer);
            }
        });
    }
}
