package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;

/**
 * The invite info rules, or the failure's message.
 */
public interface FissionInfoView extends BaseView {

    void multiFissionInfoRule(MultiFissionInfoRuleBean bean);

    void multiFissionInfoRuleFail(String message);
}
