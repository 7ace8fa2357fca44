/*
 * Runs three network requests and one cache lookup for a withdrawal screen and reports the results
 * to a UserStateListener view. The three requests share one pattern: build a CommonObserver,
 * register its subscription in the presenter's disposables, then build parameters and call execute
 * inside a TaskExecutor IO task. For the detail and Alipay-daily results, a server error flag and
 * a transport failure both end as a null callback, so the view must handle null. The user-info
 * lookup reads the cache synchronously on the calling thread and makes no request.
 */
package com.hz.wzsdk.ui.earn.withdrawal;

import android.util.Log;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.MultiFissionContract.UserStateListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalPresenter extends BasePresenter<UserStateListener> {

    /**
     * Sends reportAliDaily with the default parameters, and the outcome is only logged, so the
     * view is never notified of success or failure.
     */
    public void loadEveryWithdrawalReport() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport response--->" + response);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport onFail--->" + msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription keeps this request tracked together with the
                // presenter's other pending requests.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(ActivityApi.class).reportAliDaily(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 专区内容详情接口查询
     *
     * @param targetAppId appId
     */
    public void loadProDetail(String targetAppId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                Log.e("pgaipcnodes", "onSuccess--->");
                // A server error flag and a transport failure both become onProDetail(null), so
                // the view cannot tell them apart or see the failure message.
                if (!response.getError()) {
                    NodesInfo nodesInfo = response.getJavaBean(NodesInfo.class);
                    view.onProDetail(nodesInfo);
                } else {
                    view.onProDetail(null);
                }
            }
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Log.e("pgaipcnodes", "onFail--->" + msg);
                view.onProDetail(null);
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
                Log.e("pgaipcnodes", "getContentDetail--->");
                Map<String, Object> param = new HashMap<>();
                // targetAppId is the only parameter and is encrypted before the call, unlike the
                // two daily calls, which use the default parameters.
                param.put("targetAppId", targetAppId);
                execute(getService(WzApi.class).fetchContentDetail(HttpParamsUtils.encryptParams(param)), observer);
            }
        });
    }


    /**
     * 加载每日提现数据
     *
     */
    public void loadAlipayDaily() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // A parsed EveryWithdrawalBean goes to the view only when the error flag is false,
                // and every other outcome delivers null.
                if (!response.getError()) {
                    EveryWithdrawalBean everyWithdrawalBean = response.getJavaBean(EveryWithdrawalBean.class);
                    view.onAlipayDaily(everyWithdrawalBean);
                } else {
                    view.onAlipayDaily(null);
                }

                // The log tag and text match those of the report call, so entries from the two
                // requests look alike in the log.
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport response--->" + response);

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onAlipayDaily(null);
                Log.e("pgaipcvideopresenter", "getEveryWithDrawalReport onFail--->" + msg);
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
                execute(getService(ActivityApi.class).fetchAliDaily(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // No IO hop is used here because the lookup only reads UserInfoManager's cached MineInfo.
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            view.getUserInfoResult(info);
        } else {
            // On an empty cache the view is told null first and a refresh is then started, and
            // this method does not deliver the refreshed info, so the view must obtain it another
            // way or call again.
            this.view.getUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }
}
