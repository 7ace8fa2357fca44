/*
 * Handles the recommendation response for one RecLoadTask. On a non-empty success it removes
 * disabled app ids, stores the list in the CullingCache slot for appType 0 (recommend), 1
 * (recommend app) or 2 (recommend game), then updates the view. On failure the matching slot is
 * read back through requestData, filtered again and shown. Other appType values are neither cached
 * nor given a fallback.
 */
package com.hz.wzsdk.ui.home.presenter;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.culling.CullingCache;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;

import kotlin.Unit;

class RecLoadCallback extends CommonObserver<ResultBean> {
    final RecLoadTask task;

    RecLoadCallback(RecLoadTask task) {
        this.task = task;
    }

    /**
     * Filters the cached recommend-game list and shows it; a null or empty list reaches the view
     * unchanged. It returns null as the Unit that requestData's callback expects.
     */
    private Unit showRecType2(int appType, RecListBean rec) {
        if (rec != null && rec.getList() != null && rec.getList().size() > 0) {
            Iterator<RecListBean.RecBean> iterator = rec.getList().listIterator();
            while (iterator.hasNext()) {
                RecListBean.RecBean tempBean = iterator.next();
                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                    iterator.remove();
                }
            }
        }
        task.presenter.getView().updateRecUi(rec, appType);
        return null;
    }

    /**
     * Does the same as showRecType2, for the cached recommend-app list when appType is 1.
     */
    private Unit showRecType1(int appType, RecListBean rec) {
        if (rec != null && rec.getList() != null && rec.getList().size() > 0) {
            Iterator<RecListBean.RecBean> iterator = rec.getList().listIterator();
            while (iterator.hasNext()) {
                RecListBean.RecBean tempBean = iterator.next();
                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                    iterator.remove();
                }
            }
        }
        task.presenter.getView().updateRecUi(rec, appType);
        return null;
    }

    /**
     * Does the same as showRecType2, for the general cached recommendation list when appType is 0.
     */
    private Unit showRecType0(int appType, RecListBean rec) {
        if (rec != null && rec.getList() != null && rec.getList().size() > 0) {
            Iterator<RecListBean.RecBean> iterator = rec.getList().listIterator();
            while (iterator.hasNext()) {
                RecListBean.RecBean tempBean = iterator.next();
                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                    iterator.remove();
                }
            }
        }
        task.presenter.getView().updateRecUi(rec, appType);
        return null;
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        // appType is copied into a local because the cache lambdas capture it for the show
        // methods.
        int appType = task.appType;
        if (appType == 0) {
            task.presenter.requestData(() -> CullingCache.getInstance().getRecommend(), res -> showRecType0(appType, res));
        } else if (appType == 1) {
            task.presenter.requestData(() -> CullingCache.getInstance().getRecommendApp(), res -> showRecType1(appType, res));
        } else if (appType == 2) {
            task.presenter.requestData(() -> CullingCache.getInstance().getRecommendGame(), res -> showRecType2(appType, res));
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
        // An error flag shows nothing and does not fall back to the cache.
        if (!resultBean.getError()) {
            RecListBean rec = resultBean.getJavaBean(RecListBean.class);
            // An empty or missing list updates neither the cache nor the view, so the previous
            // section stays.
            if (rec != null && rec.getList() != null && rec.getList().size() > 0) {
                Iterator<RecListBean.RecBean> iterator = rec.getList().listIterator();
                while (iterator.hasNext()) {
                    RecListBean.RecBean tempBean = iterator.next();
                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                        iterator.remove();
                    }
                }
                int appType = task.appType;
                if (appType == 0) {
                    CullingCache.getInstance().setRecommend(rec);
                } else if (appType == 1) {
                    CullingCache.getInstance().setRecommendApp(rec);
                } else if (appType == 2) {
                    CullingCache.getInstance().setRecommendGame(rec);
                }
                task.presenter.getView().updateRecUi(rec, task.appType);
            }
        }
    }
}
