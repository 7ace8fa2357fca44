package com.hz.mobile.game.sdk.presenter.record;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.record.RewardRecordCallback;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Loads the pages of the game reward records. A page with rows goes to the view with false; an
 * error, an empty page or a failed request gives (null, true).
 */
public class RewardRecordPresenter extends BasePresenter<RewardRecordCallback> {

    public void fetchRecords(int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                GameRewardRecordListBean bean = resultBean.getError() ? null
                        : resultBean.getJavaBean(GameRewardRecordListBean.class);
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    view.onRewardRecordResult(bean, false);
                } else {
                    view.onRewardRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRewardRecordResult(null, true);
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
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                execute(getService(GameApi.class).getRewardRecordList(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }
}
