package com.hz.wzsdk.ui.callback.rank;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;

/**
 * The users' rich rank of a group: a page of it, or null with true when none came (or past the last page).
 */
public interface RichRankCallback extends BaseView {

    void getRichRankResult(int groupType, RichBaseRankListBean bean, boolean isError);
}
