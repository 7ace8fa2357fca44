package com.hz.wzsdk.ui.entity.search;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class SearchHotProductBean {
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

}
