package com.hz.wzsdk.wzactivities.redpocket.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;

/**
 * Callbacks of RedPocketCodePresenter (the red pocket code): its config, or the failure's message.
 */
public interface RedPocketCodeView extends BaseView {

    void getCodeSuccess(RedPocketCodeBean bean);

    void getCodeFail(String message);
}
