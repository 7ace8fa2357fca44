/*
 * Callback the presenter uses to deliver the ranking, or null when nothing should be shown.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;

public interface DynamicView extends BaseView {
    void updateDynamic(DiscoverDynamicRankBean dynamicRankBean);
}
