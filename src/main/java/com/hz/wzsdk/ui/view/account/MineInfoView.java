/*
 * Callback interface that a screen implements to receive a MineInfo result.
 */
package com.hz.wzsdk.ui.view.account;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineInfoView extends BaseView {

    void onMineInfoResult(MineInfo abData);
}
