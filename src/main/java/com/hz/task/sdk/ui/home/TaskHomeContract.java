/*
 * Pairs the home screen's three presenter requests (a paged list, a pending-button count and the
 * dynamic rank) with the view callbacks that show each result or report a list error.
 */
package com.hz.task.sdk.ui.home;

import com.hz.task.sdk.bean.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskHomeContract {

    interface TaskHomePresenter {
        void loadYad(int page);

        void loadFloatButton();

        void loadDynamicRank();
    }

    interface TaskHomeView extends BaseView {
        void showYad(YadListBean model);

        void showFloatBtn(int totals);

        void hideFloatBtn();

        void showDynamic(DiscoverDynamicRankBean model);

        void yadError(String message);


    }


}
