package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;

/**
 * The user's invite team, or the failure's message.
 */
public interface MultiFissionView2 extends BaseView {

    void multiFissionMyTeam(MultiFissionMyTeamBean bean);

    void multiFissionMyTeamFail(String message);
}
