package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.product.ProductListBean;

/**
 * A page of the product library, or null with true when none came.
 */
public interface ProductListView extends BaseView {

    void onProductListResult(ProductListBean bean, boolean isError);
}
