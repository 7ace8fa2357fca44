package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

/**
 * An app's detail, or the server's message when it refused.
 */
public interface AppDetailView extends BaseView {

    void getDetailInfo(AppDetailBean bean);

    void showError(String message);
}
