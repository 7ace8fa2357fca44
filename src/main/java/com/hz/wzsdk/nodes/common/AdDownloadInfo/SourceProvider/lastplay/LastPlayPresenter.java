/*
 * Drives the play-list and collection screens through NodesApi. Each public method posts a
 * Runnable to TaskExecutor, which builds HttpParams, calls the API through the inherited execute
 * and registers the subscription in disposables. Successful responses are parsed with getJavaBean
 * into PlayListBean or CollectListBean and passed to the matching view method. Server errors and
 * transport failures pass null instead, so views must read null as "nothing loaded". addCollect
 * reports the outcome as a boolean plus id, and on either kind of failure it also shows a toast
 * with the message. The methods keep no state of their own beyond the inherited view and
 * disposables.
 */
package com.hz.wzsdk.nodes.common.AdDownloadInfo.SourceProvider.lastplay;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.LastPlayView;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the cloud play list and the collection list, and adds collections. Every request runs on
 * TaskExecutor and reports back through view.
 */
public class LastPlayPresenter extends BasePresenter<LastPlayView> {


    /**
     * 获取云端最近播放
     */
    public void loadPlayList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The cast gives the null argument the Map type, so the Map form of buildParams is
                // the one chosen.
                execute(getService(NodesApi.class).getPlayList(HttpParams.buildParams((java.util.Map<String, Object>) null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The bean is parsed only when the server flags no error. Otherwise the
                        // view gets null, the same signal as a transport failure below.
                        if (!resultBean.getError()) {
                            PlayListBean playListBean = resultBean.getJavaBean(PlayListBean.class);
                            view.getPlayList(playListBean);
                        } else {
                            view.getPlayList(null);
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // A failed request also yields null, so the view cannot tell a failure
                        // apart from an error response.
                        view.getPlayList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Registering the subscription in disposables lets the presenter cancel it
                        // together with the others.
                        disposables.add(disposable);
                    }
                });
            }
        });

    }

    /**
     * 获取收藏列表
     */
    public void loadCollectList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Same null Map cast as in loadPlayList, for the collection query.
                execute(getService(NodesApi.class).queryCollectList(HttpParams.buildParams((java.util.Map<String, Object>) null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            CollectListBean collectListBean = resultBean.getJavaBean(CollectListBean.class);
                            // The bean from getJavaBean goes to the view as it is, and it may be
                            // null if parsing yields nothing.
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
                        disposables.add(disposable);
                    }
                });
            }
        });

    }

    /**
     * 添加收藏
     */
    public void addCollect(String productType, String triggerAppId, String triggerAppVersionCode, String triggerAppVersionName,
                           String funcOpt, String opt, String funcIcon, String funcName, String collectId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Every field is put even when its value is null, since HashMap accepts null
                // values. collectId is the only optional field.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("productType", productType);
                params.put("triggerAppId", triggerAppId);
                params.put("triggerAppVersionCode", triggerAppVersionCode);
                params.put("triggerAppVersionName", triggerAppVersionName);
                params.put("funcOpt", funcOpt);
                params.put("opt", opt);
                params.put("funcIcon", funcIcon);
                params.put("funcName", funcName);
                // collectId is sent only when it is neither null nor empty.
                if (!TextUtils.isEmpty(collectId)) {
                    params.put("collectId", collectId);
                }
                execute(getService(NodesApi.class).reportCollect(HttpParams.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            // On success the view gets back the caller's own collectId, not a
                            // value read from the response, so it is null or empty whenever none
                            // was passed.
                            view.collect(true, collectId);
                        } else {
                            // On a server-side error the view gets false with a null id, and the
                            // server's message is shown as a toast.
                            view.collect(false, null);
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // A transport failure is handled like a server error, but the toast shows
                        // the observer's error message.
                        view.collect(false, null);
                        ToastUtils.toast(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept in disposables like the other requests, so it can be released with
                        // them.
                        disposables.add(disposable);
                    }
                });
            }
        });

    }
}
