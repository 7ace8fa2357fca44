/*
 * View callback that receives the RecBean produced by a recommendation load.
 */
package com.hz.task.sdk.ui.home;

import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RecommendView extends BaseView {

    void onGetRec(RecBean recBean);
}
