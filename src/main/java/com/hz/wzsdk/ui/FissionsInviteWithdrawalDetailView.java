package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;

public interface FissionsInviteWithdrawalDetailView extends BaseView {
    void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean bean);
    void multiFissionWithdrawalDetailFail(String error);
}
