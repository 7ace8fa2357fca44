/*
 * Drives the withdraw screen through two independent server calls: one loads the withdraw detail
 * and the other submits a withdraw request built from a request bean. Each method creates its
 * observer on the calling thread, then an IO task builds the parameters and starts the call. Each
 * subscription is added to the inherited disposables container. Results and failures are reported
 * back to the withdraw view.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;
import com.hz.wzsdk.ui.entity.fission.FissionWithdrawRequestBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 分裂提现
 *
 */
public class WithdrawPresenter extends BasePresenter<MultiFissionContract.Fission.WithdrawView> {

    /**
     * requestBean must not be null. It is read only inside the IO task, so a null bean fails there
     * rather than at this call.
     */
    public void submitWithdraw(final FissionWithdrawRequestBean requestBean) {
        final CommonObserver<ResultBean> applyWithdrawObser2 = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                if (!entity.getError()) {
                    view.withdrawSuccess();
                } else {
                    // A reply with the error flag passes both its error code and its message to
                    // withdrawFail.
                    view.withdrawFail(entity.getErrCode(), entity.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A transport failure is shown only as a toast, not through withdrawFail, so the
                // view's handling for a rejected withdraw does not run in this case.
                view.onToast(errorMsg);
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
                // All thirteen request fields are copied one to one under their server key names,
                // and any getter that returns null is stored as a null value.
                HashMap<String, Object> map = new HashMap<>();
                map.put("availableWithdrawal", requestBean.getAvailableWithdrawal());
                map.put("bankAccount", requestBean.getBankAccount());
                map.put("bankAccountIdCard", requestBean.getBankAccountIdCard());
                map.put("bankAccountMobile", requestBean.getBankAccountMobile());
                map.put("bankAccountNumber", requestBean.getBankAccountNumber());
                map.put("billingType", requestBean.getBillingType());
                map.put("companyBankAccount", requestBean.getCompanyBankAccount());
                map.put("companyBankName", requestBean.getCompanyBankName());
                map.put("companyBankCode", requestBean.getCompanyBankCode());
                map.put("companyName", requestBean.getCompanyName());
                map.put("invoiceId", requestBean.getInvoiceId());
                map.put("withdrawType", requestBean.getWithdrawType());
                map.put("withdrawnAmount", requestBean.getWithdrawnAmount());

                WzApi dataApi = getService(WzApi.class);
                execute(dataApi.applyWithdraw2(HttpParamsUtils.buildParams(map)), applyWithdrawObser2);
            }
        });
    }

    /**
     * Takes no input, and the request carries only the parameters from buildDefaultParams.
     */
    public void loadWithdrawDetail() {
        final CommonObserver<ResultBean> applyWithdrawObser = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                if (!entity.getError()) {
                    FissionApplyWithdrawBean fissionApplyWithdrawBean =  entity.getJavaBean(FissionApplyWithdrawBean.class);
                    // The bean is handed over as parsed, with no null check here.
                    view.applyWithdrawDetail(fissionApplyWithdrawBean);
                } else {
                    view.applyWithdrawDetailFail(entity.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Both a flagged reply and a transport failure end in applyWithdrawDetailFail with
                // a message string.
                view.applyWithdrawDetailFail(errorMsg);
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
                WzApi dataApi = getService(WzApi.class);
                execute(dataApi.getWithdrawDetail(HttpParamsUtils.buildDefaultParams()), applyWithdrawObser);
            }
        });
    }
}
