package com.hz.wzsdk.ui.entity.product;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ProductAlikeListBean {
    private List<com.hz.wzsdk.core.entity.assets.ProductBean> list;

    public List<com.hz.wzsdk.core.entity.assets.ProductBean> getList() {
        return list;
    }

}
