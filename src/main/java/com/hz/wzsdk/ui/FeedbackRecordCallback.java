package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

public interface FeedbackRecordCallback extends BaseView {
    void getFeedbackRecordResult(FeedbackRecordListBean feedbackRecordAdapter);
}
