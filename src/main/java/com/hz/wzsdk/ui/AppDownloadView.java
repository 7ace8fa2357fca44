package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;

/**
 * The app's own download info, null when none came.
 */
public interface AppDownloadView extends BaseView {

    void onResult(WzDownloadBean bean);
}
