package com.hz.wzsdk.ui.entity.search;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class SearchListBean {
    private List<ProductBean> appList;

    public List<ProductBean> getAppList() {
        return appList;
    }

}
