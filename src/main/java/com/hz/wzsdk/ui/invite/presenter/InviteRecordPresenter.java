/*
 * Loads one page of the invite reward records and hands it to the view, along with a flag that
 * marks no data. The request is built and sent from an I/O task. The callback turns each outcome
 * into a single view call, and only a non-empty list gives (bean, false). The subscription is
 * stored in the presenter's disposables.
 */
package com.hz.wzsdk.ui.invite.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;
import com.hz.wzsdk.ui.view.invite.InviteRewardView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：邀请记录
 */
public class InviteRecordPresenter extends BasePresenter<InviteRewardView> {

    /**
     * pageSize and pageNum go to the server unchanged, with no range check here. For example,
     * loadRecordList(20, 1) sends pageSize=20 and pageNum=1.
     */
    public void loadRecordList(final int pageSize, final int pageNum) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                execute(getService(WzApi.class).getParentUserRewardRecord(HttpParamsUtils.buildAesParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    InviteRecordPriceListBean dataBean = bean.getJavaBean(InviteRecordPriceListBean.class);
                                    // An empty or missing list counts as no data. The view then
                                    // gets (null, true), the same call as a server error or a
                                    // network failure.
                                    if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
                                        view.getInviteRewardDetails(dataBean, false);
                                        return;
                                    }
                                    view.getInviteRewardDetails(null, true);
                                } else {
                                    // A server error gives the same (null, true) call. Unlike
                                    // InvitePresenter.loadShareConfig, no error report is sent
                                    // here.
                                    view.getInviteRewardDetails(null, true);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                view.getInviteRewardDetails(null, true);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // As in the other presenters, the subscription is added to the
                                // inherited disposables collection once the request subscribes.
                                disposables.add(d);
                            }
                        });
            }
        });
    }

}
