package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

/**
 * The invitation's share config, or the failure's message.
 */
public interface ShareConfigView extends BaseView {

    void getShareConfig(ShareConfigBean bean);

    void ShareConfigFail(String message);
}
