/*
 * Fetches the grouped function entries for the quick-more screen and strips out entries that
 * RiskManager reports as disabled before showing them. The request runs inside TaskExecutor's IO
 * task, and a single observer filters the reply. Each group's function list is pruned first, then
 * any group left empty is dropped. A null or empty reply clears the view with null, while server
 * errors and transport failures go to updateQuickMoreFail.
 */
package com.hz.wzsdk.ui.home.presenter;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;
import com.hz.wzsdk.ui.MultiFissionContract.Views.QuickMoreView;
import com.hz.wzsdk.ui.api.WzApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

public class QuickMorePresenter extends BasePresenter<QuickMoreView> {

    public QuickMorePresenter() {
    }

    /**
     * 获取更多入口配置
     */
    public void loadQuickMoreFuncs() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (resultBean.getError() == false) {
                    QuickMoreBean moreBean = resultBean.getJavaBean(QuickMoreBean.class);
                    // Returning here skips the filtering, so the view gets null rather than an
                    // empty bean.
                    if (moreBean == null || moreBean.getList() == null || moreBean.getList().size() <= 0) {
                        view.updateQuickMoreFuncUi(null);
                        return;
                    }
                    Iterator<QuickMoreBean.QuickMoreItemBean> itemBeanIterator = moreBean.getList().listIterator();
                    while (itemBeanIterator.hasNext()) {
                        QuickMoreBean.QuickMoreItemBean itemBean = itemBeanIterator.next();
                        Iterator<QuickMoreBean.QuickMoreItemBean.FuncInletBean> listIterator = itemBean.getFuncList().iterator();
                        while (listIterator.hasNext()) {
                            QuickMoreBean.QuickMoreItemBean.FuncInletBean funcInletBean = listIterator.next();
                            // An entry is removed when either funcOpt or funcParam is non-empty
                            // and disabled, and empty values are never checked. The continue skips
                            // the second test once the entry is gone, so remove is not called
                            // twice on one entry.
                            if (!TextUtils.isEmpty(funcInletBean.getFuncOpt()) && RiskManager.getInstance().isAdTypeDisabled(funcInletBean.getFuncOpt())) {
                                listIterator.remove();
                                continue;
                            }
                            if (!TextUtils.isEmpty(funcInletBean.getFuncParam()) && RiskManager.getInstance().isAdTypeDisabled(funcInletBean.getFuncParam())) {
                                listIterator.remove();
                                continue;
                            }
                        }
                        // The group check runs after that group's entries are filtered. For
                        // example, a group of three entries with all three disabled is removed,
                        // while one with a single survivor stays. If all groups go, the view gets
                        // the bean with an empty list.
                        if (itemBean.getFuncList().size() == 0) {
                            itemBeanIterator.remove();
                        }
                    }

                    view.updateQuickMoreFuncUi(moreBean);
                } else {
                    view.updateQuickMoreFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                // Here the view is notified before the base onFail runs, the reverse of the order
                // used in onSuccess.
                view.updateQuickMoreFail(error);
                super.onFail(error);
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
                // No extra parameters are added, so only what buildParams supplies for an empty
                // map is sent.
                HashMap<String, Object> params = new HashMap<>();
                execute(getService(WzApi.class).fetchEnterMoreList(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }
}
