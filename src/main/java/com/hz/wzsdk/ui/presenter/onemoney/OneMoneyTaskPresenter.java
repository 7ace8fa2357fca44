/*
 * Loads a page of ad tasks, drops every task whose type RiskManager reports as disabled, and hands
 * the filtered list to the view with an "empty" flag. The request parameters are built and
 * executed on the IO executor, and the observer registers its Disposable with the presenter. The
 * class also holds a static minimum task amount shared by all instances. OneMoneyPresenter sets it
 * after loading config, and getTaskMinAmount reads it with a fallback. Three private helpers each
 * prepend a fixed task card to a list bean.
 */
package com.hz.wzsdk.ui.presenter.onemoney;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.OneMoneyTaskView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OneMoneyTaskPresenter extends BasePresenter<OneMoneyTaskView> {

    /**
     * Returns the stored string unless it is null or empty. For example, before any config load,
     * or after setTaskMinAmount(""), the result is "0.3". The value is never parsed here.
     */
    public static String getTaskMinAmount() {
        return !TextUtils.isEmpty(taskMinAmount) ? taskMinAmount : "0.3";
    }

    public static void setTaskMinAmount(String taskMinAmount) {
        OneMoneyTaskPresenter.taskMinAmount = taskMinAmount;
    }

    /**
     * Static, so one value is shared by every presenter instance for the life of the process.
     */
    private static String taskMinAmount;

    public void loadTasks(int pageNum, int pageSize, int adType){
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>(){

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    OneMoneyListBean oneMoneyListBean = resultBean.getJavaBean(OneMoneyListBean.class);
                    // A null bean or an empty list is reported as (null, true), the same as an
                    // error response.
                    if (oneMoneyListBean != null && oneMoneyListBean.getList().size() > 0) {
                        // An explicit Iterator lets items be removed during traversal without a
                        // ConcurrentModificationException.
                        Iterator<OneMoneyListBean.OneMoneyTaskBean> iterator = oneMoneyListBean.getList().iterator();
                        while (iterator.hasNext()) {
                            OneMoneyListBean.OneMoneyTaskBean item = iterator.next();
                            // funcOpt, converted to a string, is checked first; a non-empty
                            // funcParam is checked second. For example, with funcOpt 5 allowed and
                            // funcParam "7" disabled, the task is still removed.
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getFuncOpt()))) {
                                iterator.remove();
                            } else if (!TextUtils.isEmpty(item.getFuncParam()) && RiskManager.getInstance().isAdTypeDisabled(item.getFuncParam())) {
                                iterator.remove();
                            }
                        }
                        // The flag is true when filtering removed every task. For example, if all
                        // three tasks are disabled, the view gets the bean with an empty list and
                        // true, not null.
                        view.getTasksResult(oneMoneyListBean, oneMoneyListBean.getList().size() == 0);
                    } else {
                        view.getTasksResult(null, true);
                    }
                } else {
                    view.getTasksResult(null, true);
                }
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // pageSize, pageNum and adType come from the method arguments captured by this
                // Runnable.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("adType", adType);
                execute(getService(WzApi.class).fetchAdTaskList(HttpParamsUtils.signParams(params)), commonObserver);
            }
        });
    }

    /**
     * 制造疯狂赚卡片
     */
    private OneMoneyListBean addCrazyTask(OneMoneyListBean oneMoneyListBean){
        // Builds a card with adId 2, adType 1 and fixed name, description and package name. It
        // mutates and returns the same bean it was given.
        OneMoneyListBean.OneMoneyTaskBean oneMoneyTaskBean = new OneMoneyListBean.OneMoneyTaskBean();
        oneMoneyTaskBean.setAdId(2);
        oneMoneyTaskBean.setAdType(1);
        oneMoneyTaskBean.setAdName("疯狂赚");
        oneMoneyTaskBean.setDescription("更多好单接不停");
        oneMoneyTaskBean.setPackageName("com.hzgamewz.bqgame.mogu");
        // Inserting at index 0 puts the card first. When several helpers run, the card added last
        // ends up on top: calling addCrazyTask and then addBountyTask leaves the bounty card at 0
        // and the crazy card at 1.
        oneMoneyListBean.getList().add(0, oneMoneyTaskBean);
        return oneMoneyListBean;
    }

    /**
     * 制造悬赏赚卡片
     */
    private OneMoneyListBean addBountyTask(OneMoneyListBean oneMoneyListBean){
        // Same shape as addCrazyTask but with adId 1; it is also inserted at index 0.
        OneMoneyListBean.OneMoneyTaskBean oneMoneyTaskBean = new OneMoneyListBean.OneMoneyTaskBean();
        oneMoneyTaskBean.setAdId(1);
        oneMoneyTaskBean.setAdType(1);
        oneMoneyTaskBean.setAdName("悬赏赚");
        oneMoneyTaskBean.setDescription("悬赏接单赚不停");
        oneMoneyTaskBean.setPackageName("com.hzappwz.task");
        oneMoneyListBean.getList().add(0, oneMoneyTaskBean);
        return oneMoneyListBean;
    }

    /**
     * 制造赏金赚卡片
     */
    private OneMoneyListBean addRewardTask(OneMoneyListBean oneMoneyListBean){
        // Same shape again with adId 3, also prepended at index 0.
        OneMoneyListBean.OneMoneyTaskBean oneMoneyTaskBean = new OneMoneyListBean.OneMoneyTaskBean();
        oneMoneyTaskBean.setAdId(3);
        oneMoneyTaskBean.setAdType(1);
        oneMoneyTaskBean.setAdName("赏金赚");
        oneMoneyTaskBean.setDescription("超多赏金等你拿");
        oneMoneyTaskBean.setPackageName("com.hzgamewz.nywx.imoney");
        oneMoneyListBean.getList().add(0, oneMoneyTaskBean);
        return oneMoneyListBean;
    }
}
