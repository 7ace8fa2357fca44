/*
 * Fetches the fission activity rules and passes them to the view. loadFissionInfo first builds its
 * observer, then hands the request to TaskExecutor's runOnIo, which sends it through the base
 * class's execute. The request is encrypted and has no parameters. A server-flagged error and a
 * transport failure both end in multiFissionInfoRuleFail; the first carries the server's msg.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.FissionInfoView;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class FissionInfoPresenter extends BasePresenter<FissionInfoView> {

    /**
     * 活动规则
     */
    public void loadFissionInfo() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError being true means the server answered but rejected the call; the body is
                // parsed into MultiFissionInfoRuleBean only when it is false.
                if (!resultBean.getError()) {
                    MultiFissionInfoRuleBean multiFissionInfoRuleBean = resultBean.getJavaBean(MultiFissionInfoRuleBean.class);
                    view.multiFissionInfoRule(multiFissionInfoRuleBean);
                } else {
                    view.multiFissionInfoRuleFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionInfoRuleFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps this request's subscription in the presenter's shared disposables
                // collection, alongside every other subscription this presenter opens.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getInfoRule(HttpParamsUtils.encryptParams((Map<String, Object>) null)), commonObserver);
            }
        });
    }

}
