package com.hz.wzsdk.ui.entity.recommend;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class RecListBean {
    private List<RecBean> list;

    public List<RecBean> getList() {
        return list;
    }

    public static class RecBean {
    }

}
