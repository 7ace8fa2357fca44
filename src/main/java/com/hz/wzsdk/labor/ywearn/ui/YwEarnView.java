/*
 * Callbacks the presenter uses to deliver a task page, a load failure, or new dynamic rank data to
 * the screen.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

import java.util.List;

public interface YwEarnView extends BaseView {
    void onYwDataSuccess(List<YwEarnBean> data);

    void onYwDataError();

    void updateDynamic(DiscoverDynamicRankBean dynamicRankBeans);
}
