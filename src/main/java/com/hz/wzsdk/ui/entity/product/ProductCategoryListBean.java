package com.hz.wzsdk.ui.entity.product;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ProductCategoryListBean {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

}
