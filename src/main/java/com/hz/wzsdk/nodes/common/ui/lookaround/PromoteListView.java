package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

/**
 * A page of the promote list (PromotePresenter).
 */
public interface PromoteListView extends BaseView {

    void getPromoteListSuccess(PromoteListBean promoteListBean, boolean isSuccess);

    void getPromoteListFail(String err);
}
