/*
 * Callbacks through which the collection presenter returns list pages and unfavorite outcomes to
 * its screen.
 */
package com.hz.task.sdk.ui.collection;

import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface CollectView extends BaseView {

    void onCollectListResult(GameCollectListBean result,boolean isError);

    void onCollectResult(boolean cancelSuccess, GameCollectListBean.GameCollectBean bean);
}
