/*
 * Drives the withdrawal screen. User info and withdrawal config are fetched as a pair, and the
 * view receives both together only after both requests have returned. Separate calls load recent
 * records, withdrawal nodes and recommendation data, and submit a withdrawal. Each request builds
 * a CommonObserver and adds its subscription to the inherited disposables. It then runs the signed
 * API call through execute inside a TaskCenter IO task. The paired page load must be started with
 * loadAll, because loadAll resets the counter that both callbacks share.
 */
package com.hz.wzsdk.ui.account.transaction;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.ui.MultiFissionContract.transaction.WithdrawalView;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {

    /**
     * Holds the last user info that parsed successfully, and tryDeliverPageData requires it to be
     * non-null. It is never cleared, so a value from an earlier loadAll still counts if a later
     * fetch fails.
     */
    private MineInfo mineInfo;

    /**
     * Holds the last withdrawal config that parsed successfully, with the same rules as mineInfo.
     * It is never cleared, so a value from an earlier round can satisfy delivery.
     */
    private WithdrawalConfigBean withdrawalConfig;
    // counts finished page-data requests; the page is delivered once both have returned
    private int pendingLoads = 0;

    /**
     * Fetches the user profile. A parsed result is stored and also pushed to UserInfoManager. A
     * business error is reported with the endpoint path, error code and message. Every outcome
     * ends in one tryDeliverPageData call, so the pair counter advances whether the request
     * succeeds or fails.
     */
    private void loadUserInfo() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MineInfo mineinfo = resultBean.getJavaBean(MineInfo.class);
                    // A null parse keeps the previous mineInfo but still counts as a finished
                    // request below.
                    if (mineinfo != null) {
                        mineInfo = mineinfo;
                        UserInfoManager.getInstance().updateUserInfo(mineinfo);
                    }
                } else {
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/user/api/wz/user/user-info", resultBean.getErrCode(), resultBean.getMsg(), "提现页面", "获取用户信息");
                }
                tryDeliverPageData();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                tryDeliverPageData();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // No extra parameters are passed to buildSignedParams, and the call itself runs
                // inside the IO task.
                execute(getService(WzApi.class).fetchUserInfo(HttpParamsUtils.buildSignedParams(null)), commonObserver);
            }
        });
    }

    /**
     * Fetches the withdrawal config, following the same pattern as loadUserInfo. The counter
     * advances once per outcome, and a business error is reported against the config endpoint.
     */
    private void loadWithdrawalConfig() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalConfigBean bean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (bean != null) {
                        withdrawalConfig = bean;
                        // The coin notice dialog keeps the config for its withdrawal text.
                        RewardNoticeDialog.setWithdrawalConfig(withdrawalConfig);
                    }
                } else {
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/withdraw/cfg", resultBean.getErrCode(), resultBean.getMsg(), "提现页面", "获取提现配置");
                }
                tryDeliverPageData();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                tryDeliverPageData();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchWithdrawConfig(HttpParamsUtils.buildSignedParams(null)), commonObserver);
            }
        });
    }

    /**
     * Called once for each finished page request. For example, if config returns first, the
     * counter goes from 0 to 1 and the method returns. When user info returns next, the counter
     * reaches 2 and the view gets both objects, or onWithdrawalPageError if either field is still
     * null. Any later call also delivers, since the check is only less than 2, which is why
     * loadAll resets the counter first.
     */
    private void tryDeliverPageData() {
        pendingLoads++;
        if (pendingLoads < 2) {
            return;
        } else {
            if (mineInfo!=null && withdrawalConfig !=null) {
                view.onWithdrawalPageDataResult(mineInfo, withdrawalConfig);
            } else {
                view.onWithdrawalPageError();
            }
        }
    }

    /**
     * Calls getWithdrawRecord and parses the body as WithdrawalRecommendBean for
     * onWithdrawalFailRec. A null parse toasts the server message, and a network failure toasts
     * the failure text. An error result shows nothing and does not call the view.
     */
    public void loadRecommend() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalRecommendBean bean = resultBean.getJavaBean(WithdrawalRecommendBean.class);
                    if (bean!=null){
                        view.onWithdrawalFailRec(bean);
                    }else {
                        ToastUtils.toast(resultBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.toast(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getWithdrawRecord(HttpParamsUtils.buildSignedParams(null)), commonObserver);
            }
        });
    }

    /**
     * Returns true only when funcOpt is neither null nor empty, as TextUtils.isEmpty treats both
     * as empty. The mode bean itself must not be null.
     */
    public boolean hasFuncOpt(WithdrawalConfigBean.WithdrawalModeBean withdrawalModeBean) {
        return !TextUtils.isEmpty(withdrawalModeBean.getFuncOpt()) ? true : false;
    }

    /**
     * Loads the first page of at most three withdrawal records. The view gets the bean only when
     * its list has at least one entry. A missing or empty list, an error result and a failed
     * request all arrive as null, so the view must treat null as no records.
     */
    public void loadWithdrawalRecords() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalRecordListBean bean = resultBean.getJavaBean(WithdrawalRecordListBean.class);
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onWithdrawalRecordResult(bean);
                    } else {
                        view.onWithdrawalRecordResult(null);
                    }
                }else {
                    view.onWithdrawalRecordResult(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onWithdrawalRecordResult(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Page numbering starts at 1 here, and pageSize 3 caps the list shown on this
                // screen.
                params.put("pageNum", 1);
                params.put("pageSize", 3);
                execute(getService(WzApi.class).getWithdrawList(HttpParamsUtils.buildSignedParams(params)), commonObserver);
            }
        });
    }


    /**
     * Applies the same null rule as loadWithdrawalRecords, but asks fetchNodeList for the first
     * page of up to 20 nodes.
     */
    public void loadWithdrawalNodes() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalNodeListBean bean = resultBean.getJavaBean(WithdrawalNodeListBean.class);
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        view.onWithdrawalNodeListResult(bean);
                    } else {
                        view.onWithdrawalNodeListResult(null);
                    }
                }else {
                    view.onWithdrawalNodeListResult(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onWithdrawalNodeListResult(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", 1);
                params.put("pageSize", 20);
                execute(getService(WzApi.class).fetchNodeList(HttpParamsUtils.buildSignedParams(params)), commonObserver);
            }
        });
    }

    /**
     * Starts the paired page load. The counter reset must come before either request starts,
     * otherwise a result from this round would be added to the old total and could be delivered
     * early.
     */
    public void loadAll() {
        pendingLoads = 0;
        loadUserInfo();
        loadWithdrawalConfig();
    }

    /**
     * Sends walletId as withdrawId and marketId as schemeId. The outcome reaches the view through
     * onWithdrawalResult, or through onToast on a transport failure.
     */
    public void submitWithdraw(int walletId, int marketId) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalResultBean bean = resultBean.getJavaBean(WithdrawalResultBean.class);
                    if (bean!=null){
                        // An isNeedCheck value of exactly 1 becomes true, and any other value
                        // becomes false. The amount and fee come from the parsed bean.
                        view.onWithdrawalResult(true, bean.getIsNeedCheck() == 1 ? true : false, bean.getShowAmount(), bean.getFee());
                        return;
                    }
                }
                // Reached for an error result or for a success whose body parsed to null. In that
                // case the last two arguments carry the server message and error code in place of
                // amount and fee.
                view.onWithdrawalResult(false,false,resultBean.getMsg(),resultBean.getErrCode());
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A transport failure passes no message to the view; it only triggers onToast.
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("withdrawId", walletId);
                params.put("schemeId", marketId);
                execute(getService(WzApi.class).applyWithdraw(HttpParamsUtils.buildSignedParams(params)), commonObserver);
            }
        });
    }

}
