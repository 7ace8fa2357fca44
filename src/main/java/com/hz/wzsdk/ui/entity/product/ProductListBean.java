package com.hz.wzsdk.ui.entity.product;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ProductListBean {
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

}
