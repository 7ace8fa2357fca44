/*
 * Fetches one page of products for a category, app type and group type, and hands the view the
 * list with risk-disabled entries removed. Parameters are signed and sent from an IO worker.
 * Parsing, filtering and the view call happen in the observer. A server error flag, a transport
 * failure, or a missing or empty list each call onProductListResult with null and true. A filtered
 * list arrives with false.
 */
package com.hz.wzsdk.ui.user.product;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.product.ProductListBean;
import com.hz.wzsdk.ui.ProductListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProductListPresenter extends BasePresenter<ProductListView> {

    /**
     * All four arguments go into the signed map unchanged, and none is validated here.
     */
    public void loadProducts(final int pageNum, final int catId,final int appType,final int groupType) {

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("appType", appType);
                map.put("catId", catId);
                map.put("groupType", groupType);
                map.put("pageNum", pageNum);
                // Page size is fixed at 10, so callers choose only which page they want, not its
                // length.
                map.put("pageSize", 10);
                execute(getService(WzApi.class)
                        .getAppListV3(HttpParamsUtils.signParams(map)),new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ProductListBean productListBean = resultBean.getJavaBean(ProductListBean.class);
                            // An empty page gets the same null-and-true call as a failed request,
                            // so the view cannot tell the two apart from the arguments.
                            if ( productListBean == null || productListBean.getList()== null || productListBean.getList().size() == 0) {
                                view.onProductListResult(null,true);
                                return;
                            }else {
                                // An explicit Iterator is used because removing through it is the
                                // legal way to drop items while walking a list. Calling
                                // list.remove inside a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator<ProductBean> iterator = productListBean.getList()
                                        .listIterator();
                                while (iterator.hasNext()) {
                                    ProductBean item = iterator.next();
                                    //去除被禁用的产品
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                        // The app id, turned into a string, is checked first, and
                                        // a match drops the product without looking at funcOpt.
                                        iterator.remove();
                                        continue;
                                    }

                                    // funcOpt is checked only when it is non-empty, so a product
                                    // without one is kept unless its app id is disabled.
                                    if (!TextUtils.isEmpty(item.getFuncOpt())) {
                                        if (RiskManager.getInstance().isAdTypeDisabled(item.getFuncOpt())) {
                                            iterator.remove();
                                            continue;
                                        }
                                    }
                                }

                                // Filtering can remove every item, and that case still arrives
                                // with false and an empty list, unlike an empty page from the
                                // server.
                                view.onProductListResult(productListBean,false);
                            }
                        } else {
                            view.onProductListResult(null,true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A transport failure ends in the same call as an empty or flagged reply.
                        view.onProductListResult(null,true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registered with the inherited disposables, as in the category request.
                        disposables.add(d);
                    }

                });
            }
        });


    }
}
