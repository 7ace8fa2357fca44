package com.hz.wzsdk.ui.entity.recommend;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RecListBean {
    private List<RecBean> list;

    public List<RecBean> getList() {
        return list;
    }

    /**
     * A recommended app: a product.
     */
    public static class RecBean extends ProductBean {
    }
}
