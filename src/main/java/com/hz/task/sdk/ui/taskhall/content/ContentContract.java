/*
 * Defines the two sides of the task-hall list screen: a loader that fetches a page and a view that
 * receives it or an error.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface ContentContract {

    interface ContentLoader {
        void loadList(int fragmentIndex, int page, String type);
    }

    interface ContentView extends BaseView {
        void showError();

        void showYad(YadListBean bean);
    }

}
