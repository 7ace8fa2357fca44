package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;

public interface FeedbackCallback extends BaseView {
    void feedbackSuccess();
}
