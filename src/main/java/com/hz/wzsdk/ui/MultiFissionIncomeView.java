package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;

/**
 * The income lists of the invite screen: the income records and the income per day.
 */
public interface MultiFissionIncomeView extends BaseView {
    void multiFissionIncomeListIncomeDetail(MultiFissionIncomeDetailBean bean);

    void multiFissionIncomeListDayStat(MultiFissionDayStatBean bean);

    void multiFissionIncomeListDayStatFail(String msg);
}
