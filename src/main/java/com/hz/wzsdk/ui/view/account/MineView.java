/*
 * View callbacks for a MineInfo result, a successful SMS-code request, and a modify attempt's
 * success flag with its message.
 */
package com.hz.wzsdk.ui.view.account;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineView extends BaseView {

    void onMineInfoResult(MineInfo abData);

    void getSmsCodeSuccess();


    void onModifyResult(boolean isSuccess, String msg);
}
