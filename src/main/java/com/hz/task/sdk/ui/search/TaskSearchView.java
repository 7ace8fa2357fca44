/*
 * Callbacks the presenter uses to report a search with or without tasks.
 */
package com.hz.task.sdk.ui.search;

import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskSearchView extends BaseView {

    void onSearchNull();

    void onSearchResult(TaskSearchListBean result);
}
