/*
 * Two list callbacks for invite details. One carries InviteRecordListBean records and the other
 * InviteApprentTaskBean data, each flagged by whether it came from a refresh.
 */
package com.hz.wzsdk.ui.view.invite;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;

public interface InviteDetailsView extends BaseView {

    void getInviteDetails(InviteRecordListBean inviteRecordListBean, boolean isRefresh);

    void getInviteTaskDetails(InviteApprentTaskBean inviteApprentTaskBean, boolean isRefresh);
}
