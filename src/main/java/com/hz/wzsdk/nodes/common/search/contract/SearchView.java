/*
 * Callbacks a search screen implements to receive search results and the stored search-history
 * strings.
 */
package com.hz.wzsdk.nodes.common.search.contract;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.List;

public interface SearchView extends BaseView {
    void searchResult(NodesSearchBean nodesSearchBean);
    void addSearchHistory(List<String> history);
}
