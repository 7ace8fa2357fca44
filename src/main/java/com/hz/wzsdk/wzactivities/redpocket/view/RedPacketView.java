package com.hz.wzsdk.wzactivities.redpocket.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;

/**
 * Callbacks of RedPacketPresenter (the red packet group).
 */
public interface RedPacketView extends BaseView {

    void checkSuccess();

    void checkFail(String message);

    void onPaySuccess(VideoPayBean bean);

    void onPayFail(String errorMsg);

    void getTotalMoneySuccess(RedGroupResponse response);

    void getTotalMoneyFail(String errorMsg);
}
