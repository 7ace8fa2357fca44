/*
 * Loads the product category list for one app type and routes the parsed reply to the view. The
 * request is built and signed inside a task on an IO worker. A reply without the error flag is
 * parsed into a ProductCategoryListBean. A reply with the error flag passes its message to
 * onRequestError, and a transport failure goes to onError instead.
 */
package com.hz.wzsdk.ui.user.product;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;
import com.hz.wzsdk.ui.ProductCategoryView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ProductCategoryPresenter extends BasePresenter<ProductCategoryView> {

    /**
     * appType is the only request parameter, and it is signed inside the IO task, not on the
     * calling thread.
     */
    public void loadCategories(final int appType) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("appType", appType);
                execute(getService(WzApi.class)
                        .getCategoryListV2(HttpParamsUtils.signParams(map)),new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // getError true means the server answered but flagged a failure, so only
                        // replies without the flag are parsed into the bean.
                        if (!resultBean.getError()) {
                            ProductCategoryListBean productCategoryListBean = resultBean.getJavaBean(ProductCategoryListBean.class);
                            // A null bean, a null list and a zero-size list all count as no data,
                            // so the view never receives an empty category list.
                            if ( productCategoryListBean == null || productCategoryListBean.getList()== null || productCategoryListBean.getList().size() == 0) {
                                view.onRequestError("数据为空");
                                return;
                            }else {
                                view.onProductCategoryResult(productCategoryListBean);
                            }
                        } else {
                            view.onRequestError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onError(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription joins the disposables collection inherited from
                        // BasePresenter, like the product list request.
                        disposables.add(d);
                    }

                });
            }
        });

    }
}
