/*
 * Delivers invite reward records as an InviteRecordPriceListBean, flagged by whether the result
 * came from a refresh.
 */
package com.hz.wzsdk.ui.view.invite;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

public interface InviteRewardView extends BaseView {

    void getInviteRewardDetails(InviteRecordPriceListBean inviteRecordPriceListBean, boolean isRefresh);
}
