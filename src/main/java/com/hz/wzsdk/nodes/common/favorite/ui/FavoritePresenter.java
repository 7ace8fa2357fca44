/*
 * Loads the user's favorites list and recently played list from NodesApi, and reports new favorite
 * actions; every result goes to a LastPlayView. Each request runs inside a Runnable on
 * TaskExecutor's IO runner and goes to the inherited execute method with a CommonObserver. Before
 * delivering a list, the observer removes entries whose function option or app id RiskManager
 * reports as disabled. An error result or a failed request reaches the view as null, or as false
 * for a favorite action. All three methods add their subscription's Disposable to the inherited
 * disposables collection.
 */
package com.hz.wzsdk.nodes.common.favorite.ui;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lastplay.LastPlayView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Presenter for a LastPlayView; the view and disposables fields it uses are inherited from
 * BasePresenter.
 */
public class FavoritePresenter extends BasePresenter<LastPlayView> {

    /**
     * Requests the favorites list with no extra parameters beyond the signed base set. It calls
     * view.getCollectList once per outcome: the filtered bean on success, or null on an error flag
     * or a failed request.
     */
    public void loadCollectList() {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(NodesApi.class).queryCollectList(HttpParamsUtils.buildSignedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // getError true means the server answered but rejected the call, so the
                        // view gets the same null as on a network failure.
                        if (!resultBean.getError()) {
                            CollectListBean collectListBean = resultBean.getJavaBean(CollectListBean.class);
                            // 过滤已屏蔽的功能和应用
                            if (collectListBean.getList() != null && !collectListBean.getList().isEmpty()) {
                                // An explicit Iterator is used because entries are deleted while
                                // walking; removing through it avoids a
                                // ConcurrentModificationException and edits the bean's own list,
                                // which is what the view receives.
                                for (Iterator itAdPlatform = collectListBean.getList().listIterator(); itAdPlatform.hasNext(); ) {
                                    CollectListBean.ListBean listBean = (CollectListBean.ListBean) itAdPlatform.next();
                                    // An entry is dropped if its funcOpt is disabled, or if it is
                                    // "NOVICE_RED" while "noNewRedPacket" is disabled. Otherwise
                                    // its appId is checked as a string: appId 123 is looked up as
                                    // "123".
                                    if (RiskManager.getInstance().isAdTypeDisabled(listBean.getFuncOpt())
                                            || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(listBean.getFuncOpt()))) {
                                        itAdPlatform.remove();
                                    } else if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(listBean.getAppId()))) {
                                        itAdPlatform.remove();
                                    }
                                }
                            }
                            // Also reached when the list is null or empty, in which case the bean
                            // is passed on without filtering.
                            view.getCollectList(collectListBean);
                        } else {
                            view.getCollectList(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.getCollectList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Keeping the Disposable in the shared collection lets the presenter
                        // cancel this request later.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Same flow as loadCollectList, but for the recently played list: the same filter rules apply,
     * and results or nulls go to view.getPlayList.
     */
    public void loadPlayList() {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(NodesApi.class).getPlayList(HttpParamsUtils.buildSignedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            PlayListBean playListBean = resultBean.getJavaBean(PlayListBean.class);
                            // 过滤已屏蔽的功能和应用
                            if (playListBean.getList() != null && !playListBean.getList().isEmpty()) {
                                for (Iterator itAdPlatform = playListBean.getList().listIterator(); itAdPlatform.hasNext(); ) {
                                    PlayListBean.ListBean listBean = (PlayListBean.ListBean) itAdPlatform.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(listBean.getFuncOpt())
                                            || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(listBean.getFuncOpt()))) {
                                        itAdPlatform.remove();
                                    } else if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(listBean.getAppId()))) {
                                        itAdPlatform.remove();
                                    }
                                }
                            }
                            view.getPlayList(playListBean);
                        } else {
                            view.getPlayList(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.getPlayList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Reports one favorite action and calls view.collect once. It passes (true, collectId) on
     * success, or (false, null) plus a toast on an error result or a failed request.
     */
    public void addCollect(String productType, String triggerAppId, String triggerAppVersionCode, String triggerAppVersionName, String funcOpt, String opt, String funcIcon, String funcName, String collectId) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                // Every key except collectId is always put, even when its value is null.
                Map<String, Object> params = new HashMap<>();
                params.put("productType", productType);
                params.put("triggerAppId", triggerAppId);
                params.put("triggerAppVersionCode", triggerAppVersionCode);
                params.put("triggerAppVersionName", triggerAppVersionName);
                params.put("funcOpt", funcOpt);
                params.put("opt", opt);
                params.put("funcIcon", funcIcon);
                params.put("funcName", funcName);
                // TextUtils.isEmpty treats both null and "" as empty, so collectId is sent only
                // when it has content.
                if (!TextUtils.isEmpty(collectId))
                    params.put("collectId", collectId);

                execute(getService(NodesApi.class).reportCollect(HttpParamsUtils.buildSignedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The view gets back the collectId that was passed in, not an id from the
                        // response, so it may be null or empty here.
                        if (!resultBean.getError())
                            view.collect(true, collectId);
                        else {
                            view.collect(false, null);
                            // Shows the server's own message for the rejection; on a request
                            // failure, the errorMsg from CommonObserver is shown instead.
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.collect(false, null);
                        ToastUtils.toast(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }
}
