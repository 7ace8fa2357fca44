/*
 * Fetches one page of promotion entries, filters it and hands it to the PromoteListView. The
 * request parameters are signed and sent on an IO thread. The result comes back through onSuccess
 * or onFail of a CommonObserver, whose subscription is added to disposables.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class PromotePresenter extends BasePresenter<PromoteListView> {

    /**
     * 获取推广点列表
     */
    public void getPromoteList(int pageSize, int pageNum, int type) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A response flagged as an error goes to getPromoteListFail with its message and
                // is not parsed.
                if (!bean.getError()) {
                    PromoteListBean promoteListBean = bean.getJavaBean(PromoteListBean.class);
                    // An entry is dropped when RiskManager disables its funcOpt, when
                    // "noNewRedPacket" is disabled and the funcOpt is "NOVICE_RED", or when its
                    // app id as text is disabled. Removal goes through the ListIterator so entries
                    // can be dropped while the list is being walked.
                    if (promoteListBean.getList() != null && !promoteListBean.getList().isEmpty()) {
                        ListIterator<PromoteBean> listIterator = promoteListBean.getList().listIterator();
                        while (listIterator.hasNext()) {
                            PromoteBean bean1 = listIterator.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(bean1.getFuncOpt()) ||
                                    (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(bean1.getFuncOpt()))) {
                                listIterator.remove();
                                // Skips the app-id check, because a second remove on the same
                                // element would throw IllegalStateException.
                                continue;
                            }
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(bean1.getAppId()))) {
                                listIterator.remove();
                            }
                        }
                    }
                    // Passes true even when filtering has emptied the list.
                    view.getPromoteListSuccess(promoteListBean, true);
                } else {
                    view.getPromoteListFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String err) {
                view.getPromoteListFail(err);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Tracks the subscription with the presenter's other disposables.
                disposables.add(disposable);
            }
        };

        // Both building the signed parameters and starting the request run on the IO executor, not
        // on the caller's thread.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("pageSize", pageSize);
                param.put("pageNum", pageNum);
                param.put("type", type);
                execute(getService(NodesApi.class).queryPromotionTaskList(HttpParamsUtils.buildSignedParams(param)), observer);
            }
        });
    }
}
