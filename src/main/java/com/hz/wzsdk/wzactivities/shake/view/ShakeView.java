/*
 * Screen callbacks for the shake activity: detail loaded or failed, whether a shake is allowed,
 * and the withdrawal outcome with its action type.
 */
package com.hz.wzsdk.wzactivities.shake.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public interface ShakeView extends BaseView {

    void onDetail(ShakeBean bean);
    void onDetailFail(String msg);

    void onCheckResult(boolean isHasAward, String msg);

    //提现结果
    void onWithdrawResult(boolean isSuccess, int actionType, String msg);

}
