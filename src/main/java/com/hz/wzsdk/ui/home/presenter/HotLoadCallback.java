/*
 * Handles the hot-list response for one HotLoadTask, reading that task's appType and presenter. On
 * a non-empty success it removes disabled app ids, caches the list as hot apps (appType 1) or hot
 * games (2), then updates the view. On failure it reads the matching cache slot back through
 * requestData and filters it again before showing it. Any other appType is neither cached nor
 * given a fallback.
 */
package com.hz.wzsdk.ui.home.presenter;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.culling.CullingCache;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;

import kotlin.Unit;

class HotLoadCallback extends CommonObserver<ResultBean> {
    final HotLoadTask task;

    HotLoadCallback(HotLoadTask task) {
        this.task = task;
    }

    /**
     * Filters a cached hot-game list and shows it; a null or empty list reaches the view
     * unchanged. It returns null as the Unit that the requestData callback expects.
     */
    private Unit showHotType2(int appType, HotListBean hotBean) {
        if (hotBean != null && hotBean.getList() != null && hotBean.getList().size() > 0) {
            Iterator<ProductBean> iterator = hotBean.getList().listIterator();
            while (iterator.hasNext()) {
                ProductBean tempBean = iterator.next();
                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                    iterator.remove();
                }
            }
        }
        task.presenter.getView().updateHotUi(hotBean, appType);
        return null;
    }

    /**
     * Does the same as showHotType2, for the cached hot-app list used when appType is 1.
     */
    private Unit showHotType1(int appType, HotListBean hotBean) {
        if (hotBean != null && hotBean.getList() != null && hotBean.getList().size() > 0) {
            Iterator<ProductBean> iterator = hotBean.getList().listIterator();
            while (iterator.hasNext()) {
                ProductBean tempBean = iterator.next();
                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                    iterator.remove();
                }
            }
        }
        task.presenter.getView().updateHotUi(hotBean, appType);
        return null;
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        int appType = task.appType;
        if (appType == 1) {
            task.presenter.requestData(() -> CullingCache.getInstance().getHotApp(), result -> showHotType1(appType, result));
        } else if (appType == 2) {
            task.presenter.requestData(() -> CullingCache.getInstance().getHotGame(), result -> showHotType2(appType, result));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // The subscription joins the presenter's shared disposables set.
        task.presenter.disposables.add(d);
    }

    @Override
    public void onSuccess(ResultBean resultBean) {
        super.onSuccess(resultBean);
        // An error flag shows nothing, reports nothing and does not fall back to the cache.
        if (!resultBean.getError()) {
            HotListBean hotBean = resultBean.getJavaBean(HotListBean.class);
            // An empty or missing list updates neither the cache nor the view, so the previous hot
            // section stays.
            if (hotBean != null && hotBean.getList() != null && hotBean.getList().size() > 0) {
                Iterator<ProductBean> iterator = hotBean.getList().listIterator();
                while (iterator.hasNext()) {
                    ProductBean tempBean = iterator.next();
                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                        iterator.remove();
                    }
                }
                int appType = task.appType;
                if (appType == 1) {
                    CullingCache.getInstance().setHotApp(hotBean);
                } else if (appType == 2) {
                    CullingCache.getInstance().setHotGame(hotBean);
                }
                task.presenter.getView().updateHotUi(hotBean, task.appType);
            }
        }
    }
}
