package com.hz.wzsdk.ui.contract.topic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

/**
 * The topic list page: a page of topics, or null with true when none came.
 */
public interface ITopic extends BaseView {

    void topicResult(TopicListBean bean, boolean isError);
}
