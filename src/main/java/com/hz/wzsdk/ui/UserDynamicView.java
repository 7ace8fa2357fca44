package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;

/**
 * The user dynamic feed: a page of entries (null with true when none came) and the caller's identities handed back.
 */
public interface UserDynamicView extends BaseView {

    void obtainUserDynamic(UserDynamicListBean beans, boolean isError, long identities);
}
