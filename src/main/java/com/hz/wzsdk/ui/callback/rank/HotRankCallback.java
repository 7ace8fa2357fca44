package com.hz.wzsdk.ui.callback.rank;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;

/**
 * The hot products' rank of a group: a page of it, or null with true when none came.
 */
public interface HotRankCallback extends BaseView {

    void getHotRankResult(int groupType, CommonBaseRankListBean bean, boolean isError);
}
