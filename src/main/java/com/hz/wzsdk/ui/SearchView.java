package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;

import java.util.List;

/**
 * The search page: the history, the hot words, a search's result and the hot products of an app type (null when none came).
 */
public interface SearchView extends BaseView {

    void addSearchHistory(List<String> historyList);

    void getHotListResult(HotSearchBean hotSearchBean);

    void searchResult(SearchListBean searchListBean);

    void getHotProductResult(int appType, SearchHotProductBean bean);
}
