/*
 * Loads and submits the data behind a gold-exchange page and reports each outcome to an
 * ExchangeView. loadUserInfo and loadExchangeConfig form a pair: each stores its parsed result in
 * a field and then calls dispatchPageData. That method passes both values to the view only after
 * both requests have finished, and reports an error if either value is missing.
 * loadExchangeRecords fetches a short first page of records, and exchangeGold submits an exchange;
 * both report straight to the view. Every request is built and started inside runOnIo, and each
 * subscription is added to the inherited disposables collection.
 */
package com.hz.wzsdk.ui.account.transaction;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExchangePresenter extends BasePresenter<MultiFissionContract.Views.ExchangeView> {

    /**
     * Counts how many of the two page-data requests have finished, whether they succeeded or
     * failed. It is reset once it reaches 2, so each round of loading notifies the view once.
     */
    private int pendingCount;
    /**
     * Set only when loadUserInfo parses a result successfully. A later failed request therefore
     * leaves the value from an earlier round in place; the same holds for exchangeConfig.
     */
    private MineInfo mineInfo;
    private ExchangeConfigBean exchangeConfig;

    // Notifies the view once both the user info and the exchange config requests have finished.
    private void dispatchPageData() {
        pendingCount++;
        if (pendingCount >= 2) {
            pendingCount = 0;
            // A field that is still null means its request failed or returned nothing usable. For
            // example, if the config arrives but user info fails, pendingCount reaches 2 and the
            // error callback fires.
            if (mineInfo == null || exchangeConfig == null) {
                view.onExchangePageDataError();
            } else {
                view.onExchangePageDataResult(mineInfo, exchangeConfig);
            }
        }
    }

    /**
     * Requests page 1 with three records, as a preview. An error flag, a missing body, a null or
     * empty list, and a network failure all reach the view as null, so the view only needs one
     * null check.
     */
    public void loadExchangeRecords() {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GoldExchangeRecordListBean goldExchangeRecordListBean = resultBean.getJavaBean(GoldExchangeRecordListBean.class);
                    if (goldExchangeRecordListBean == null || goldExchangeRecordListBean.getList() == null || goldExchangeRecordListBean.getList().size() <= 0) {
                        view.onExchangeRecord(null);
                    } else {
                        view.onExchangeRecord(goldExchangeRecordListBean);
                    }
                } else {
                    view.onExchangeRecord(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onExchangeRecord(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Keeps this subscription in the presenter's shared disposables, alongside those
                // of the other requests.
                disposables.add(disposable);
            }
        };
        // Building the parameters and starting the call both happen inside runOnIo, not on the
        // calling thread.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", 1);
                params.put("pageSize", 3);
                execute(getService(WzApi.class).getExchangeList(HttpParamsUtils.buildRequestParams(params)), callback);
            }
        });
    }

    /**
     * Fetches the exchange config with default parameters. An error flag or an unparseable body
     * leaves exchangeConfig unchanged.
     */
    public void loadExchangeConfig() {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeConfigBean exchangeConfigBean = resultBean.getJavaBean(ExchangeConfigBean.class);
                    if (exchangeConfigBean != null) {
                        exchangeConfig = exchangeConfigBean;
                    }
                }
                // Called outside the error check so that an error response still counts as one
                // finished request of the pair; skipping it would leave pendingCount short and the
                // view would never be notified.
                dispatchPageData();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A network failure must also advance the counter, for the same reason as the
                // success path.
                dispatchPageData();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getExchangeGoldConfig(HttpParamsUtils.buildDefaultParams()), callback);
            }
        });
    }

    /**
     * Submits an exchange of the given gold amount, sent unchanged as a string. A parsed
     * ExchangeGoldBean goes to onExchangeGold. Failures go to onRequestError with a different
     * message in each case: an empty string if the body cannot be parsed, the server's msg on an
     * error flag, and the failure text on a network error.
     */
    public void exchangeGold(String gold) {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ExchangeGoldBean bindPhoneRespBean = resultBean.getJavaBean(ExchangeGoldBean.class);
                    if (bindPhoneRespBean != null) {
                        view.onExchangeGold(bindPhoneRespBean);
                    } else {
                        view.onRequestError("");
                    }
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRequestError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("gold", gold);
                execute(getService(WzApi.class).exchangeGold(HttpParamsUtils.buildRequestParams(params)), callback);
            }
        });
    }

    /**
     * Fetches the user's info. A parsed result is stored for dispatchPageData and also passed to
     * UserInfoManager.updateUserInfo.
     */
    public void loadUserInfo() {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        ExchangePresenter.this.mineInfo = mineInfo;
                        UserInfoManager.getInstance().updateUserInfo(mineInfo);
                    }
                } else {
                    // An error response is reported with the user-info endpoint URL, the error
                    // code and message, and labels for the page and the action. A network failure
                    // in onFail is not reported this way.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/user/api/wz/user/user-info", resultBean.getErrCode(), resultBean.getMsg(), "兑换金币页面", "获取用户信息");
                }
                dispatchPageData();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dispatchPageData();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                // Passes null because this request has no request-specific parameters.
                execute(getService(WzApi.class).fetchUserInfo(HttpParamsUtils.buildRequestParams(null)), callback);
            }
        });
    }
}
