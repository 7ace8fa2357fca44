package com.hz.wzsdk.ui.entity.topic;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TopicDetailsListBean {
    private List<TopicDetailsBean> list;

    public List<TopicDetailsBean> getList() {
        return list;
    }

    /**
     * A product of the topic.
     */
    public static class TopicDetailsBean extends ProductBean {
    }

}
