/*
 * View contract that extends BaseView and receives only a withdrawal config bean.
 */
package com.hz.wzsdk.core.view.bonus;

import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;

import com.hz.wzsdk.common.base.BaseView;

public interface BonusWithdrawView extends BaseView {


    void showWithdrawalConfig(WithdrawalConfigBean bean);
}
