/*
 * Delivers a RecListBean recommendation list with a flag showing whether it came from a refresh.
 */
package com.hz.wzsdk.ui.view.recommend;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

public interface RecommendView extends BaseView {

    void recListResult(RecListBean vidBean, boolean isRefresh);

}
