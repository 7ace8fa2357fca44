package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

/**
 * A tab of the one-money page: a page of its tasks or games.
 */
public interface OneMoneyTaskView extends BaseView {

    /**
     * @param noData true when the request failed or left no item
     */
    void getTasksResult(OneMoneyListBean result, boolean noData);
}
