package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;

/**
 * The product categories (errors through onRequestError and onError).
 */
public interface ProductCategoryView extends BaseView {

    void onProductCategoryResult(ProductCategoryListBean bean);
}
