/*
 * Single callback that delivers DiscoverDynamicRankBean data with a flag showing whether it came
 * from a refresh.
 */
package com.hz.wzsdk.ui.view.discover;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;

public interface DynamicView extends BaseView {

    void onDynamicResult(DiscoverDynamicRankBean bean, boolean isRefresh);
}
