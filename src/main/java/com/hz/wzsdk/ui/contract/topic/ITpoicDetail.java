package com.hz.wzsdk.ui.contract.topic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

/**
 * A topic and a page of its products (null with true when none came).
 */
public interface ITpoicDetail extends BaseView {

    void topicDetailResult(TopicListBean.TopicBean topic, TopicDetailsListBean details, boolean isError);
}
