package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;

/**
 * The invite config (null when it failed), the invite closed, and the invitation's share config.
 */
public interface FissionView extends BaseView {

    void getFissionConfig(FissionConfigBean bean);

    void fissionNotOpen();

    void getShareConfig(ShareConfigBean bean);
}
