/*
 * Pairs a paged list view, which receives rows, an empty result or an error, with a loader that
 * fetches a page by number.
 */
package com.hz.task.sdk.ui.acount;

import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface AcountContract {


    interface AcountView extends BaseView {

        void showList(YadListBean list);


        void showListError();

    }

    interface PageLoader{

        void loadList(int page);

    }
}
