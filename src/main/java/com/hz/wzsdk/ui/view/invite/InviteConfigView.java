/*
 * Callbacks for an invite screen that needs both the general share configuration and the
 * InviteConfigBean, each through its own method.
 */
package com.hz.wzsdk.ui.view.invite;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;

public interface InviteConfigView extends BaseView {

    void getShareConfig(ShareConfigBean appShareConfig);

    void getInviteConfig(InviteConfigBean inviteConfigBean);
}
