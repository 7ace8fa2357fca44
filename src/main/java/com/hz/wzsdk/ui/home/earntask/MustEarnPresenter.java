/*
 * Loads the earning-task lists for the must-earn screen over the network and hands each result to
 * the view. Each of the three loaders runs on the IO executor, builds a signed parameter map and
 * calls execute with a CommonObserver whose subscription is added to the presenter's disposables.
 * Two loaders keep the last successfully decoded response in a field and send it again on a server
 * error or a failed request, so the view keeps earlier data. The per-category loader keeps no
 * cache and sends null instead.
 */
package com.hz.wzsdk.ui.home.earntask;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.MultiFissionContract.View.MustEarnView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MustEarnPresenter extends BasePresenter<MustEarnView> {
    /**
     * Last category list decoded from a successful response. It stays null until the first success
     * and is not cleared by later failures, so loadNecessaryCategoryList can send it again.
     */
    private HomeRecAppTaskBean mustEarnBean;//本地缓存
    /**
     * Plays the same role for loadTopList only; loadCategoryMoreList never reads or writes it.
     */
    private HomeRecAppTaskTopBean mustEarnTopBean;//本地缓存

    /**
     * Fetches the first page of up to 50 categories. The view is called in every outcome: a
     * success replaces the cache first, while anything else passes the previous cache, which is
     * null before any success.
     */
    public void loadNecessaryCategoryList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //构建参数
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", 50);
                paramsMap.put("pageNum", 1);

                execute(getService(WzApi.class).getNecessaryCategoryList(HttpParamsUtils.buildSignedParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Both checks must pass. A response with error false but another code
                        // leaves the cache unchanged, and the old value is still delivered.
                        if (!resultBean.getError() && TextUtils.equals(resultBean.getErrCode(), "0000")) {
                            HomeRecAppTaskBean homeRecAppTaskBean = resultBean.getJavaBean(HomeRecAppTaskBean.class);
                            mustEarnBean = homeRecAppTaskBean;
                        }
                        view.getMustEarnList(mustEarnBean);
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        view.getMustEarnList(mustEarnBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription lets the presenter's disposables collection
                        // dispose this request later.
                        disposables.add(d);
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of a category with caller-supplied paging, passed through as given; for
     * example, pageSize 20 and pageNum 3 ask for the third page of 20. The result is not cached,
     * so any failed or non-"0000" response sends null. Both this loader and loadTopList report
     * through getMustEarnTopList.
     */
    public void loadCategoryMoreList(String categoryId, int pageSize,int pageNum) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //构建参数
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("categoryId", categoryId);
                paramsMap.put("pageSize",pageSize);
                paramsMap.put("pageNum",pageNum);

                execute(getService(WzApi.class).getCategoryMoreList(HttpParamsUtils.buildSignedParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (!resultBean.getError() && TextUtils.equals(resultBean.getErrCode(), "0000")) {
                            HomeRecAppTaskTopBean homeRecAppTaskTopBean = resultBean.getJavaBean(HomeRecAppTaskTopBean.class);
                            view.getMustEarnTopList(homeRecAppTaskTopBean);
                        }else{
                            view.getMustEarnTopList(null);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        view.getMustEarnTopList(null);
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

    /**
     * Works like loadNecessaryCategoryList but for the top list. It caches in mustEarnTopBean and
     * sends that value again when a call does not succeed.
     */
    public void loadTopList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //构建参数
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", 50);
                paramsMap.put("pageNum", 1);

                execute(getService(WzApi.class).getNecessaryList(HttpParamsUtils.buildSignedParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (!resultBean.getError() && TextUtils.equals(resultBean.getErrCode(), "0000")) {
                            HomeRecAppTaskTopBean homeRecAppTaskTopBean = resultBean.getJavaBean(HomeRecAppTaskTopBean.class);
                            mustEarnTopBean = homeRecAppTaskTopBean;
                        }
                        view.getMustEarnTopList(mustEarnTopBean);
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        view.getMustEarnTopList(mustEarnTopBean);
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
