/*
 * Fetches one page of daily-earn entries for a zone code, drops entries whose function option or
 * function parameter RiskManager reports as a disabled ad type, and hands the rest to the
 * DayEarnView. The observer is built on the calling thread, then the parameters are encrypted and
 * the request is executed inside an IO task from TaskExecutor. The observer adds its subscription
 * to the presenter's shared disposables as soon as it subscribes.
 */
package com.hz.wzsdk.ui.earn.dayearn;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.MultiFissionContract.DayEarnView;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

public class DayEarnPresenter extends BasePresenter<DayEarnView> {

    /**
     * 请求每日赚取数据
     * @param pageSize 每页数量
     * @param pageNum 页码
     */
    public void loadDayEarnList(String POC, int pageSize, int pageNum) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (!response.getError()) {
                    DayEarnBean dayEarnBean = response.getJavaBean(DayEarnBean.class);
                    if (dayEarnBean != null && dayEarnBean.getList() != null && dayEarnBean.getList().size() > 0) {
                        //返回成功
                        boolean isNext = false;
                        // isNext is judged on the server's list size before filtering: with
                        // pageSize 10 and 10 items returned, isNext stays true even if 3 items are
                        // removed and the view receives only 7.
                        if (dayEarnBean.getList().size() >= pageSize) {
                            isNext = true;
                        }
                        // Removing through the iterator lets items be dropped while walking the
                        // list without a ConcurrentModificationException.
                        Iterator<DayEarnBean.ItemBean> iterator=dayEarnBean.getList().listIterator();
                        while (iterator.hasNext()) {
                            DayEarnBean.ItemBean itemBean=iterator.next();
                            // Each item is checked twice, first its funcOpt and then its funcParam
                            // turned into a string, and a disabled match on either one removes it.
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(itemBean.getFuncOpt()))) {
                                iterator.remove();
                            } else if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(itemBean.getFuncParam()))) {
                                iterator.remove();
                            }
                        }

                        // If every item was removed, the view still gets the bean, now with an
                        // empty list, and isNext may be true.
                        view.onSuccess(dayEarnBean, isNext);
                    } else {
                        //没有更多数据
                        view.onSuccess(null, false);
                    }
                } else {
                    // An error flagged by the server reaches the view with an empty message, while
                    // a transport failure in onFail passes its own message through.
                    view.onFail("");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> param = new HashMap<>();
                // The caller's POC value is sent under the key zoneNum.
                param.put("zoneNum", POC);
                param.put("pageSize", pageSize);
                param.put("pageNum", pageNum);
                execute(getService(WzApi.class).getDailyEarnConfig(HttpParamsUtils.encryptParams(param)), observer);
            }
        });
    }
}
