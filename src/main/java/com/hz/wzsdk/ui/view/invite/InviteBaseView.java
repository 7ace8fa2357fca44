/*
 * Callbacks that deliver two share configurations to an invite screen: the general ShareConfigBean
 * and the InviteShareConfigBean.
 */
package com.hz.wzsdk.ui.view.invite;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;

public interface InviteBaseView extends BaseView {

    void getShareConfig(ShareConfigBean appShareConfig);

    void getInviteShareConfig(InviteShareConfigBean appShareConfig);
}
