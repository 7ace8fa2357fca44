package com.hz.wzsdk.ui.entity.topic;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TopicDetailsListBean {
    private List<TopicDetailsBean> list;

    public List<TopicDetailsBean> getList() {
        return list;
    }

    public static class TopicDetailsBean {
    }

}
