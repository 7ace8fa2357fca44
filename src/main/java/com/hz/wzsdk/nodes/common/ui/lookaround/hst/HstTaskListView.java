/*
 * Callback contract through which HstTaskListPresenter delivers a loaded task list or a failure
 * message.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

public interface HstTaskListView extends BaseView {
    void getDataSuccess(HstTaskListBean dataList);
    void getDataFail(String msg);
}
