/*
 * Fetches one page of recommended entries, removes those that RiskManager marks as disabled, and
 * passes the rest to the view. The four arguments are copied into a parameter map and encrypted
 * inside an IO-thread task. The view gets recListResult(list, false) for a usable page and
 * recListResult(null, true) for an empty or error reply. It gets onError only when the request
 * itself fails.
 */
package com.hz.wzsdk.ui.account.recommend;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.view.recommend.RecommendView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RecommendListPresenter extends BasePresenter<RecommendView> {

    public void loadRecommendList(int pageSize, int pageNum, int appType, int isOverRepeat) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("appType", appType);
                params.put("isOverRepeat", isOverRepeat);
                execute(getService(WzApi.class).getRecList(HttpParamsUtils.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            RecListBean result = resultBean.getJavaBean(RecListBean.class);
                            // The filter runs only on a non-empty list, and emptiness is checked
                            // before filtering. If every entry is removed, the view still receives
                            // the now-empty result with false. For example, a page of 3 entries
                            // whose 3 app ids are all disabled arrives as an empty list flagged
                            // false.
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                // drop entries whose app id is filtered out
                                for (Iterator<RecListBean.RecBean> iterator = result.getList().listIterator(); iterator.hasNext(); ) {
                                    RecListBean.RecBean next = iterator.next();
                                    // The numeric app id is passed to RiskManager as a string.
                                    // Removal goes through the iterator so the list can shrink
                                    // while it is being walked.
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(next.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                view.recListResult(result, false);
                                return;
                            }
                        }
                        // Reached for an error reply, a null bean, or a null or empty list; each
                        // of these is reported as null with true.
                        view.recListResult(null, true);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onError(msg);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
