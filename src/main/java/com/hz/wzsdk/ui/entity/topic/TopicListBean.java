package com.hz.wzsdk.ui.entity.topic;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TopicListBean {
    private List<TopicBean> list;

    public List<TopicBean> getList() {
        return list;
    }

    public static class TopicBean {
    }

}
